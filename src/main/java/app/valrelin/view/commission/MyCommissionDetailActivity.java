/*
 * Shows the detail of one performance or commission record for the current guider: the amount paid
 * or refunded, the performance figure, the customer, the goods list and, for commission, the
 * commission and income status. The caller passes an order bean, a detail type and flags through
 * the intent. initView reads them and sets the title and visible sections, then initData sends one
 * of four detail requests; on success it replaces the order bean and calls bindData to fill the
 * screen. The refund flags come from the bean passed in, before it is replaced, and bindData, the
 * goods adapter and the click handler all read them together with the fetched bean. Clicks open a
 * chat with the customer, the customer profile or the matching order detail page.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.presenter.OrderPriceCalculator;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.config.ModuleConfig;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业绩/佣金详情
 */

public class MyCommissionDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by the view binder when ButterKnife.bind runs in initView; the other view fields are
     * looked up by hand right after.
     */
    @Bind(R.id.llyt_commission2)
    LinearLayout secondCommissionLayout;
    @Bind(R.id.tv_comission2)
    TextView tvComission2;
    @Bind(R.id.tv_income_status1)
    TextView tvIncomeStatus2;
    /**
     * Set in initData when the intent's order bean has a non-empty money id; together with
     * isRefund it switches the screen to refund amounts and labels.
     */
    private boolean hasMoneyId;//是否是退款单，有的话是true
    /**
     * Set in initData when the intent's bean has a goods id that converts to a number above zero;
     * for labels it takes precedence over hasMoneyId.
     */
    private boolean isRefund;//是否退货

    private TextView titleView;
    private TextView incomeStatusView;
    private TextView performanceView;    //业绩
    private TextView commissionView;    //佣金
    private TextView gotoDetailView;    //goto 订单详情
    private TextView preferentialView;  //优惠
    private TextView preferentialTitleView;  //优惠
    private TextView customerNameView;    //顾客的姓名或游客
    private TextView orderStatusView;  //订单状态 -退货单/退款单
    private View contactLayout;    //跟顾客联系的布局

    private RelativeLayout amountLayout;    //应付金额，佣金详情时不显示该布局

    private ListView listView;
    private GoodsAdapter goodsAdapter;
    private OrderBean orderBean;

    /**
     * Read from the "orderDetailType" extra with a default of 1, so a caller that omits it gets
     * the performance view.
     */
    private int orderDetailType; //订单详情类型 1表示业绩详情  2表示佣金详情
    /**
     * Only read when orderDetailType is 1; it selects the offline performance request, which is
     * keyed by recordId.
     */
    private boolean isOffLinePerformance;//是否是线下订单
    /**
     * Only read when orderDetailType is not 1; it selects the online commission request and also
     * routes the order-detail click.
     */
    private boolean isOnline;//线上/线下

    private TextView storeNameView;
    private View orderTypeLayout;
    private TextView productInfoView;
    /**
     * Always two decimals, e.g. 12.5 is shown as 12.50; shared by bindData, openChat and the goods
     * rows.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Built in bindData so that a minus sign can be placed before the currency symbol.
     */
    private String performanceText;
    /**
     * Comes from the "recordId" extra; the other three requests send orderType and orderId
     * instead.
     */
    private String recordId;   //当为线下业绩时，需要传recordid
    /**
     * Set in bindData from a non-empty customer id; while it is false the customer-profile click
     * does nothing.
     */
    private boolean hasCustomer;   //记录是否有顾客，否则为游客

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initContentView(savedInstanceState, R.layout.activity_my_commission_detail, R.layout.title_default2);
    }

    @Override
    public void initView() {
        // Binding runs first so the three annotated fields exist before bindData hides the second
        // commission layout.
        ButterKnife.bind(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        incomeStatusView = (TextView) findViewById(R.id.tv_income_status);
        performanceView = (TextView) findViewById(R.id.tv_performance);
        commissionView = (TextView) findViewById(R.id.tv_comission);
        gotoDetailView = (TextView) findViewById(R.id.tv_goto_detail);
        preferentialTitleView = (TextView) findViewById(R.id.tv_title_preferential);
        preferentialView = (TextView) findViewById(R.id.tv_preferential);
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        orderStatusView = (TextView) findViewById(R.id.tv_order_status);
        contactLayout = findViewById(R.id.activity_performance_detail_contact_rl);

        amountLayout = (RelativeLayout) findViewById(R.id.rl_amount_for_order_done);

        listView = (ListView) findViewById(R.id.list_view);
        storeNameView = (TextView) findViewById(R.id.store_name);
        orderTypeLayout = findViewById(R.id.rl_order_type);
        productInfoView = (TextView) findViewById(R.id.tv_product_info);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_wangwang).setOnClickListener(this);
        findViewById(R.id.rl_goto_order_detail).setOnClickListener(this);
        findViewById(R.id.rl_goto_customer).setOnClickListener(this);

        // Everything initData and the click handler need comes from these extras; only the order
        // bean is later replaced by the server response.
        Intent intent = getIntent();
        orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
        orderDetailType = intent.getIntExtra("orderDetailType",1);
        recordId = intent.getStringExtra("recordId");
        // Any value other than 1 is treated as commission detail, which also hides the amount
        // layout.
        if(orderDetailType  == 1){
            isOffLinePerformance = intent.getBooleanExtra("OffLinePerformance", false);
            performanceView.setVisibility(View.VISIBLE);
            commissionView.setVisibility(View.GONE);
            titleView.setText("业绩详情");
        } else {
            titleView.setText("佣金详情");
            isOnline = intent.getBooleanExtra("online",false);
            commissionView.setVisibility(View.VISIBLE);
            performanceView.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {

        // Needs a guider in AppSettings; its id is sent with every request below.
        int guiderId = AppSettings.currentGuider.getGuiderId();
        // With no order bean in the intent, the requests go out with an empty order id and order
        // type 0.
        String orderId = "";
        int orderType = 0;
        if (orderBean != null){
            isRefund = !(StringUtils2.isEmpty(orderBean.getGoodsId())) && (NumberUtil.toInt(orderBean.getGoodsId()) > 0 ) ;
            if (orderBean != null) {
                isRefund = !(StringUtils2.isEmpty(orderBean.getGoodsId())) && NumberUtil.toInt(orderBean.getGoodsId()) > 0;
                hasMoneyId = !StringUtils2.isEmpty(orderBean.getMoneyId());
                // A null money id gives order type 1 and sends the trade id; otherwise type 0
                // sends the money id. E.g. moneyId null and tid "T1" give type 1 and id "T1",
                // while moneyId "M9" gives type 0 and id "M9". An empty, non-null money id gives
                // type 0 with hasMoneyId false.
                orderType = orderBean.getMoneyId() == null ? 1 : 0;
                orderId = orderType == 1 ? orderBean.getTid() : orderBean.getMoneyId();
            }
        }

        // Exactly one of four requests runs: offline or online performance for type 1, and online
        // or offline commission otherwise.
        if(orderDetailType == 1 ){
            if (isOffLinePerformance) { //线下业绩
                ApiClient.getInstance().getOfflinePerformanceDetail(guiderId + "", recordId, new HttpCallback(this) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        JsonParser<OrderBean> parser = new JsonParser<>();
                        // The parsed response replaces the intent's bean, so bindData and later
                        // clicks use the server's data while the refund flags computed above stay
                        // as they were.
                        orderBean = parser.fromJson(response.getData(), OrderBean.class);
                        bindData();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
            } else {
                ApiClient.getInstance().getOnlinePerformanceDetail(guiderId, orderType, orderId, new HttpCallback(this) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        JsonParser<OrderBean> parser = new JsonParser<>();
                        orderBean = parser.fromJson(response.getData(), OrderBean.class);
                        // Logs the parsed bean under the module log tag before binding.
                        Logger.e(ModuleConfig.LOG_TAG, "getGuiderOnlineArchievementDetail:" + orderBean.toString());
                        bindData();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
            }

        } else {
            if (isOnline) { //线上佣金
                ApiClient.getInstance().getOnlineCommissionDetail(guiderId, orderType, orderId, new HttpCallback(this) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        JsonParser<OrderBean> parser = new JsonParser<>();
                        orderBean = parser.fromJson(response.getData(), OrderBean.class);
                        bindData();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
            } else {
                ApiClient.getInstance().getOfflineCommissionDetail(guiderId, orderType, orderId, new HttpCallback(this) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        JsonParser<OrderBean> parser = new JsonParser<>();
                        orderBean = parser.fromJson(response.getData(), OrderBean.class);
                        bindData();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
            }

        }
    }

    /**
     * Must run after orderBean has been replaced by a response; it also reads the refund flags,
     * orderDetailType and isOnline set earlier.
     */
    private void bindData() {
        double couponValue = NumberUtil.toDouble(orderBean.getCouponValue());
        // Refund records show the refunded money as given. Others show the item total minus the
        // coupon, e.g. items totalling 100.00 with a coupon of "10" give ¥90.00.
        if (isRefund || hasMoneyId) {
            preferentialTitleView.setText("实退金额");
            preferentialView.setText("¥" + orderBean.getRefundMoney());
        } else {
            orderBean.getCommission();
            preferentialTitleView.setText("商品实付金额");
            preferentialView.setText("¥" + decimalFormat.format(OrderPriceCalculator.calculateItemsTotal(orderBean.getItemList()) - couponValue));
        }

        // Return goods win when both flags hold, so the label reads 退货单; with neither flag the
        // label is hidden.
        if (isRefund || hasMoneyId) {
            orderStatusView.setVisibility(View.VISIBLE);
            if (isRefund) {
                orderStatusView.setText("退货单");

            } else {
                orderStatusView.setText("退款单");
            }
        } else {
            orderStatusView.setVisibility(View.GONE);
        }

        //业绩为负时负号放在¥之前
        String priceText = decimalFormat.format(orderBean.getArchiveMent());
        if(orderBean.getArchiveMent() >= 0.0d ){
            performanceText = "业绩：¥" + priceText;
        }else{
            performanceText =  "业绩：-¥" + priceText.substring(1);
        }
        SpannableString spannableString = new SpannableString(performanceText);
        // Colors only the first three characters, the label 业绩：, and leaves the amount in the
        // view's own color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        performanceView.setText(spannableString);

        orderBean.getCustomerName();
        // A non-empty customer id counts as a customer; otherwise the name shows as 游客 and the
        // arrow to the profile is hidden.
        hasCustomer = !StringUtils2.isEmpty(orderBean.getCustomerId());
        if (hasCustomer){
            StringUtils2.setText(customerNameView, orderBean.getCustomerName());
            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        }else{
            customerNameView.setText("游客");
            findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
        }

        // The item array is wrapped as a fixed-size list; with no items the list gets no adapter.
        if (orderBean.getItemList() != null) {
            goodsAdapter = new GoodsAdapter(this, R.layout.item_performance_goods, Arrays.asList(orderBean.getItemList()));
            listView.setAdapter(goodsAdapter);
        }

        if (!StringUtils2.isEmpty(orderBean.getStoreName()) && !isOnline) {
        }

        //业绩  / 佣金
        if (orderDetailType == 1) {
            commissionView.setVisibility(View.GONE);
            incomeStatusView.setVisibility(View.GONE);
            secondCommissionLayout.setVisibility(View.GONE);
            return;
        }
        // E.g. a commission of 3.456 shows as 佣金：¥3.46.
        commissionView.setText("佣金：¥" + decimalFormat.format(orderBean.getCommission()));
        incomeStatusView.setText(orderBean.getIncomeStatus());
        incomeStatusView.setVisibility(View.VISIBLE);
    }


    /**
     * Fetches chat info for the customer, then opens a chat whose id is the order's customer id
     * with a fixed prefix.
     */
    private void openChat(int customerId) {
        ApiClient.getInstance().getCustomerChatInfo(AppSettings.currentGuider.getGuiderId(), customerId,
                new ApiResponseListener(this) {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // The "Result" field holds JSON as a string, so it is parsed a second
                            // time; a missing field or bad JSON ends in the catch block and no
                            // chat opens.
                            JSONObject resultJson = new JSONObject(result.getString("Result").toString());
                            Double d = resultJson.optDouble("distance");
                            String mobile = resultJson.optString("mobile");
                            CustomerBean customerBean = new CustomerBean();
                            customerBean.setCustomerId(orderBean.getCustomerId());
                            customerBean.setPortrait(orderBean.getLogo());
                            // The distance is rounded through the two-decimal formatter and
                            // converted back, e.g. 1.237 becomes 1.24.
                            customerBean.setDistance(NumberUtil.toDouble(decimalFormat.format(d)));
                            customerBean.setNickName(orderBean.getCustomerName());
                            customerBean.setRemark(orderBean.getCustomerName());
                            customerBean.setMobile(mobile);
                            RongCloudManager.getInstance().openChat(MyCommissionDetailActivity.this, "ldy_" + orderBean.getCustomerId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three bound fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_wangwang: {
                // The chat only opens for a customer id that converts to a number above zero.
                int chatCustomerId = NumberUtil.toInt(orderBean.getCustomerId());
                if (chatCustomerId > 0) {
                    openChat(chatCustomerId);
                }
                break;
            }
            case R.id.rl_goto_customer: {
                if (hasCustomer){
                    intent = new Intent(this, CustomerInfoNewActivity.class);
                    intent.putExtra("nickName", orderBean.getCustomerName());
                    // Integer.valueOf needs the customer id to be digits, while hasCustomer only
                    // checks that it is not empty.
                    intent.putExtra("customerId", Integer.valueOf(orderBean.getCustomerId()));
                    startActivity(intent, false);
                }
                break;
            }
            case R.id.rl_goto_order_detail: {
                // Online commission and all performance records are routed by the bean's ids;
                // offline commission is routed by commission type.
                if ((isOnline) || (orderDetailType == 1)) {
                    //线上  线下业绩 退货退款单
                    if(orderDetailType == 1 && isOffLinePerformance){ //线下订单
                        PageNavigator.startOfflineOrderDetail(this, orderBean);
                        return;
                    }
                    // Routing depends on which ids are null. A money id alone opens the refund
                    // page, a goods id alone the return-goods page, neither the normal order page,
                    // and both the refund page. Empty strings count as present here, unlike in
                    // initData.
                    if (orderBean.getMoneyId() != null && orderBean.getGoodsId() == null) {
                        //退款单详情
                        PageNavigator.startRefundOrderDetail(this, orderBean);
                    } else if (orderBean.getGoodsId() != null && orderBean.getMoneyId() == null) {
                        //退货单详情
                        PageNavigator.startRefundGoodsDetail(this, orderBean);
                    } else if (orderBean.getGoodsId() == null && orderBean.getMoneyId() == null) { //普通订单
                        //跳转普通订单详情
                        PageNavigator.startOrderDetail(this, orderBean);
                    }else if(orderBean.getGoodsId() != null && orderBean.getMoneyId() != null){   //退单
                        PageNavigator.startRefundOrderDetail(this, orderBean);
                    }
                } else {
                    // Commission type 1 opens the offline order page; any other type opens the
                    // normal order detail.
                    if(orderBean.getCommissionType() == 1){
                        PageNavigator.startOfflineOrderDetail(this, orderBean);
                        return;
                    }
                    //为线下佣金
                    PageNavigator.startOrderDetail(this, orderBean);
                }
                // Return and break both end the handler here, since no code follows the switch.
                return;
            }

            case R.id.ibt_back: {
                goBack();
                break;
            }
        }
    }

    /**
     * Renders one row per order item using the screen's flags: refund quantities or plain counts,
     * and a commission line only in commission detail.
     */
    class GoodsAdapter extends ArrayAdapter<OrderGoodsBean> {

        private int layoutResId;

        public GoodsAdapter(Context context, int resource, List<OrderGoodsBean> objects) {
            super(context, resource, objects);
            layoutResId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderGoodsBean orderGoodsBean = getItem(position);
            // A new row is inflated on every call and convertView is not reused, so nothing set
            // for an earlier row, such as the struck-through price, carries over.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            //商品图片
            ImageView ivGoodsPic = (ImageView) ViewFinder.findView(convertView, R.id.iv_goods_pic);
            //标题
            TextView tvTitle = (TextView) ViewFinder.findView(convertView, R.id.tv_title);
            //sku
            TextView tvSize = (TextView) ViewFinder.findView(convertView, R.id.tv_goods_size);
            //优惠价
            TextView tvPrice = (TextView) ViewFinder.findView(convertView, R.id.tv_goods_price);
            //佣金
            TextView commissionTV = (TextView) ViewFinder.findView(convertView, R.id.tv_goods_fencheng);
            //原价
            TextView originSales = (TextView) ViewFinder.findView(convertView, R.id.tv_original_sales);
            //数量，如果是退货单，需要显示退货数量
            TextView numberTV = (TextView) ViewFinder.findView(convertView, R.id.tv_goods_number);
            View borderView = ViewFinder.findView(convertView, R.id.goods_border_view);

            // The last row hides its divider but keeps its space, because INVISIBLE still takes up
            // room.
            if (position == getCount() - 1) {
                borderView.setVisibility(View.INVISIBLE);
            } else {
                borderView.setVisibility(View.VISIBLE);
            }


            // An original price of zero leaves the field with its layout text and no
            // strike-through.
            if (orderGoodsBean.getOriginalPrice() != 0) {
                originSales.setText("¥" + decimalFormat.format(orderGoodsBean.getOriginalPrice()));
                originSales.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
            }

            ImageLoader.getInstance().displayImage(orderGoodsBean.getPicPath(), ivGoodsPic);
            tvTitle.setText(orderGoodsBean.getTitle());
            if (!StringUtils2.isEmpty(orderGoodsBean.getProductSKU())) {
                tvSize.setVisibility(View.VISIBLE);
                tvSize.setText(orderGoodsBean.getProductSKU());
            } else {
                tvSize.setVisibility(View.GONE);
            }

            String temp = decimalFormat.format(orderGoodsBean.getCommission());

            // Return goods take precedence. E.g. a return quantity of 2 shows (退货 x2), a money
            // refund (退款 x2), and a normal order with quantity 3 shows x3.
            if (isRefund) {
                StringUtils2.setText(numberTV, "(退货 x" + orderGoodsBean.getReturnNum() + ")");
            } else if (hasMoneyId) {
                StringUtils2.setText(numberTV, "(退款 x" + orderGoodsBean.getReturnNum() + ")");
            } else {
                StringUtils2.setText(numberTV, "x" + orderGoodsBean.getNum());
            }

            if (orderDetailType == 1) {
                commissionTV.setVisibility(View.GONE);
            } else {
                commissionTV.setVisibility(View.VISIBLE);
                StringUtils2.setText(commissionTV, "佣金：¥" + temp);
            }

            // The price uses the same two-decimal formatter as the rest of the screen.
            tvPrice.setText("¥" + decimalFormat.format(orderGoodsBean.getProductPrice()));
            return convertView;
        }
    }


}
