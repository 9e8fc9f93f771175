package app.valrelin.view.liveShow;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The live shows that have ended or were cancelled. It shows its title bar.
 */
public class LiveShowExpiredHistoryActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_live_show_expired_history;
    }
}
