package app.valrelin.view.settting;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The guide's feedback on the app. It shows its title bar.
 */
public class OpinionActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_opinion;
    }
}
