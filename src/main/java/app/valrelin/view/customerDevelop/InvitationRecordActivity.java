/*
 * Shows a pull-to-refresh list of the customers that the signed-in guider has invited, each row
 * opening that customer's detail page. initView creates the presenter and sets up the title, back
 * button and empty view. initData then calls refreshData. loadData asks the presenter for the
 * guider's invitation customers, and the presenter reports back through showInvitationCustomers,
 * which updates the hint line and hands the rows to the base list. getItemView binds one row at a
 * time from the adapter's items.
 */
package app.valrelin.view.customerDevelop;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.UserSession;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.response.CustomerListResponse;
import app.valrelin.contract.customer.list.CustomerListContract;
import app.valrelin.presenter.customer.CustomerListPresenter;
import app.valrelin.util.PageNavigator;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

/**
 * 邀请记录
 *
 */
public class InvitationRecordActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener, CustomerListContract {

    /**
     * Set in initView, so initView must run before loadData, or loadData dereferences null.
     */
    private CustomerListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_invitation_record, R.layout.title_default);
    }

    @Override
    protected void loadData(boolean state) {
        Log.d("InvitationRecord", state + "state");
        // The guider id comes from the shared UserSession; state is passed on unchanged.
        presenter.loadInvitationCustomers(UserSession.guider.getGuiderId(), state);
    }

    @Override
    public void initView() {
        super.initView();

        presenter = new CustomerListPresenter(this, this);
        ((TextView) findViewById(R.id.tv_title)).setText("邀请记录");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // Inflated without a parent; its btn_goto is hidden so this screen's empty view shows no
        // action button.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.emptyview_my_customer, null);
        setEmptyView(emptyView);
        emptyView.findViewById(R.id.btn_goto).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        refreshData();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, so inflation happens only when the list has no row to
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_invitation_activity, null);
        }

        // The cast holds because the rows handed to onDataLoaded come from getGuiderCustomerList.
        final MyInvitationCustomerListBean.InvitationCustomerBean customer = (MyInvitationCustomerListBean.InvitationCustomerBean) adapter.getItem(position);
        ImageView iv_item_invitation = ViewFinder.get(convertView, R.id.iv_item_invitation);

        TextView tv_item_invitation_name = ViewFinder.get(convertView, R.id.tv_item_invitation_name);
        TextView tv_item_invitation_label = ViewFinder.get(convertView, R.id.tv_item_invitation_label);
        LinearLayout ll_item_invitaion = ViewFinder.get(convertView, R.id.ll_item_invitaion);


        // If the picture cannot be shown, img_default_customer is used as the placeholder.
        ImageLoader.getInstance().displayImage(customer.getPicUrl(), R.drawable.img_default_customer, iv_item_invitation);
        //设置客户名称
        StringUtils2.setText(tv_item_invitation_name, customer.getCustomerName());
        //设置顾客是否已开卡标签
        tv_item_invitation_label.setVisibility(NumberUtil.toInt(customer.getType()) == 0 ? View.VISIBLE : View.GONE);


        // A new listener is set on every bind and captures this row's customer, so a recycled row
        // opens the right customer; the id string is converted with NumberUtil.toInt.
        ll_item_invitaion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到顾客详细页
                PageNavigator.startCustomerInfo(InvitationRecordActivity.this, NumberUtil.toInt(customer.getCustomerId()), customer.getCustomerName());
            }
        });

        return convertView;
    }

    @Override
    public void showCustomerList(CustomerListResponse http, boolean resetAdapter) {

    }

    @Override
    public void showInvitationCustomers(MyInvitationCustomerListBean http, boolean resetAdapter) {
        // Runs before any branch, so the refresh indicator stops even when the response is null.
        onRefreshComplete();
        if (http != null) {
            // The hint is visible only when totalTips is non-empty, but its text is set either
            // way.
            findViewById(R.id.tv_invitation_record_hint).setVisibility(StringUtils2.isEmpty(http.getTotalTips()) ? View.GONE : View.VISIBLE);
            ((TextView) findViewById(R.id.tv_invitation_record_hint)).setText(http.getTotalTips());
            // If the list is empty, null rows are passed with the server total and the footer is
            // hidden. For example, total 0 with an empty list gives onDataLoaded(null, 0,
            // resetAdapter).
            if (!ListUtils.isEmpty(http.getGuiderCustomerList())) {
                onDataLoaded(http.getGuiderCustomerList(), http.getTotal(), resetAdapter);
            }else{
                onDataLoaded(null,http.getTotal(), resetAdapter);
                setFooterVisibility(View.GONE);
            }

        }else {
            // A null response is handled like an empty result with a total of 0.
            onDataLoaded(null,0, resetAdapter);
            setFooterVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // ibt_back is the only view given this listener, so every click here means going back.
        onBackPressed();
    }
}
