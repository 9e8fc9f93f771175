package app.valrelin.view.comment;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The customers kept from commenting on the guide's posts. It shows its title bar.
 */
public class CommentBlackListActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_comment_blacklist;
    }
}
