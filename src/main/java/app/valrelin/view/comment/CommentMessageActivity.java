package app.valrelin.view.comment;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The comment messages of the guide's posts (opened from the guide's page).
 */
public class CommentMessageActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_comment_message;
    }
}
