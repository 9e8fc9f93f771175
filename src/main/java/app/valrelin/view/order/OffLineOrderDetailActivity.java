/*
 * Shows the detail screen for one offline order, loaded by a record id and shown as either a plain
 * consumption record or a POS order. The intent extras are read before the layout is chosen,
 * because the order type picks the layout. initData then starts the network request. On success
 * the response is parsed into an OrderOffLineBean and flattened into OrderData, and then either
 * bindOrderInfo or the bindPosOrder chain fills the views. The orderData field is the state they
 * share: it is assigned before any binder runs, and the click and long-click handlers read it only
 * from views that a binder has already wired up.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.model.javabean.order.OrderOffLineBean;
import app.valrelin.util.PageNavigator;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;

import java.text.DecimalFormat;

public class OffLineOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener {
    public static final String KEY_RECORD_ID = "key_record_id";
    public static final String KEY_ORDER_TYPE = "key_order_type";
    /**
     * Default when the intent has no type extra; it selects the consumption layout and
     * bindOrderInfo.
     */
    public static final int TYPE_CONSUMER = 1;//离线消费
    /**
     * Any value other than TYPE_CONSUMER takes the POS path, both for the layout and for the
     * binding.
     */
    public static final int TYPE_POS = 2;//pos 订单

    private String recordId;
    /**
     * Read from the intent before the content view is set, and read again in the load callback to
     * choose the binder.
     */
    private int orderType;
    private TextView tvMonetary;
    private TextView tvVoucherUseMsg;
    private TextView tvTime;
    private TextView tvIntegral;
    private TextView tvSmallTicket;
    private TextView tvStore;
    /**
     * Null until the detail request succeeds; onSuccess assigns it before any binder or listener
     * that reads it is set up.
     */
    private OrderData orderData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before initContentView, since the layout resource is picked from orderType.
        readIntentExtras();
        super.initContentView(savedInstanceState, orderType == TYPE_CONSUMER ? R.layout.activity_offline_consumer_detail : R.layout.activity_offline_pos_order_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        tvMonetary = (TextView) findViewById(R.id.tv_monetary);
        tvVoucherUseMsg = (TextView) findViewById(R.id.tv_voucher_use_msg);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvIntegral = (TextView) findViewById(R.id.tv_Integral);
        tvSmallTicket = (TextView) findViewById(R.id.tv_small_ticket);
        tvStore = (TextView) findViewById(R.id.tv_store);
    }

    private void initTitleBar() {
        // The title bar's back button simply calls goBack; the title text is fixed for both order
        // types.
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ((TextView) OffLineOrderDetailActivity.this.findViewById(R.id.tv_title)).setText("消费详情");
    }

    @Override
    public void initData() {
        super.initData();
        // Nothing is bound here; all view content waits for the asynchronous detail response.
        loadOrderDetail();
    }

    /**
     * Renders the customer row and may rewrite orderData.customerName. An empty customerId forces
     * the name to "游客" (guest). A guest row gets no arrow and no click listener, so the customer
     * branch of onClick can only fire for a named customer.
     */
    private void refreshCustomerView() {
        TextView customerTv = (TextView) findViewById(R.id.activity_order_detail_customer_tv);
        customerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);

        // 没有顾客 id 时按游客处理
        if (StringUtils2.isEmpty(orderData.customerId)) {
            orderData.customerName = "游客";
        }

        // Compares the name, not the id, so a customer whose stored name is literally "游客" is also
        // shown without an arrow or click even when an id exists.
        if ("游客".equals(orderData.customerName)) {
            customerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            customerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            customerTv.setOnClickListener(this);
        }

        // nullToEmpty keeps a missing name from showing as "null" after the label.
        customerTv.setText("下单顾客：" + StringUtils2.nullToEmpty(orderData.customerName));
    }

    private void loadOrderDetail() {
        // The request is keyed by the current guider's id plus the record id from the intent; the
        // result arrives only through this callback.
        ApiClient.getInstance().getOfflineOrderDetail(AppSettings.currentGuider.getGuiderId(), recordId, new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                OrderOffLineBean bean = (OrderOffLineBean) new JsonParser<>().parse(response.getData(), OrderOffLineBean.class);
                // Flattened once here so that every binder and click handler reads the same
                // OrderData rather than the raw bean.
                orderData = OrderData.fromBean(bean);
                // The consumption layout takes the raw bean directly; the POS layout works only
                // from OrderData.
                if (orderType == TYPE_CONSUMER) {
                    bindOrderInfo(bean);
                } else {
                    bindPosOrder();
                }
            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }

    private void readIntentExtras() {
        recordId = getIntent().getStringExtra(KEY_RECORD_ID);
        orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, TYPE_CONSUMER);
    }

    private void bindOrderInfo(OrderOffLineBean orderOffLineBean) {
        // The amount string is parsed to a double and formatted with two decimals, for example
        // "12.5" becomes "¥12.50".
        String moneyTex = String.format("¥%s", new DecimalFormat("0.00").format(NumberUtil.toDouble(orderOffLineBean.getConsumpMoney())));
        SpannableStringBuilder ssb = new SpannableStringBuilder(moneyTex);
        // The span covers index 0 to 1, which is only the "¥" sign, sized to 20
        // density-independent pixels because the second argument is true.
        ssb.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMonetary.setText(ssb);
        // An empty coupon message hides its row.
        if (StringUtils2.isEmpty(orderOffLineBean.getUseCouponInfo())) {
            tvVoucherUseMsg.setVisibility(View.GONE);
        } else {
            tvVoucherUseMsg.setText(orderOffLineBean.getUseCouponInfo());
        }
        // The receipt-number row is shown only when a ticket number exists, as in "小票号：A100".
        if (StringUtils2.isEmpty(orderOffLineBean.getSmallTicket())) {
            tvSmallTicket.setVisibility(View.GONE);
        } else {
            tvSmallTicket.setVisibility(View.VISIBLE);
            tvSmallTicket.setText(String.format("小票号：%s", orderOffLineBean.getSmallTicket()));
        }
        tvTime.setText(String.format("消费时间：%s", orderOffLineBean.getTime()));

        // A points value that parses to 0 or less hides the row; "15" renders as "获得积分：15积分".
        if (NumberUtil.toIntWithDefault(0, orderOffLineBean.getIntegralNum()) <= 0) {
            tvIntegral.setVisibility(View.GONE);
        } else {
            tvIntegral.setText(String.format("获得积分：%s%s", orderOffLineBean.getIntegralNum(), "积分"));
        }

        tvStore.setText(orderOffLineBean.getStoreName());
        // Runs last because it needs orderData, which onSuccess has already set.
        refreshCustomerView();
    }

    /**
     * Each binder below reads orderData and looks up its own views; the customer row is refreshed
     * last, just as on the consumption path.
     */
    private void bindPosOrder() {
        bindLogistics();
        bindOrderStatus();
        bindReturnOrder();
        bindGoodsAndPrice();

        bindStore();

        refreshCustomerView();
    }

    /**
     * 绑定物流
     */
    private void bindLogistics() {
        RelativeLayout logisticsWrLayout = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);
        TextView expressNumTv = (TextView) findViewById(R.id.customer_express_num_tv);
        TextView expressTypeTv = (TextView) findViewById(R.id.customer_express_type_tv);
        // The labels are filled even when the block is hidden below, with nullToEmpty avoiding
        // "null" text.
        expressNumTv.setText("物流单号：" + StringUtils2.nullToEmpty(orderData.express.expressNo));
        expressTypeTv.setText("物流方式：" + StringUtils2.nullToEmpty(orderData.express.expressName));
        logisticsWrLayout.setOnClickListener(this);
        // The whole logistics block and the spacer view above it appear only when there is a
        // tracking number.
        if (!StringUtils2.isEmpty(orderData.express.expressNo)) {
            logisticsWrLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.VISIBLE);
        } else {
            logisticsWrLayout.setVisibility(View.GONE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.GONE);
        }
        // Long-pressing the tracking number opens the same logistics page as tapping the block.
        expressNumTv.setOnLongClickListener(this);
    }

    /**
     * 绑定订单状态
     */
    private void bindOrderStatus() {
        if (orderData != null) {
            TextView statusTv = (TextView) findViewById(R.id.tv_oderstatus_customerorder);
            // The 5 passed to colorText equals the length of the label "订单状态：", so it marks where
            // the status text begins.
            SpannableStringBuilder spannableStringBuilder = SpanUtils.colorText("订单状态：" + orderData.order.status, "#f25d56", 5);
            assert statusTv != null;
            statusTv.setText(spannableStringBuilder);

            TextView orderTimeTv = (TextView) findViewById(R.id.tv_odertime_customerorder);
            StringUtils2.setLabeledText(orderTimeTv, "下单时间：", orderData.order.createTime, false);

            TextView orderNumberTv = (TextView) findViewById(R.id.tv_ordernumbers_customerorder);
            assert orderNumberTv != null;
            orderNumberTv.setText(String.format("订单编号：%s", StringUtils2.nullToEmpty(orderData.order.tradeNo)));
            // Long-pressing the order number copies it to the clipboard; see onLongClick.
            orderNumberTv.setOnLongClickListener(this);
        }
    }

    /**
     * 绑定退货信息
     */
    private void bindReturnOrder() {
        if (orderData != null) {
            LinearLayout returnOrderLl = (LinearLayout) findViewById(R.id.ll_return_order_container);
            assert returnOrderLl != null;
            final TextView tvReturnOrderType = (TextView) returnOrderLl.findViewById(R.id.tv_return_order_type);
            // These flags are final copies so the click listener below can read them. As fromBean
            // sets them, at most one of them is true: a moneyId means refund, and a goodsId with
            // no moneyId means return goods.
            final boolean isRefund = orderData.returnInfo.isRefund;
            final boolean isReturnGoods = orderData.returnInfo.isReturnGoods;
            // With neither flag set the whole return or refund entry is hidden and gets no
            // listener.
            if (!isReturnGoods && !isRefund) {
                returnOrderLl.setVisibility(View.GONE);
            } else {
                returnOrderLl.setVisibility(View.VISIBLE);
                // A goods return takes priority, both for the label and for which detail page
                // opens.
                if (isReturnGoods) {
                    tvReturnOrderType.setText("查看退货详情");
                } else {
                    tvReturnOrderType.setText("查看退款详情");
                }
                returnOrderLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isReturnGoods) {
                            // Opens the goods-return detail page using the stored goodsId.
                            PageNavigator.startRefundGoodsDetailById(OffLineOrderDetailActivity.this, orderData.returnInfo.goodsId);
                        } else {
                            // Opens the refund detail page using the stored moneyId.
                            PageNavigator.startRefundOrderDetailById((Context) OffLineOrderDetailActivity.this, orderData.returnInfo.moneyId);
                        }
                    }
                });
            }
        }
    }

    /**
     * 绑定商品和各价格信息
     */
    private void bindGoodsAndPrice() {
        if (orderData != null) {
            final DecimalFormat df = new DecimalFormat("0.00");

            TextView tvGoodInfoNums = (TextView) findViewById(R.id.tv_goodinfonums_customerorder);
            // Counts the entries in the goods array, treating a null array as 0, for example
            // "共3种商品".
            tvGoodInfoNums.setText(new StringBuilder().append("共").append(orderData.goods == null ? 0 : orderData.goods.length).append("种商品").toString());
            tvGoodInfoNums.setVisibility(View.INVISIBLE);

            // 订单类型
            TextView orderType = (TextView) findViewById(R.id.tv_goodinfo_customerorder);
            // fromBean never sets isIntegralOrder, so on this screen it stays false. The label
            // reads "商品信息", and the goods count and total price are shown.
            if (orderData.amounts.isIntegralOrder) {
                tvGoodInfoNums.setVisibility(View.INVISIBLE);
                orderType.setText("积分商品");
            } else {
                tvGoodInfoNums.setVisibility(View.VISIBLE);
                orderType.setText("商品信息");
            }

            ListView orderGoodsLv = (ListView) findViewById(R.id.lv_goods_customerorder);
            // The adapter receives the same goods array that was counted above and may receive
            // null.
            OrderGoodsAdapter adapter = new OrderGoodsAdapter(this, orderData.goods);

            // 设置积分订单
            adapter.setIntegral(orderData.amounts.integral);
            // The goods rows are display-only here.
            adapter.setClickable(false);

            orderGoodsLv.setAdapter(adapter);

            TextView customerOrderTotalPriceTv = (TextView) findViewById(R.id.customer_order_total_price_tv);
            TextView customerOrderTotalPriceDesTv = (TextView) findViewById(R.id
                    .customer_order_total_price_des_tv);

            if (orderData.amounts.isIntegralOrder) {
                customerOrderTotalPriceTv.setVisibility(View.GONE);
                customerOrderTotalPriceDesTv.setVisibility(View.GONE);
            } else {
                customerOrderTotalPriceTv.setVisibility(View.VISIBLE);
                customerOrderTotalPriceDesTv.setVisibility(View.VISIBLE);
            }
            // totalPrice is the sum of every item's product price, built in fromBean; items priced
            // 10 and 5.5 render as "¥15.50".
            String totalPrice = String.format("¥%s", df.format(orderData.amounts.totalPrice));
            customerOrderTotalPriceTv.setText(totalPrice);


            TextView tvFavorable = (TextView) findViewById(R.id.tv_favorable);
            // The discount row and its label appear only for a positive discount.
            if (orderData.amounts.discount > 0d) {
                tvFavorable.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_favorable_desc).setVisibility(View.VISIBLE);
                tvFavorable.setText(String.format("¥%s", df.format(orderData.amounts.discount)));
            } else {
                tvFavorable.setVisibility(View.GONE);
                findViewById(R.id.tv_favorable_desc).setVisibility(View.GONE);
            }

            double expressCost = orderData.amounts.expressCost;

            TextView customerOrderExpressCostTv = (TextView) findViewById(R.id.customer_order_express_cost_tv);
            // The shipping fee and its label are shown only when the fee is above zero, for
            // example "¥8.00".
            if (expressCost > 0d) {
                customerOrderExpressCostTv.setText("¥" + df.format(expressCost));
                customerOrderExpressCostTv.setVisibility(View.VISIBLE);
                findViewById(R.id.express_cost_des_tv).setVisibility(View.VISIBLE);
            } else {
                customerOrderExpressCostTv.setVisibility(View.GONE);
                findViewById(R.id.express_cost_des_tv).setVisibility(View.GONE);
            }

            TextView customerOrderPaymentTv = (TextView) findViewById(R.id.customer_order_payment_tv);

            // The payment figure is the same consumption amount used on the consumption layout.
            String payment = "订单金额：¥" + df.format(orderData.amounts.payment);
            // Coloring starts at index 5, the "¥" sign, while the range passed to styleRange
            // starts one character earlier, at the full-width colon, and runs to the end.
            customerOrderPaymentTv.setText(SpanUtils.styleRange(SpanUtils.colorText(payment, "#f25d56", 5), 4,
                    payment.length()));

            TextView customerOrderWalletPaymentTv = (TextView) findViewById(R.id
                    .customer_order_wallet_payment_tv);
            // useBalance is true exactly when the balance amount is positive, so this line appears
            // only for orders partly paid from the balance.
            if (orderData.amounts.useBalance) {
                customerOrderWalletPaymentTv.setVisibility(View.VISIBLE);
                customerOrderWalletPaymentTv.setText(
                        "（含余额支付：¥" + df.format(orderData.amounts.balanceAmount) + ")");
            } else {
                customerOrderWalletPaymentTv.setVisibility(View.GONE);
            }

            Logger.log(TAG, "tariff:" + orderData.amounts.tariff + " -- " + orderData.amounts.tariffFreeLimit);

            TextView tariffDescTv = (TextView) findViewById(R.id
                    .customer_order_detail_tariff_description_tv);
            TextView tariffTv = (TextView) findViewById(R.id
                    .customer_order_detail_tariff_tv);

            // The tax rows are visible only for a positive tax.
            if (orderData.amounts.tariff > 0) {
                tariffDescTv.setVisibility(View.VISIBLE);
                tariffTv.setVisibility(View.VISIBLE);
            } else {
                tariffDescTv.setVisibility(View.GONE);
                tariffTv.setVisibility(View.GONE);
            }

            String tariff = "¥" + df.format(orderData.amounts.tariff);
            String freeMsg = " (≤" + df.format(orderData.amounts.tariffFreeLimit) + "元，免征）";
            // fromBean leaves tariffFreeLimit at 0.0, so any visible positive tax takes this plain
            // branch; a tax of 3.2 shows "¥3.20".
            if (orderData.amounts.tariff > orderData.amounts.tariffFreeLimit) {
                tariffTv.setText(tariff);
            } else {
                // Reached only when the tax does not exceed the limit. With a limit of 5 and a tax
                // of 3.2 it would read "¥3.20 (≤5.00元，免征）", with the "¥3.20" part struck through.
                SpannableStringBuilder spannableTariff = new SpannableStringBuilder(tariff + freeMsg);
                spannableTariff.setSpan(new StrikethroughSpan(), 0, tariff.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                SpanUtils.applyColor(spannableTariff, "#f25d56", tariff.length());

                tariffTv.setText(spannableTariff);
            }
        }
    }

    private void bindStore() {
        if (orderData != null) {
            View storeContainer = findViewById(R.id.ll_store_container);
            // fromBean always sets showStore to true, so on this screen the store block is shown
            // with the bean's store name.
            if (!orderData.showStore) {
                storeContainer.setVisibility(View.GONE);
            } else {
                storeContainer.setVisibility(View.VISIBLE);
                ((TextView) storeContainer.findViewById(R.id.tv_store)).setText(orderData.storeName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_detail_customer_tv://跳转至顾客详情
                // The customer id string is converted to an int for the customer page; this row is
                // clickable only for non-guest customers.
                PageNavigator.startCustomerInfo(this, NumberUtil.toInt(orderData.customerId), orderData.customerName);
                break;
            case R.id.activity_order_detail_logistics_rl://跳转至物流详情
                Intent intent = new Intent();
                // The order's tid is passed under the key "order_id" for the logistics page.
                intent.putExtra("order_id", orderData.order.tid);
                intent.setClass(this, LogisticsDetailActivity.class);
                startActivity(intent, false);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Both branches depend on listeners registered in bindLogistics and bindOrderStatus, which
        // run only after orderData is set.
        switch (v.getId()) {
            case R.id.customer_express_num_tv://跳转至物流详情
                Intent intent = new Intent();
                // Concatenating with an empty string turns a null tid into the text "null",
                // whereas onClick passes the value as it is.
                intent.putExtra("order_id", "" + orderData.order.tid);
                intent.setClass(this, LogisticsDetailActivity.class);
                startActivity(intent, false);
                break;
            case R.id.tv_ordernumbers_customerorder://复制订单编号
                // An empty order number copies nothing and shows no toast.
                if (!StringUtils2.isEmpty(orderData.order.tradeNo)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(orderData.order.tradeNo);
                    ToastUtil.show(this, "复制订单编号成功");
                }
                break;
        }
        // Returns true for every view, so each long press is consumed.
        return true;
    }

    /**
     * Flat holder of what the POS binders display, filled only by fromBean. The nested holders are
     * created eagerly, so binders can read order, express, returnInfo and amounts without null
     * checks.
     */
    private static class OrderData {
        String source;
        boolean flagB;
        boolean showStore;//是否显示门店名称
        String storeId;
        String storeName;//门店名称
        int goodsCount;//商品总数
        OrderGoodsBean[] goods;//商品列表
        String customerName;//顾客姓名（下单游客）
        String customerId;//顾客id（下单游客）
        Order order = new Order();
        Express express = new Express();
        ReturnInfo returnInfo = new ReturnInfo();
        Amounts amounts = new Amounts();

        /**
         * Copies bean fields into the holder, parses the money and points strings to numbers, and
         * derives the return flags, the item total and the balance flag. Fields it does not touch
         * keep their Java defaults.
         */
        static OrderData fromBean(OrderOffLineBean bean) {
            OrderData orderData = new OrderData();
            orderData.source = "local";
            orderData.showStore = true;
            // May be null; goodsCount and totalPrice both fall back to 0 in that case.
            orderData.goods = bean.getItemList();
            orderData.goodsCount = orderData.goods != null ? orderData.goods.length : 0;
            orderData.storeName = bean.getStoreName();
            orderData.flagB = false;

            orderData.order.createTime = bean.getTime();
            orderData.order.tradeNo = bean.getTaobaoTradeId();
            orderData.order.status = bean.getStatus();
            orderData.order.tid = bean.getTid();

            orderData.express.expressName = bean.getExpressName();
            orderData.express.expressNo = bean.getExpressNo();

            // The refund flag depends only on moneyId being non-null, while isReturnGoods also
            // requires moneyId to be null, so the two flags are never true together.
            orderData.returnInfo.isRefund = bean.getMoneyId() != null;
            orderData.returnInfo.isReturnGoods = bean.getGoodsId() != null && bean.getMoneyId() == null;
            orderData.returnInfo.goodsId = bean.getGoodsId();
            orderData.returnInfo.moneyId = bean.getMoneyId();

            orderData.amounts.payment = NumberUtil.toDouble(bean.getConsumpMoney());
            orderData.amounts.integral = NumberUtil.toInt(bean.getIntegralNum());
            orderData.amounts.couponInfo = bean.getUseCouponInfo();
            orderData.amounts.expressCost = NumberUtil.toDouble(bean.getTransportAmount());
            orderData.amounts.discount = NumberUtil.toDouble(bean.getDiscountAmount());
            // Adds each item's product price, so three items at 2.5 each give 7.5.
            if (orderData.goods != null) {
                for (OrderGoodsBean goodsBean : orderData.goods) {
                    orderData.amounts.totalPrice += goodsBean.getProductPrice();
                }
            } else {
                orderData.amounts.totalPrice = 0;
            }
            orderData.amounts.tariff = NumberUtil.toDouble(bean.getTotalTariffAmount());
            orderData.amounts.balanceAmount = NumberUtil.toDouble(bean.getAccountAmount());
            // A positive balance amount alone marks the order as partly paid from the balance.
            orderData.amounts.useBalance = orderData.amounts.balanceAmount > 0;
            // Name and id are copied as they are; refreshCustomerView later replaces the name with
            // "游客" when the id is empty.
            orderData.customerName = bean.getCustomerName();
            orderData.customerId = bean.getCustomerId();
            return orderData;
        }

        /**
         * Totals used by bindGoodsAndPrice; isIntegralOrder, useCoupon, couponCount and
         * tariffFreeLimit are not set by fromBean and stay false or 0.
         */
        class Amounts {
            boolean isIntegralOrder;// 积分订单的标识
            int integral;// 积分数量 or 赠送积分
            double totalPrice;// 金额
            boolean useCoupon;// 是否使用优惠券
            String couponInfo;// 使用优惠券信息
            int couponCount;
            double expressCost;// 运费
            double payment;// 支付金额
            boolean useBalance;// 是否使用余额支付
            double balanceAmount;// 使用余额支付的金额
            double tariff;// 税费
            double tariffFreeLimit;// 免征额度
            double discount;// 优惠金额
        }

        class Reserved {
        }

        /**
         * Links to the return or refund records; goodsStatus and moneyStatus are not set by
         * fromBean.
         */
        class ReturnInfo {
            boolean isReturnGoods;// 退货的标识
            boolean isRefund;// 退款的标识
            String goodsStatus;
            String goodsId;// 退货的GoodsId
            String moneyStatus;
            String moneyId;// 退款的MoneyId
        }

        /**
         * Shipping details; an empty expressNo hides the logistics block.
         */
        class Express {
            String expressName;// 物流公司名称
            String expressNo;// 物流单号
        }

        /**
         * Order identity and status; tid is used for logistics and tradeNo for display and
         * copying, while integralFlag is not set by fromBean.
         */
        class Order {
            int integralFlag;// 积分订单的标识
            String status;// 状态
            String createTime;// 下单时间
            String tradeNo;// 订单编号 / 订单流水号
            String tid;// 交易号
        }
    }
}
