// Stand-in for the maker's framework: com.u1city.androidframe.Component.emojimaster.EmojiconsFragment,
// the emoji panel: a row of emoji and a backspace key; a tap goes to the hosting activity's
// listeners, which put the emoji into (input) or delete from (backspace) their text field.
package com.u1city.androidframe.Component.emojimaster;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.androidframe.Component.emojimaster.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D", "\uD83C\uDF39", "\u2764"};

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        return new EmojiconsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i <= EMOJI.length; i++) {
            final TextView key = new TextView(getContext());
            key.setText(i < EMOJI.length ? EMOJI[i] : "\u232B");
            key.setTextSize(24);
            key.setPadding(16, 16, 16, 16);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (key.getText().toString().equals("\u232B")) {
                        ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                    } else {
                        ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity())
                                .onEmojiconClicked(new Emojicon(key.getText().toString()));
                    }
                }
            });
            row.addView(key);
        }
        return row;
    }

    public static void input(EditText editText, Emojicon emojicon) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
