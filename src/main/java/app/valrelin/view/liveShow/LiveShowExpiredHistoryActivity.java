/*
 * Hosts LiveShowHistoryFragment in a titled screen and asks it for list type 2. The fragment is
 * added in initView, inside the layout set in onCreate.
 */
package app.valrelin.view.liveShow;

import android.os.Bundle;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The live shows that have expired or were cancelled: its title bar over their list (list type 2).
 */
public class LiveShowExpiredHistoryActivity extends SimpleTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before initView runs. The fragment container has to exist by then.
        initContentView(savedInstanceState, R.layout.activity_live_show_expired, R.layout.title_default);
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_live_show_expired_history;
    }

    @Override
    public void initView() {
        super.initView();
        LiveShowHistoryFragment fragment = new LiveShowHistoryFragment();
        Bundle args = new Bundle();
        // Type 2 selects the expired and cancelled shows. Without this argument the fragment falls
        // back to type 1.
        args.putInt(LiveShowHistoryFragment.EXTRA_TYPE, 2);
        fragment.setArguments(args);
        // replace, rather than add, keeps the container at a single list fragment whenever this
        // runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_expired_content, fragment).commit();
    }
}
