// Stand-in for the maker's framework: com.u1city.androidframe.Component.emojimaster.EmojiconGridFragment;
// only its listener is called: the activity hosting the emoji panel gets the tapped emoji.
package com.u1city.androidframe.Component.emojimaster;

import com.u1city.androidframe.Component.emojimaster.emoji.Emojicon;

public class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
