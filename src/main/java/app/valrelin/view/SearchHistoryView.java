/*
 * Keeps a short list of searched words for each kind in preferences, under "searchHistory" plus
 * the kind, with the words joined by newlines, and shows each word as a tappable text row.
 * setHistoryData loads a kind's list, and it must run before searching in any kind other than 0,
 * because search saves under whichever key is current. Pressing search in the bound box and
 * tapping a row both go through search. search moves the word to the front, cuts the list to ten,
 * saves it, redraws the rows, syncs the box text and tells the listener.
 */
package app.valrelin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.androidframe.common.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search history of one kind: the words searched last, newest first. A search from the bound
 * box, or a tap on a word, is kept first in the history and handed to the listener.
 */
public class SearchHistoryView extends LinearLayout {

    public interface OnHistoryClickListener {
        void onHistoryClick(String historyKey);
    }

    /**
     * Cap on kept words; on each search the oldest words beyond it are dropped.
     */
    private static final int MAX_WORDS = 10;

    private final List<String> words = new ArrayList<>();
    /**
     * Key used until setHistoryData picks a kind.
     */
    private String prefsKey = "searchHistory0";
    private EditText editText;
    private OnHistoryClickListener listener;

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the history of the kind (each kind keeps its own). */
    public void setHistoryData(int type) {
        prefsKey = "searchHistory" + type;
        words.clear();
        String saved = PrefsUtils.getString(getContext(), prefsKey, "");
        // Splitting an empty string would give one empty word, so an empty saved value means no
        // history.
        if (!saved.isEmpty()) {
            words.addAll(Arrays.asList(saved.split("\n")));
        }
        showWords();
    }

    /** The box's search key searches its text. */
    public void bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Catches the search action, or IME_NULL for a hardware Enter. With a key event,
                // only ACTION_DOWN searches, so the key-up does not search a second time, yet both
                // are consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search(v.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    private void search(String word) {
        if (!TextUtils.isEmpty(word)) {
            // Removing first keeps each word once: searching "tea" with [shoe, tea, bag] gives
            // [tea, shoe, bag].
            words.remove(word);
            words.add(0, word);
            // Trims from the end, so a new word added to ten pushes out the oldest.
            while (words.size() > MAX_WORDS) {
                words.remove(words.size() - 1);
            }
            PrefsUtils.putString(getContext(), prefsKey, TextUtils.join("\n", words));
            showWords();
        }
        // An empty word never enters the history but still reaches the box and the listener. The
        // box is written only when its text differs, so a tapped row fills it without needless
        // resets.
        if (editText != null && !editText.getText().toString().equals(word)) {
            editText.setText(word);
        }
        if (listener != null) {
            listener.onHistoryClick(word);
        }
    }

    private void showWords() {
        // Rebuilds every row from words each time, so the rows always mirror the list.
        removeAllViews();
        for (final String word : words) {
            TextView wordView = new TextView(getContext());
            wordView.setText(word);
            wordView.setPadding(24, 16, 24, 16);
            wordView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(word);
                }
            });
            addView(wordView);
        }
    }
}
