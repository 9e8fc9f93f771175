package app.valrelin.view.send;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * Choosing an article to send to the chosen customers (extras tagIds, groupId, toUsers, type). It shows its title bar.
 */
public class ArticleChooseActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_article_choose;
    }
}
