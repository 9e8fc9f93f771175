package app.valrelin.view.distribution.inviteguider;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The page for inviting guiders. It shows its title bar.
 */
public class InviteGuiderActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_invite_guider;
    }
}
