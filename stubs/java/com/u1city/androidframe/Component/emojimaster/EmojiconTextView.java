// Stand-in for the maker's framework: com.u1city.androidframe.Component.emojimaster.EmojiconTextView,
// a text view showing emoji (the platform draws them).
package com.u1city.androidframe.Component.emojimaster;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The platform's emoji are always used here. */
    public void setUseSystemDefault(boolean useSystemDefault) {
    }
}
