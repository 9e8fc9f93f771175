/*
 * Sends a tap on an Umeng push notification to the matching screen. dealWithCustomAction reads the
 * extra object of the raw payload. If the guider can't be loaded from the database, it opens
 * LoginActivity. With no noti_type, it tests key fields in a fixed priority and opens the first
 * match through an Intent or PageNavigator. With a noti_type, only sendOrder and guiderTips lead
 * anywhere. Opening the notifications list also posts a StoreStatus event marked fromPush.
 */
package app.valrelin.sdk.push.click;

import android.content.Context;
import android.content.Intent;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.StoreStatus;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.commission.WithdrawDepositLogActivity;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.homepage.GuideInformationActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.liveShow.LiveShowExpiredHistoryActivity;
import app.valrelin.view.liveShow.LiveShowTaskActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.message.CustomerNotificationsActivity;
import app.valrelin.view.order.OrdersActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送点击处理
 */
public class PushClickHandler extends UmengNotificationClickHandler {
    /**
     * 推送后跳转到订单页
     */
    private static final String TYPE_SEND_ORDER = "sendOrder";
    /**
     * 促销导购推荐信息,跳转到消息通知页面
     */
    private static final String TYPE_GUIDER_TIPS = "guiderTips";
    /**
     * 赠送抵用券推送
     */
    private static final String TYPE_SEND_COUPON = "sendCoupon";
    private Context context;

    public PushClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        JSONObject push_json = msg.getRaw();
        Logger.log("消息推送内容", "push json:" + push_json);
        try {
            // getJSONObject throws JSONException when the payload has no extra object. That
            // exception is caught at the end, so such a tap does nothing.
            JSONObject extra = push_json.getJSONObject("extra");
            // The null fallback makes a missing noti_type null rather than an empty string, so it
            // takes the untyped branch.
            String noti_type = extra.optString("noti_type", null);
            // Loading the guider from the database serves as the sign-in check. When it fails,
            // every payload, whatever its keys, ends at the login screen.
            if (AppSettings.loadGuiderFromDb(App.getInstance())) {
                if (StringUtils2.isEmpty(noti_type)) {
                    //跳转消息列表页
                    if (!StringUtils2.isEmpty(extra.optString("noti_Transfer")) && "guiderTips".equals(extra.optString("noti_Transfer"))) {
                        // The guiderTips transfer check stands apart from the chain below. A
                        // payload that also carries, say, notiArticle opens the notifications list
                        // and then the article.
                        Intent intent = new Intent(context, CustomerNotificationsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isBack", true);
                        context.startActivity(intent);
                        // The fromPush flag lets StoreStatus subscribers tell this event from the
                        // plain StoreStatus that NotificationHelper posts.
                        StoreStatus storeStatus = new StoreStatus();
                        storeStatus.setFromPush(true);
                        EventBus.getDefault().post(storeStatus);
                    }

                    //跳转至文章h5页
                    String noti_article = extra.optString("notiArticle", null);
                    // An article link takes priority over every other key. Only the text before
                    // the first comma is opened, e.g. "url1,extra" opens "url1".
                    if (!StringUtils2.isEmpty(noti_article)) {
                        Logger.log("文章", noti_article);
                        PageNavigator.openH5PageWithoutLocation(context, noti_article.split(",")[0], true);
                    } else {
                        //跳转到赠送抵用券界面
                        String noti_coupon_json = extra.optString("noti_sendCoupon", null);
                        // noti_sendCoupon holds a JSON string that is parsed with fastjson. Only
                        // the first CouponInfo entry is used, and a missing or empty array opens
                        // nothing.
                        if (!StringUtils2.isEmpty(noti_coupon_json)) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(noti_coupon_json);
                            JSONArray couponInfos = jsonObject.getJSONArray("CouponInfo");
                            if (couponInfos != null && couponInfos.size() > 0) {
                                com.alibaba.fastjson.JSONObject consumerCouponInfoBean = couponInfos.getJSONObject(0);
                                String recordId = consumerCouponInfoBean.getString("CouponId");
                                // getIntValue gives 0 when CouponType is absent. VOUCHER_LIST_TYPE
                                // is always 1 on this path.
                                int couponType = consumerCouponInfoBean.getIntValue("CouponType");
                                Intent intent = new Intent(context, VoucherDetailNewActivity.class);
                                intent.putExtra("recordId", recordId);
                                intent.putExtra("CouponType", couponType);
                                intent.putExtra("VOUCHER_LIST_TYPE", 1);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }

                        } else if (!StringUtils2.isEmpty(extra.optString("noti_CustomerOrder"))) {//跳转至订单详情
                            // The remaining branches form one chain tried in order, so a payload
                            // with several keys opens only the first match. For example,
                            // noti_CustomerOrder wins over noti_refundMoney.
                            PageNavigator.startOrderDetailPage(context, extra.optString("noti_CustomerOrder"), true);
                        } else if (!StringUtils2.isEmpty(extra.optString("noti_msgArticleDetail"))) {//跳转至资讯详情
                            PageNavigator.openH5PageWithoutLocation(context, extra.optString("noti_msgArticleDetail"), true);
                        } else if (!StringUtils2.isEmpty(extra.optString("noti_msgItemDetail"))) {//跳转至商品详情
                            PageNavigator.openH5PageWithLocation(context, extra.optString("noti_msgItemDetail"), true);
                        } else if (extra.toString().contains("noti_allGuider")) {//跳转至首页
                            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (extra.toString().contains("noti_msgArticleList")) {//跳转至销售提升界面
                            Intent intent = new Intent(context, GuideInformationActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (extra.toString().contains("noti_liveTask")) {//跳转至直播进行中
                            Intent intent = new Intent(context, LiveShowTaskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (extra.toString().contains("noti_cancleLiveTask")) {//跳转至已经取消直播
                            Intent intent = new Intent(context, LiveShowExpiredHistoryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (extra.toString().contains("noti_confirmOrder")) {//跳转至订单详情
                            // Matched by substring, but the order id is then read with optString.
                            // An empty value is therefore passed on as an empty string.
                            PageNavigator.startOrderDetailPage(context, extra.optString("noti_confirmOrder"), true);
                        } else if (!StringUtils2.isEmpty(extra.optString("noti_refundMoney"))) {//跳转至退款/退货
                            PageNavigator.startRefundOrderDetailById(context, extra.optString("noti_refundMoney"));
                        } else if (!StringUtils2.isEmpty(extra.optString("noti_sendGoods"))) {//跳转至待发货
                            PageNavigator.startOrderDetailNoBack(context, extra.optString("noti_sendGoods"));
                        } else if (!StringUtils2.isEmpty(extra.optString("noti_returnGoods"))) {//跳转至退货/退款
                            PageNavigator.startRefundOrderDetailById(context, extra.optString("noti_returnGoods"));
                        } else if (!StringUtils2.isEmpty(extra.optString("noti_withdrawCommission"))) {//跳转佣金提现记录
                            context.startActivity(new Intent(context, WithdrawDepositLogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (!StringUtils2.isEmpty(extra.optString("noti_guiderOffilineMsg"))) {//跳转至客户聊天
                            // The id gets the ldy_ prefix, the form that RongCloudManager treats
                            // as a customer id in its user click listener and user info provider.
                            RongCloudManager.getInstance().openChat(context, "ldy_" + extra.optString("noti_guiderOffilineMsg"), true);
                        }
                    }
                } else {
                    if (AppSettings.loadGuiderFromDb(App.getInstance())) {
                        // In the typed branch, any noti_type other than these two opens nothing.
                        if (TYPE_SEND_ORDER.equals(noti_type)) {
                            Intent intent = new Intent(context, OrdersActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The messageId extra carries the type string itself, here always
                            // sendOrder.
                            intent.putExtra("messageId", noti_type);
                            context.startActivity(intent);
                        } else if (TYPE_GUIDER_TIPS.equals(noti_type)) {
                            Intent intent = new Intent(context, CustomerNotificationsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("isBack", true);
                            context.startActivity(intent);
                            StoreStatus storeStatus = new StoreStatus();
                            storeStatus.setFromPush(true);
                            EventBus.getDefault().post(storeStatus);
                        }
                    }
                }

            } else {
                // Login opens with no extras, so the push target is not kept for after sign-in.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } catch (JSONException e) {
            // A payload without an extra object ends here, and the tap only prints a stack trace.
            e.printStackTrace();
        }

    }


}
