package app.valrelin.view.homepage;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The common questions of guides. It shows its title bar.
 */
public class AboutQuestionsActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_about_questions;
    }
}
