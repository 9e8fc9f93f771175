package app.valrelin.view.guiderTalking.dynamicDetail;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * Choosing a picture to send to the chosen customers (extras tagIds, groupId, toUsers, photo). It shows its title bar; closing it returns no picture.
 */
public class PicActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_pic;
    }
}
