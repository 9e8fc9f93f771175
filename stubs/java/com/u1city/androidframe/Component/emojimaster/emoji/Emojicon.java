// Stand-in for the maker's framework: com.u1city.androidframe.Component.emojimaster.emoji.Emojicon,
// one emoji of the emoji panel.
package com.u1city.androidframe.Component.emojimaster.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
