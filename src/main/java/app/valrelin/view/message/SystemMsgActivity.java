package app.valrelin.view.message;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The system's messages to the guide. It shows its title bar.
 */
public class SystemMsgActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_system_msg;
    }
}
