/*
 * Binds each invited storekeeper entry to one row of a fixed layout, showing two of its fields as
 * text.
 */
package app.valrelin.view.distribution.invitestorekeeper;

import app.valrelin.R;
import app.valrelin.model.javabean.distribution.InvitedStorekeeperRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The rows of the invited storekeepers: the storekeeper's name and when the invitation was made.
 */
public class InvitedStorekeeperRecordAdapter extends BaseQuickAdapter<InvitedStorekeeperRecordBean.InviteStoreKeeperDetail, BaseViewHolder> {

    /**
     * The row layout is fixed here, unlike InviteRecordAdapter's.
     */
    public InvitedStorekeeperRecordAdapter() {
        super(R.layout.item_invited_storekeeper_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedStorekeeperRecordBean.InviteStoreKeeperDetail item) {
        // The shown name is read from getGuiderName and the time from getCreated, each written as
        // given.
        helper.setText(R.id.storekeeper_name_tv, item.getGuiderName())
                .setText(R.id.storekeeper_time_tv, item.getCreated());
    }
}
