package app.valrelin.view.customer;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The customers who joined today. It shows its title bar.
 */
public class NewMemberListActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_new_member_list;
    }
}
