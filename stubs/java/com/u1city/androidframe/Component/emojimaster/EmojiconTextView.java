// Stand-in for the maker's framework (com.u1city.androidframe.Component.emojimaster.EmojiconTextView):
// a text view for texts with emoji; with no emoji pictures here it is a plain TextView.
package com.u1city.androidframe.Component.emojimaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
