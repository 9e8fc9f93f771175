package app.valrelin.view.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

/**
 * Base of the app's plain screens: the common title bar (its back button goes back) over a text
 * area that the screen fills with what it shows.
 */
public abstract class SimpleTitleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_plain_detail, R.layout.title_default);
    }

    /** The string resource of the screen's title. */
    protected abstract int getTitleResId();

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleResId());
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /** Shows the lines in the screen's text area, one per line; null lines are left out. */
    protected void showLines(CharSequence... lines) {
        StringBuilder text = new StringBuilder();
        for (CharSequence line : lines) {
            if (line == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
        ((TextView) findViewById(R.id.plain_detail_tv)).setText(text);
    }
}
