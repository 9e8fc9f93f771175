package app.valrelin.view.microshop.groupbuy;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * Choosing a group-buy for the shop's group-buy module (extras groupId, type, size, isNewModular,
 * belowModularId). It shows its title bar; closing it returns no choice.
 */
public class GroupBuySelectActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_group_buy_select;
    }
}
