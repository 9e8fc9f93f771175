/*
 * Holds the app's shared string keys and integer codes as public static final fields, with no
 * methods and no state that changes. The strings name preference entries, Intent extras and other
 * identifiers. PageNavigator in this package reads several of them when it fills Intents and
 * preferences, so a sender and a receiver agree only while both use the same constant. Every field
 * is a primitive or a String initialised with a literal, so each is a compile-time constant that
 * javac copies into the classes that use it. A changed value therefore takes effect only in code
 * that is recompiled.
 */
package app.valrelin.util;

public class AppConstants {

    public static final String ACTION_SEND_MESSAGE_SUCCESS = "action_send_message_success";
    public static final String ACTION_REFRESH_COMMISSION = "ACTION_REFRESH_COMMISSION";
    public static final String ACTION_UPDATE_PATCH_COMPLETE = "ACTION_UPDATE_PATCH_COMPLETE";
    public static final String ACTION_CLOSE_DRAWER = "ACTION_CLOSE_DRAWER";
    public static final String ACTION_SHOW_LOGIN_OUT_DIALOG = "ACTION_SHOW_LOGIN_OUT_DIALOG";

    // ============ Location ============
    public static final String CURRENT_LOCATION_KEY = "CurrentLocation";
    public static final String CURRENT_CITY_KEY = "currentCity";
    public static final String CURRENT_CITY_CODE_KEY = "currentCityCode";
    public static final String DEFAULT_POSTAL_CODE = "000000";

    // ============ Catalog ============
    public static final String CATALOG_KEY = "catalog";
    public static final int ORDER_TAB_ALL = 0;
    public static final int ORDER_TAB_PENDING = 1;
    public static final int ORDER_TAB_DONE = 2;
    public static final int FILTER_ALL = 0;
    public static final int FILTER_SELF = 1;

    public static final String REFRESH_CUSTOMER_GROUP = "refresh_customer_group";
    /**
     * Both page-size constants equal 9, so code that compares by value cannot tell which one was
     * used, and a switch cannot list both as case labels.
     */
    public static final int PAGE_SIZE_NINE = 9;
    public static final int PAGE_SIZE_NINE_ALT = 9;

    // ============ Detail ============
    public static final String ORDER_ID_KEY = "order_id";
    public static final String KEY_WORD_KEY = "key_word";
    public static final String REQUIREMENT_KEY = "requirement";
    /**
     * The sort codes run 0 to 4 with no gaps; a value outside that range matches none of them.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 2;
    public static final int SORT_BY_TIME = 3;
    public static final int SORT_BY_AMOUNT = 4;
    public static final int LIST_TYPE_TWO = 2;
    public static final int PAGE_TYPE_FOUR = 4;
    public static final int PAGE_TYPE_FIVE = 5;
    public static final int PAGE_TYPE_SIX = 6;
    public static final int PAGE_TYPE_SEVEN = 7;
    public static final int PAGE_TYPE_ELEVEN = 11;

    public static final String BUSINESS_MOBILE_KEY = "businessmobile";
    /**
     * The LEVEL_*_B values overlap the LEVEL_* group further down, where 1 to 4 appear in both, so
     * an int alone does not show which group it came from; LEVEL_SIX_B is 6 and LEVEL_FIVE_B is 5
     * despite the order of their lines.
     */
    public static final int LEVEL_ONE_B = 1;
    public static final int LEVEL_TWO_B = 2;
    public static final int LEVEL_THREE_B = 3;
    public static final int LEVEL_FOUR_B = 4;
    public static final int LEVEL_SIX_B = 6;
    public static final int LEVEL_FIVE_B = 5;
    public static final int LEVEL_SEVEN_B = 7;

    public static final String IS_FIRST_IN_KEY = "isFirstIn";

    /***************** 消息未读数 ******************/
    public static final int BADGE_MAX_99 = 99;
    public static final String BADGE_TEXT_99_PLUS = "99+";

    public static final String IM_ACCOUNT_HAS_CREATE_KEY = "IM_ACCOUNT_HAS_CREATE";

    public static final String EXTRA_HAS_JOIN_BRAND = "extra_has_join_brand";
    public static final String EXTRA_BUSINESS_ID = "extra_business_id";
    public static final String IS_LOGIN_IM_KEY = "ISLOGIN_IM";
    public static final int STATE_ZERO = 0;

    public static final String ACTION_REFRESH_PRODUCT_FRAGMENT = "action_refresh_product_fragment";

    public static final String ACTION_ADD_BRAND_SUCCESS = "action_add_brand_success";

    public static final String ACTION_ORDER_GOTO = "action_order_goto";

    public static final String ACTION_SEND_COUPON_SUCCESS = "action_send_coupon_success";


    public static final int SOURCE_ONE_A = 1;
    public static final int SOURCE_TWO_B = 2;
    public static final int SOURCE_THREE_C = 3;

    /*************** 绑定淘宝用到的key  ***************/
    public static final String IS_BIND_TAOBAO_KEY = "isBindTaoBao";

    public static final String IS_SELF_ORDER_TRADE_KEY = "isSelfOrderTrade";

    public static final String APP_TYPE_KEY = "appType";
    public static final String APP_NAME_KEY = "appName";
    public static final String APP_LOGO_KEY = "appLogo";
    public static final String STORE_NAME_KEY = "storeName";
    public static final String MAJOR_BUSINESS_KEY = "majorBusines";
    public static final String APP_DOWNLOAD_URL_KEY = "appDownloadUrl";

    public static final String ACTION_OPEN_CUSTOMER_LIST = "action_main_open_customer_list";

    public static final String ORDER_DETAIL_PAGE = "OrderDetail";

    /*************** 订单详情使用  ***************/
    public static final String DETAIL_ORDER_ID_KEY = "detail_orderId";   //订单详情
    public static final String IS_FROM_REFUND_ORDER_KEY = "IS_FROM_REFUND_ORDER";

    /**
     * Keys for the ids that the two refund detail starters in PageNavigator send: the goods id to
     * RefundGoodsOrderDetailsActivity and the money id to RefundOrderDetailActivity.
     */
    public static final String GOODS_ID_KEY = "GOODS_ID";
    public static final String MONEY_ID_KEY = "MONEY_ID";

    public static final String REFRESH_IM_PUSH_KEY = "REFRESH_IM_PUSH";
    public static final String GUIDER_KNOWLEDGE_KEY = "guiderKnowledge";
    public static final String GUIDER_ACTIVITY_KEY = "guiderActivity";
    public static final String GUIDER_NEW_KEY = "guiderNew";

    public static final int SUB_TYPE_ONE = 1;

    public static final String AUTO_REPLY_TEXT_KEY = "AUTO_REPLY_TEXT";

    public static final String AMAP_LAT_KEY = "AMAP_LAT";
    public static final String AMAP_LNG_KEY = "AMAP_LNG";
    public static final String AMAP_ADDRESS_KEY = "AMAP_ADDRESS";

    public static final int STATUS_FIVE = 5;
    public static final int STATUS_SIX = 6;

    public static final int STATUS_THREE = 3;

    public static final String REFRESH_GUIDER_BANK_INFO = "REFRESH_GUIDER_BANK_INFO";
    public static final String ORDER_TYPE_KEY = "ORDER_TYPE";
    public static final int ORDER_TYPE_ONE = 1;
    public static final int ORDER_TYPE_TWO = 2;

    /**
     * The step codes run 1 to 9 and then jump to 11; no constant here equals 10.
     */
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    public static final int STEP_FOUR = 4;
    public static final int STEP_FIVE = 5;
    public static final int STEP_SIX = 6;
    public static final int STEP_SEVEN = 7;
    public static final int STEP_EIGHT = 8;
    public static final int STEP_NINE = 9;
    public static final int STEP_ELEVEN = 11;

    /**
     * Several mode codes share a value: MODE_ZERO, MODE_NONE and MODE_ZERO_ALT are all 0, and
     * MODE_ONE and MODE_ONE_ALT are both 1, so a switch may name only one of each set.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE_ALT = 1;
    public static final int MODE_THREE = 3;
    public static final int MODE_FIVE = 5;
    public static final int MODE_EIGHT = 8;
    public static final int MODE_NINE = 9;
    public static final int MODE_NONE = 0;
    public static final int MODE_ZERO_ALT = 0;

    public static final String ACTION_REFRESH_COMMENT_MESSAGE = "ACTION_REFRESH_COMMENT_MESSAGE";
    public static final String EXTRA_SEND_SUCCEED_MOBILES = "EXTRA_SEND_SUCCEED_MOBILES";

    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";


    public static final String FROM_IM = "FROM_IM";
    public static final String FROM_CUSTOMER_INFO = "FROM_CUSTOMER_INFO";

    public static final int FLAG_ONE = 1;
    public static final int FLAG_SIX = 6;

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    /**
     * Equal to LEVEL_ONE; either name yields the same int.
     */
    public static final int LEVEL_ONE_ALT = 1;

    public static final String EXTRA_WITHDRAW_COMMISSION_IS_UPDATE = "EXTRA_WITHDRAW_COMMISSION_IS_UPDATE";

    /**
     * The yen/yuan sign U+00A5; the literal stays correct only if the source is compiled with the
     * encoding it was saved in.
     */
    public static final String CURRENCY_SYMBOL = "¥";
    /**
     * Channel codes are declared out of numeric order (3, 1, 5, 4), and CHANNEL_ONE_ALT below
     * repeats 1, leaving CHANNEL_TWO as the only 2.
     */
    public static final int CHANNEL_THREE = 3;
    public static final int CHANNEL_ONE = 1;
    public static final int CHANNEL_FIVE = 5;
    public static final int CHANNEL_FOUR = 4;

    /**
     * Both voucher starters in PageNavigator send VOUCHER_TYPE_ONE under this key; neither takes
     * the list type from its caller.
     */
    public static final String VOUCHER_LIST_TYPE_KEY = "VOUCHER_LIST_TYPE";
    public static final int VOUCHER_TYPE_ONE = 1;
    public static final int VOUCHER_TYPE_TWO = 2;

    public static final String INTEGRAL_LIST_TYPE_KEY = "INTEGRAL_LIST_TYPE";
    public static final int INTEGRAL_TYPE_ONE = 1;
    public static final int INTEGRAL_TYPE_ZERO = 0;

    public static final String ACTION_REFRESH_REMARK_MESSAGE = "ACTION_REFRESH_REMARK_MESSAGE";

    public static final String ACTION_REFRESH_CUSTOMER_INTEGRAL = "ACTION_REFRESH_CUSTOMER_INTEGRAL";


    /**
     * startVoucherDetailWithType sends the caller's coupon type as an int under this key.
     */
    public static final String COUPON_TYPE_KEY = "CouponType";

    public static final String FASTREPLY_SINGLE_KEY = "FASTREPLY_SENSINGLE";

    /**
     * startIMGoodsSelect sends its tag id string under this key.
     */
    public static final String TAG_IDS_KEY = "tagIds";


    /*************** 群发 ***************/
    public static final String GROUP_ID_KEY = "groupId";
    public static final String TO_USER_KEY = "toUser";
    public static final String GROUP_NAME_KEY = "groupName";

    /**
     * KIND_TWO, KIND_TWO_ALT and KIND_TWO_B are all 2, so they are interchangeable wherever an int
     * is compared.
     */
    public static final int KIND_TWO = 2;

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO_ALT = 2;

    /**
     * startCustomerInfo stores an int under this key, so the receiver must read it with
     * getIntExtra; getStringExtra would give null.
     */
    public static final String CUSTOMER_ID_KEY = "customerId";
    public static final String IS_SERVICE_GUIDER_KEY = "isServiceGuider";

    public static final String COUPON_ID_KEY = "couponId";
    public static final int KIND_TWO_B = 2;

    /***********************关闭Activity广播 重新登录关闭MainActivity**********************/
    public static final String ACTION_CLOSE_MAIN_FOR_RELOGIN = "CLOSE_MAINACTIVITY_FOR_RELOGIN";
    public static final String ACTION_REFRESH_ORDER_LIST = "ACTION_REFRESH_ORDER_LIST";
    public static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";
    public static final String ACTION_ORDER_STATE_CHANGE_REFRESH = "ACTION_ORDER_STATE_CHANGE_REFRESH";
    public static final String ACTION_CLOSE_ORDER_LIST = "ACTION_CLOSE_ORDER_LIST";
    //关闭订单详情
    public static final String ACTION_CLOSE_ORDER_DETAIL = "ACTION_CLOSE_ORDER_DETAIL";
    //关闭绑定手机号页面
    public static final String ACTION_CLOSE_BINDING_MOBILE = "ACTION_CLOSE_BINDINGMOBILE";
    //关闭登录页面
    public static final String ACTION_CLOSE_LOGIN = "ACTION_CLOSE_LOGIN";

    /**
     * These two values are not the constant names spelled out, and matching is on the value, so
     * outside code must use the constants rather than retyping the names.
     */
    public static final String DELETE_DYNAMIC_COMMENT = "DETELE_DYNAMIC_COMMENT";

    public static final String DELETE_DYNAMIC_REPLY = "DETELE_DYNAMIC_REPLY";

    public static final String REPLY_DYNAMIC_COMMENT = "REPLY_DYNAMIC_COMMENT";

    public static final String REPLY_DYNAMIC = "REPLY_DYNAMIC";

    /******************** 黑名单 ********************/
    public static final String ACTION_REFRESH_BLACKLIST = "ACTION_REFRESH_BLACKLIST";

    public static final String ACTION_REFRESH_CUSTOMER_INFO = "ACTION_REFRESH_CUSTOMER_INFO";

    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;

    public static final int CHANNEL_ONE_ALT = 1;
    public static final int CHANNEL_TWO = 2;

    public static final int CHOICE_ONE = 1;
    public static final int CHOICE_TWO = 2;
    public static final int CHOICE_THREE = 3;
    public static final int CHOICE_FOUR = 4;

    public static final int RESULT_CODE_100 = 100;
    public static final int RESULT_CODE_101 = 101;
    public static final int RESULT_CODE_102 = 102;
    public static final int RESULT_CODE_103 = 103;
    public static final int RESULT_CODE_104 = 104;


    public static final int REQUEST_CODE_1000 = 1000;
    public static final int REQUEST_TWO = 2;
    public static final int REQUEST_THREE = 3;
    public static final String PROTOCOL_TITLE_KEY = "PROTOCOL_TITLE";

    /**
     * Both voucher starters in PageNavigator send the record id string under this key.
     */
    public static final String RECORD_ID_KEY = "recordId";
    public static final int CODE_SEVEN = 7;
    public static final int CODE_EIGHT = 8;

    public static final String ACTION_PAY_SUCCESS = "ACTION_PAY_SUCCESS";
    public static final String REFRESH_ORDER_DETAIL = "REFRESH_ORDER_DETAIL";
    public static final String SUBBRANCH_INFO_KEY = "SUBBRANCH_INFO";
    /**
     * startOrdersActivity sends the chosen tab as an int under this key.
     */
    public static final String EXTRA_ORDER_TAB_ID = "EXTRA_ORDER_TAB_ID";

    public static final String GUIDER_ALIAS_KEY = "guiderAlias";
    public static final String VIP_LABEL_KEY = "vipLabel";

    public static final String IS_OPEN_INVITE_OPEN_CARD_KEY = "isOpenInviteOpenCard";

    /**
     * As a constant true, any condition on it is decided at compile time, and javac may leave the
     * unreachable branch out of the compiled class.
     */
    public static final boolean ENABLED_FLAG = true;

    /**
     * Used two ways in PageNavigator: the openH5Page methods store it as a boolean preference,
     * while startOrderDetailPage puts it on an Intent as an extra; the two stores are independent
     * and neither updates the other.
     */
    public static final String IS_BACK_KEY = "isBack";

    public static final String WEB_PAGE_BEAN_KEY = "WEB_PAGE_BEAN";
    public static final String EXTRA_GOODS_TAG = "EXTRA_GOODS_TAG";
    public static final String IS_GUIDE_KEY = "isGuide";
    public static final String GUIDER_USE_UNION_SERVICE_ONLY = "GUIDER_USE_UNION_SERVICE_ONLY";
    public static final String SHOW_WHOLE_SALE_MALL = "SHOW_WHOLE_SALE_MALL";
    public static final String IS_OPEN_CUSTOM_HOME_KEY = "isOpenCustomHome";
    public static final String IS_JIFENYI_KEY = "isJiFenYi";

    public static final String ACTION_REFRESH_GOODS_THREE = "ACTION_REFRESH_GOODS_THREE";

    public static final String EXTRA_GUIDE_INFO = "EXTRA_GUIDE_INFO";

    public static final String EXTRA_FB_LEVEL = "EXTRA_FB_LEVEL";

    public static final String EXTRA_ERROR_LIVE_SHOW = "EXTRA_ERROR_LIVE_SHOW";
    public static final String EXTRA_LIVE_STREAMING_TAG = "EXTRA_LIVE_STREAMING_TAG";

}
