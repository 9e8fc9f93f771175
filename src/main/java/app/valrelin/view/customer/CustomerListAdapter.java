/*
 * Binds a customer list that has three item types. Type 0 rows show a header with the count of new
 * members from the last seven days. Types 1 and 2 share one swipeable layout with an avatar, name,
 * tags, an optional check box and a right-side menu. Selection is tracked in two ways: allSelected
 * marks every row as checked, while checkedStates records the choice for each position. Item
 * clicks, right-menu taps and check changes go to the CustomerClickListener. It is used without a
 * null check, so it must be set before rows are touched.
 */
package app.valrelin.view.customer;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CompoundButton;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.presenter.customer.CustomerTagFormatter;
import app.valrelin.view.customView.SwipeItemLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.module.common.Logger;

import java.util.List;

class CustomerListAdapter extends BaseMultiItemQuickAdapter<CustomerBean,BaseViewHolder> {
    private boolean selectionMode = false;
    /**
     * setAllSelected does not call notifyDataSetChanged, so rows already on screen change only
     * when they are bound again.
     */
    private boolean allSelected = false;
    private CustomerClickListener customerListener;
    private CustomerActionCallback operateListener;
    /**
     * Keyed by adapter position, not by customer. SparseBooleanArray.get returns false for a
     * position that was never stored.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    @Override
    protected void convert(BaseViewHolder helper, CustomerBean item) {
        bindCustomerItem(helper,item);
    }

    CustomerListAdapter(List<CustomerBean> data) {
        super(data);
        // Item types 1 and 2 use the same row layout, so bindCustomerItem treats them alike. Type
        // 0 gets the header layout.
        addItemType(1, R.layout.item_member_list);
        addItemType(0, R.layout.item_member_list_header);
        addItemType(2, R.layout.item_member_list);
    }

    void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<CustomerBean> data) {
        super.setNewData(data);
    }

    void setAllSelected(boolean selectAll) {
        this.allSelected = selectAll;
    }

    public void setCustomerListener(CustomerClickListener customerListener) {
        this.customerListener = customerListener;
    }

    protected void bindCustomerItem(final BaseViewHolder helper, final CustomerBean bean) {
        // The position is captured at bind time and used by the check listener. The right-menu
        // click reads the position again at click time.
        final int position = helper.getAdapterPosition();
        switch (bean.getItemType()) {
            case 0:
                helper.setText(R.id.item_member_list_header_view, "近7日新增会员( " + bean.getLastSevenNum() + " )");
                break;
            case 1:
            case 2:
                final SwipeItemLayout swipeLayout = helper.getView(R.id.swipe_menu_layout);
                // Swiping is turned off only when the holder's view type is 6.
                swipeLayout.setSwipeEnable(helper.getItemViewType() != 6);
                ImageLoader.getInstance().loadImage(bean.getPicUrl(), R.drawable.img_default_customer, R.color.borderColor, helper.getView(R.id.item_member_header_view));
                helper.setText(R.id.item_member_nick_name_view, bean.getCustomerName());

                // An empty or missing tag list shows an empty tag line instead of the tags of a
                // recycled row.
                if (!ListUtils.isEmpty(bean.getTagList())) {
                    helper.setText(R.id.item_member_tags_view, CustomerTagFormatter.joinTagNames(bean.getTagList()));
                } else {
                    helper.setText(R.id.item_member_tags_view, "");
                }

                final AppCompatCheckBox checkBox = helper.getView(R.id.check_box);
                // 先解除复用视图上的旧监听，避免 setChecked 回调到上一个条目
                checkBox.setOnCheckedChangeListener(null);
                // In selection mode, allSelected overrides the saved state of each position.
                if (selectionMode) {
                    checkBox.setVisibility(View.VISIBLE);
                    if (allSelected) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(checkedStates.get(position));
                    }
                } else {
                    checkBox.setVisibility(View.GONE);
                    // Leaving selection mode unchecks the box while no listener is attached, so no
                    // callback fires.
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // Example: with allSelected set and 5 items, unchecking position 2 first
                        // stores true for positions 0 to 4. It then clears allSelected, stores
                        // false for position 2 and reports the change. While allSelected is still
                        // true, checking a box updates checkedStates but reports nothing.
                        if (!checked) {
                            if (allSelected) {
                                for (int i = 0; i < getItemCount(); i++) {
                                    checkedStates.put(i, true);
                                }
                            }
                            allSelected = false;
                        }
                        checkedStates.put(position, checked);
                        if (!allSelected) {
                            Logger.debug("isChecked == " + checked);
                            customerListener.onItemChecked(bean, position, checked);
                        }
                    }
                });

                // 查找右侧ItemView 并捆绑事件
                View rightMenu = helper.getView(R.id.right_menu);
                // The right menu may be absent from the layout, so a click is bound only when the
                // view exists.
                if (rightMenu != null) {
                    rightMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The swipe menu is closed before the click is reported.
                            swipeLayout.close();
                            customerListener.onRightMenuClick(bean, helper.getAdapterPosition());
                        }
                    });
                }
                // The click listener on the whole row is removed, so only the content area opens
                // the customer.
                helper.itemView.setOnClickListener(null);
                helper.getView(R.id.item_member_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customerListener.onItemClick(bean);
                    }
                });
                break;
        }
    }

    /**
     * Clears only the per-position choices. It leaves allSelected as it is and does not rebind the
     * rows.
     */
    void clearSelection() {
        checkedStates.clear();
    }

    interface CustomerClickListener {
        void onItemClick(CustomerBean bean);

        /**
         * 右侧菜单点击事件
         */
        void onRightMenuClick(CustomerBean bean, int position);
        void onItemChecked(CustomerBean bean, int position, boolean isChecked);
    }
}
