/*
 * Groups static launch helpers. Each one either builds an explicit Intent for one screen, fills it
 * with extras and starts it, or creates a fresh WebPageLauncher and calls one of its open methods.
 * Nothing is kept between calls; the shared inputs are the preference store (the back flag and the
 * saved location), AppSettings.currentGuider, and the default EventBus. Extra keys come partly
 * from AppConstants and partly from string literals, and the started screen must read each extra
 * with the same key and type. Methods that take a BaseActivity start through its two-argument
 * startActivity with false; the rest call Context.startActivity, and some add
 * FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can be used.
 */
package app.valrelin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.StoreStatus;
import app.valrelin.model.javabean.achievement.AchievementDetailBean;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.customerDevelop.InvitationRecordActivity;
import app.valrelin.view.customerDevelop.InviteOpenCardActivity;
import app.valrelin.view.distribution.detailrecord.CommissionDetailRecordActivity;
import app.valrelin.view.distribution.inviteguider.InviteGuiderActivity;
import app.valrelin.view.distribution.invitestorekeeper.InvitedStorekeeperRecordActivity;
import app.valrelin.view.distribution.invitestorekeeper.StorekeeperInfoActivity;
import app.valrelin.view.distribution.salesdata.DistributionSalesDataActivity;
import app.valrelin.view.homepage.mylevel.MyLevelActivity;
import app.valrelin.view.message.CustomerNotificationsActivity;
import app.valrelin.view.microshop.coupon.ChoiceCouponActivity;
import app.valrelin.view.microshop.coupon.EditCouponActivity;
import app.valrelin.view.microshop.goodsmodule.GoodsModuleActivty;
import app.valrelin.view.microshop.goodsmodule.GoodsSelectActivity;
import app.valrelin.view.microshop.groupbuy.GroupBuyEditActivity;
import app.valrelin.view.microshop.groupbuy.GroupBuySelectActivity;
import app.valrelin.view.order.OffLineOrderDetailActivity;
import app.valrelin.view.order.OrderDetailActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.order.RefundGoodsOrderDetailsActivity;
import app.valrelin.view.order.RefundOrderDetailActivity;
import app.valrelin.view.product.GoodsMoreListActivity;
import app.valrelin.view.send.IMGoodsSelectActivity;

import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面内部跳转
 */

public class PageNavigator {

    /**
     * The tab id travels as an int extra, so OrdersActivity must read it with getIntExtra to get
     * the value back.
     */
    public static void startOrdersActivity(BaseActivity baseActivity, int orderTabId) {
        Intent intent = new Intent(baseActivity, OrdersActivity.class);
        intent.putExtra(AppConstants.EXTRA_ORDER_TAB_ID, orderTabId);
        baseActivity.startActivity(intent, false);
    }

    public static void openH5PageWithLocation(Context context, String url, boolean isBack) {
        // The back flag goes into preferences rather than to the launcher, so it stays stored
        // after this call until the next openH5Page call overwrites it; it is written first so the
        // value is already in place when the page is opened.
        PreferenceUtils.putBoolean(context, AppConstants.IS_BACK_KEY, isBack);
        // The second argument is whatever string was last saved under CURRENT_LOCATION_KEY; this
        // method does not check it.
        new WebPageLauncher(context).openByPair(url, PreferenceUtils.getString(context, AppConstants.CURRENT_LOCATION_KEY));
    }

    public static void openH5PageWithoutLocation(Context context, String url, boolean isBack) {
        PreferenceUtils.putBoolean(context, AppConstants.IS_BACK_KEY, isBack);
        new WebPageLauncher(context).openByUrl(url);
    }

    public static void openH5Index(Context context) {
        new WebPageLauncher(context).openHome();
    }

    public static void openH5WithStoreInfo(@NonNull Context context) {
        WebPageLauncher launcher = new WebPageLauncher(context);
        // Both ids start as empty strings, so openByTwo still gets two non-null arguments when
        // there is no current guider; with a guider present, String.valueOf turns each id into
        // text, e.g. store id 12 becomes "12".
        String storeId = "";
        String businessId = "";
        if (AppSettings.currentGuider != null) {
            storeId = String.valueOf(AppSettings.currentGuider.getStoreId());
            businessId = String.valueOf(AppSettings.currentGuider.getBusinessId());
        }
        // Argument order is business id first, then store id.
        launcher.openByTwo(businessId, storeId);
    }

    public static void openOrders(BaseActivity baseActivity) {
        new WebPageLauncher(baseActivity).openOrders();
    }

    public static void openMine(Activity activity) {
        new WebPageLauncher(activity).openMine();
    }

    public static void openH5ByType(Context context, int type, String url) {
        WebPageLauncher launcher = new WebPageLauncher(context);
        // Only type 0 goes to openByDetail; every other value, negative ones included, goes to
        // openByExtra.
        if (type == 0)
            launcher.openByDetail(url);
        else
            launcher.openByExtra(url);
    }

    public static void openH5WithTitle(Context context, String url, String title) {
        new WebPageLauncher(context).openWithParam(url, title);
    }

    public static void startOrderDetail(BaseActivity baseActivity, OrderBean bean) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, OrderDetailActivity.class);
        // bean must be non-null; its getTid value becomes the order id extra, the same key that
        // startOrderDetailById fills directly.
        intent.putExtra(AppConstants.DETAIL_ORDER_ID_KEY, bean.getTid());
        baseActivity.startActivity(intent, false);
    }

    public static void startOrderDetailById(BaseActivity baseActivity, String orderId) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, OrderDetailActivity.class);
        intent.putExtra(AppConstants.DETAIL_ORDER_ID_KEY, orderId);
        baseActivity.startActivity(intent, false);
    }

    public static void startOfflineOrderDetail(BaseActivity baseActivity, OrderBean bean) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, OffLineOrderDetailActivity.class);
        // The order type is 2 when the bean has a non-null, non-empty item array, and 1 otherwise:
        // three items give 2, while a null or zero-length array gives 1. The null check runs
        // first, so length is never read on null.
        int orderType = bean.getItemList() != null && bean.getItemList().length > 0 ? 2 : 1;
        // These two keys are literals here and in startOfflineAchievementDetail, so both starters
        // and OffLineOrderDetailActivity must keep the same spelling.
        intent.putExtra("key_order_type", orderType);
        intent.putExtra("key_record_id", bean.getRecordId());
        baseActivity.startActivity(intent, false);
    }

    public static void startOfflineAchievementDetail(BaseActivity baseActivity, AchievementDetailBean bean) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, OffLineOrderDetailActivity.class);
        // Same 2-or-1 rule as startOfflineOrderDetail, except that the item list is judged by
        // ListUtils.isNotEmpty instead of an array-length check.
        int orderType = ListUtils.isNotEmpty(bean.getItemList()) ? 2 : 1;
        intent.putExtra("key_order_type", orderType);
        intent.putExtra("key_record_id", bean.getRecordId());
        baseActivity.startActivity(intent, false);
    }

    public static void startRefundGoodsDetail(BaseActivity baseActivity, OrderBean bean) {
        // Delegates with the bean's goods id, so both entry points send an identical Intent.
        startRefundGoodsDetailById(baseActivity, bean.getGoodsId());
    }

    public static void startRefundGoodsDetailById(Context baseActivity, String goodsId) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, RefundGoodsOrderDetailsActivity.class);
        intent.putExtra(AppConstants.GOODS_ID_KEY, goodsId);
        // No task flag is added here, so the context passed in should be an Activity; Android
        // requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity context.
        baseActivity.startActivity(intent);
    }

    public static void startRefundOrderDetail(BaseActivity baseActivity, OrderBean bean) {
        startRefundOrderDetailById(baseActivity, bean.getMoneyId());
    }

    public static void startRefundOrderDetailById(Context context, String moneyId) {
        Intent intent = new Intent();
        intent.setClass(context, RefundOrderDetailActivity.class);
        // The new-task flag is added only for an Application context, which Android needs in order
        // to start an activity; an Activity context launches the screen in its own task as usual.
        if (context instanceof Application)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConstants.MONEY_ID_KEY, moneyId);
        context.startActivity(intent);
    }

    public static void startCustomerInfo(Context context, int customerId, String nickName) {
        Intent intent = new Intent(context, CustomerInfoNewActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra(AppConstants.CUSTOMER_ID_KEY, customerId);
        // setFlags replaces any existing flags with NEW_TASK alone, which lets this be called from
        // any context; the customer id is an int extra, so the receiver must read it as an int.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startCommissionDetailRecord(Context context, int commissionType) {
        Intent intent = new Intent(context, CommissionDetailRecordActivity.class);
        intent.putExtra("commissionType", commissionType);
        context.startActivity(intent);
    }

    public static void startBindBankCard(Context context, PerformanceAndCommissionBean bean) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable under a literal key, so BindBankCardActivity must
        // fetch it with getSerializable("PerformanceAndCommissionBean") and cast it back.
        bundle.putSerializable("PerformanceAndCommissionBean", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startCustomerNotifications(Context context) {
        Intent intent = new Intent(context, CustomerNotificationsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // After the screen is launched, a StoreStatus with refresh set to true is posted on the
        // default EventBus; the post is not sticky, so only subscribers registered at that moment
        // receive it.
        StoreStatus status = new StoreStatus();
        status.setRefresh(true);
        EventBus.getDefault().post(status);
    }

    public static void startOrderDetailNoBack(Context context, String orderId) {
        // Fixes the back flag to false for this launch.
        startOrderDetailPage(context, orderId, false);
    }

    public static void startOrderDetailPage(Context context, String orderId, boolean isBack) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConstants.DETAIL_ORDER_ID_KEY, orderId);
        // Here the back flag rides on the Intent, so it belongs to this launch alone and does not
        // touch the preference of the same key.
        intent.putExtra(AppConstants.IS_BACK_KEY, isBack);
        context.startActivity(intent);
    }

    public static void startVoucherDetailNew(BaseActivity baseActivity, String recordId) {
        Intent intent = new Intent(baseActivity, VoucherDetailNewActivity.class);
        // The list type is fixed at VOUCHER_TYPE_ONE; callers cannot choose another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConstants.RECORD_ID_KEY, recordId);
        intent.putExtra(AppConstants.VOUCHER_LIST_TYPE_KEY, AppConstants.VOUCHER_TYPE_ONE);
        baseActivity.startActivity(intent, false);
    }

    public static void startVoucherDetailWithType(Activity baseActivity, String recordId, int couponType) {
        Intent intent = new Intent(baseActivity, VoucherDetailNewActivity.class);
        intent.putExtra(AppConstants.RECORD_ID_KEY, recordId);
        // Unlike startVoucherDetailNew, this also sends the caller's coupon type, sets no task
        // flag, and accepts any Activity.
        intent.putExtra(AppConstants.COUPON_TYPE_KEY, couponType);
        intent.putExtra(AppConstants.VOUCHER_LIST_TYPE_KEY, AppConstants.VOUCHER_TYPE_ONE);
        baseActivity.startActivity(intent);
    }

    public static void setPreSaleIconText(Activity activity, TextView tvName, String name, int start, int end) {
        final SpannableString spannableString = new SpannableString(name);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        // Each side is cut by a sixth using integer division, leaving about 5/6 of the intrinsic
        // size: a 60 by 36 px drawable becomes 50 by 30, and a width of 64 becomes 64 - 10 = 54.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - drawable.getIntrinsicWidth() / 6,
                drawable.getIntrinsicHeight() - drawable.getIntrinsicHeight() / 6);
        // The image is drawn in place of the characters from start up to but not including end;
        // start and end must lie within name, with start no greater than end, or setSpan throws an
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvName.setText(spannableString);
        tvName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void startInvitationRecord(Context context) {
        context.startActivity(new Intent(context, InvitationRecordActivity.class));
    }

    /**
     * Dispatches on the model's type. Type 1 opens the link id as a URL without the location and
     * type 2 opens it with the saved location; both reset the stored back flag to false, and
     * concatenating with "" turns the id into a string whatever its type. Type 3 opens getUrl
     * directly and leaves the back flag as it was. Any other type does nothing.
     */
    public static void openLinkByType(BaseActivity baseActivity, BaseModel model) {
        switch (model.getType()) {
            case 1:
                openH5PageWithoutLocation(baseActivity, "" + model.getLinkId(), false);
                break;
            case 2: {
                openH5PageWithLocation(baseActivity, "" + model.getLinkId(), false);
                break;
            }
            case 3:
                new WebPageLauncher(baseActivity).openByUrl(model.getUrl());
                break;

            default:
                break;
        }
    }

    /**
     * The receiver reads modularId under the literal key "modularId", the same key used by
     * startGoodsModule and the two coupon starters.
     */
    public static void startGoodsMoreList(BaseActivity baseActivity, String modularId) {
        Intent intent = new Intent(baseActivity, GoodsMoreListActivity.class);
        intent.putExtra("modularId", modularId);
        baseActivity.startActivity(intent, false);
    }

    public static void startGoodsModule(Context context, String modularId, boolean newModule) {
        Intent intent = new Intent(context, GoodsModuleActivty.class);
        intent.putExtra("modularId", modularId);
        intent.putExtra("newModule", newModule);

        context.startActivity(intent);
    }

    /**
     * The three values travel under keys that differ from the parameter names (selectedItemId,
     * isChangeGood, isCloseModuleWhenExit), and GoodsSelectActivity must use those keys.
     */
    public static void startGoodsSelect(Context context, String selectedGoodsId, boolean changeGood, boolean closeModuleWhenExit) {
        Intent intent = new Intent(context, GoodsSelectActivity.class);
        intent.putExtra("selectedItemId", selectedGoodsId);
        intent.putExtra("isChangeGood", changeGood);
        intent.putExtra("isCloseModuleWhenExit", closeModuleWhenExit);
        context.startActivity(intent);
    }

    public static void startGroupBuySelect(Context context, String groupBuyId, String type, int size, boolean newModuler, String modularId) {
        Intent intent = new Intent(context, GroupBuySelectActivity.class);
        // The group-buy id reuses AppConstants.GROUP_ID_KEY, the key that startIMGoodsSelect fills
        // with a different group id; type is sent as a String and size as an int.
        intent.putExtra(AppConstants.GROUP_ID_KEY, groupBuyId);
        intent.putExtra("type", type);
        intent.putExtra("size", size);
        intent.putExtra("isNewModular", newModuler);
        intent.putExtra("belowModularId", modularId);
        context.startActivity(intent);
    }

    public static void startGroupBuyEdit(Context context, boolean newModuler, String modularId) {
        Intent intent = new Intent(context, GroupBuyEditActivity.class);
        intent.putExtra("isNewModular", newModuler);
        intent.putExtra("belowModularId", modularId);
        context.startActivity(intent);
    }

    /**
     * startChoiceCoupon and startEditCoupon send the same six extras under the same keys and
     * differ only in the target screen, so a change to one key must be made in both; the coupon
     * ids go under "jsonCouponIds" and the module key under "modularId".
     */
    public static void startChoiceCoupon(Context context, String couponId, boolean couponModule, String modulerKey, String style, String modularTitle, String icon) {
        Intent intent = new Intent(context, ChoiceCouponActivity.class);
        intent.putExtra("jsonCouponIds", couponId);
        intent.putExtra("newModule", couponModule);
        intent.putExtra("modularId", modulerKey);
        intent.putExtra("modularStyle", style);
        intent.putExtra("modularTitle", modularTitle);
        intent.putExtra("modularIcon", icon);
        context.startActivity(intent);
    }

    public static void startEditCoupon(Context context, String couponId, boolean couponModule, String modulerKey, String style, String modularTitle, String icon) {
        Intent intent = new Intent(context, EditCouponActivity.class);
        intent.putExtra("jsonCouponIds", couponId);
        intent.putExtra("newModule", couponModule);
        intent.putExtra("modularId", modulerKey);
        intent.putExtra("modularStyle", style);
        intent.putExtra("modularTitle", modularTitle);
        intent.putExtra("modularIcon", icon);
        context.startActivity(intent);
    }

    public static void openH5Recruit(Context context) {
        new WebPageLauncher(context).openLoginPage();
    }

    /**
     * Calls the same openHome as openH5Index with nothing else set, so the two helpers behave the
     * same.
     */
    public static void openH5Shop(Context context) {
        new WebPageLauncher(context).openHome();
    }

    public static void openH5Promotion(Context context) {
        new WebPageLauncher(context).openCurrentPage();
    }

    public static void startInviteOpenCard(Context context) {
        context.startActivity(new Intent(context, InviteOpenCardActivity.class));
    }

    public static void startInvitedStorekeeperRecord(Context context) {
        context.startActivity(new Intent(context, InvitedStorekeeperRecordActivity.class));
    }

    public static void startDistributionSalesData(Context context) {
        context.startActivity(new Intent(context, DistributionSalesDataActivity.class));
    }

    public static void startMyLevel(Context context) {
        context.startActivity(new Intent(context, MyLevelActivity.class));
    }

    public static void startInviteGuider(Context context) {
        context.startActivity(new Intent(context, InviteGuiderActivity.class));
    }

    /**
     * The guider id goes out as a String under the literal key "guiderId".
     */
    public static void startStorekeeperInfo(Context context, String guiderId) {
        Intent intent = new Intent(context, StorekeeperInfoActivity.class);
        intent.putExtra("guiderId", guiderId);
        context.startActivity(intent);

    }

    public static void openH5Invite(Context context) {
        new WebPageLauncher(context).openCustomer();
    }

    public static void openH5Rank(Context context) {
        new WebPageLauncher(context).openHelpPage();
    }

    /**
     * addFlags keeps any existing flags and adds NEW_TASK, so this can run from a non-Activity
     * context; fromMark is an int and the other three are strings, with tagId under TAG_IDS_KEY
     * and toUsers under a literal key.
     */
    public static void startIMGoodsSelect(Context context, int fromMark, String tagId, String groupId, String toUsers) {
        Intent intent = new Intent(context, IMGoodsSelectActivity.class);
        intent.putExtra("fromMark", fromMark);
        intent.putExtra(AppConstants.TAG_IDS_KEY, tagId);
        intent.putExtra(AppConstants.GROUP_ID_KEY, groupId);
        intent.putExtra("toUsers", toUsers);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
