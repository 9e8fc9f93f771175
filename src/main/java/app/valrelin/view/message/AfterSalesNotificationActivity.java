/*
 * Shows a pull-to-refresh list screen for after-sales notifications on top of BaseListActivity,
 * which receives initView, loadData and getItemView from this class. The title view is bound with
 * ButterKnife in initView and unbound in onDestroy. loadData ends the refresh straight away. Each
 * row is inflated from an item layout, and its chat text and order button share one click
 * listener.
 */
package app.valrelin.view.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.ViewFinder;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

public class AfterSalesNotificationActivity extends BaseListActivity<PullToRefreshListView> {


    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content and title-bar layouts must be set before ButterKnife.bind runs in initView,
        // because the bound title view lives in them.
        super.initContentView(savedInstanceState, R.layout.activity_simple_listview, R.layout.title_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings so tvTitle no longer points at views of a destroyed
        // screen.
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        super.initView();
        // tvTitle stays null until this bind, so setupTitle must come after it.
        ButterKnife.bind(this);
        setupTitle();
    }


    private void setupTitle() {
        tvTitle.setText("");
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Stops the refresh indicator at once for both a refresh and a next page, since no request
        // is made here.
        onRefreshComplete();
    }


    protected void onRefreshStateChanged(boolean isFromHeader) {

    }


    @OnClick({R.id.ibt_back, R.id.tv_rightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                goBack();
                break;

            case R.id.tv_rightBtn:

                break;
        }
    }


    @Override
    public View getItemView(int position, View view, ViewGroup group) {

        // Reuses the recycled row when the list passes one in and inflates only when it is null;
        // inflating with a null parent means the root's layout params from XML are not applied.
        if (view == null) {
            view = LayoutInflater.from(this).inflate(R.layout.item_after_sales, null);
        }

        ImageView customerHeaderIv = ViewFinder.findView(view, R.id.customer_header_iv);
        TextView customerNameTv = ViewFinder.findView(view, R.id.customer_name_tv);
        TextView toChatTv = ViewFinder.findView(view, R.id.to_chat_tv);
        toChatTv.setOnClickListener(chatClickListener);
        TextView customNotificationTypeTv = ViewFinder.findView(view, R.id.custom_notification_type_tv);

        ImageView productIv = ViewFinder.findView(view, R.id.after_sales_product_iv);
        TextView productTitleTv = ViewFinder.findView(view, R.id.product_title_tv);
        Button relationOrderBtn = ViewFinder.findView(view, R.id.relation_order_btn);
        relationOrderBtn.setOnClickListener(chatClickListener);
        return view;
    }



    View.OnClickListener chatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
}
