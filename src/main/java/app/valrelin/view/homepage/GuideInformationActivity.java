package app.valrelin.view.homepage;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The sales articles for guiders. It shows its title bar.
 */
public class GuideInformationActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_guide_information;
    }
}
