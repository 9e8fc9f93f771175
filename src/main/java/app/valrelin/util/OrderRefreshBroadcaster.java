package app.valrelin.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 订单刷新广播工具。
 *
 * <p>统一收口订单刷新相关的 Intent Action 和广播发送逻辑。
 */

public class OrderRefreshBroadcaster {

    /** 刷新订单详情页的广播 Action */
    private static final String ACTION_REFRESH_ORDER_DETAIL = "REFRESH_ORDER_DETAIL";

    /** 刷新订单列表页的广播 Action */
    private static final String ACTION_REFRESH_ORDER_LIST = "ACTION_REFRESH_ORDER_LIST";

    /** EXTRA：订单类型，用于 sendRefreshOrderList 的附加数据 */
    public static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";

    /**
     * 发送"刷新订单详情"广播。
     *
     * @param activity  当前 Activity
     */
    public static void sendRefreshOrderDetail(Activity activity) {
        // This is a global broadcast: receivers must register this exact action string.
        activity.sendBroadcast(new Intent(ACTION_REFRESH_ORDER_DETAIL));
    }

    /**
     * 发送"刷新订单列表"广播，同时携带订单类型。
     *
     * @param activity   当前 Activity
     * @param orderType  订单类型（int）
     */
    public static void sendRefreshOrderList(Activity activity, int orderType) {
        // Receivers must register the exact string "ACTION_REFRESH_ORDER_LIST", which is prefixed
        // differently from the detail action.
        Intent intent = new Intent(ACTION_REFRESH_ORDER_LIST);
        // The extra is stored as an int, so read it with getIntExtra.
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        activity.sendBroadcast(intent);
    }
}
