// Stand-in for the maker's framework: com.u1city.androidframe.Component.emojimaster.EmojiconEditText,
// a text field that takes emoji (the platform draws them).
package com.u1city.androidframe.Component.emojimaster;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
