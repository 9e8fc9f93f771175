/*
 * Funnels every endpoint call through one lazily created client and one Volley queue. The endpoint
 * method hands alternating field names and values to post, post turns them into a string map and
 * prefixes the base URL, and send wraps the result in an ApiRequest with a one-attempt, 10-second
 * policy before queueing it. On a Volley worker thread, UrlNetwork performs the HTTP exchange and
 * ApiRequest parses the body as a JSON object; results are then delivered on the main thread. The
 * listener always sees onStart first, on the calling thread, then, unless the request is
 * cancelled, onFinish followed by either onResponse or its Volley error callback.
 */
package app.valrelin.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.u1city.module.http.ApiResponseListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's client of its backend. Each call sends one POST request to the base URL plus the
 * method's name, with the given values as named form parameters, and hands the JSON answer to the
 * listener. The base URL is the system property "valrelin.api" (default: a placeholder host).
 * Requests are tagged with the listener's context, so cancelRequests(context) drops their answers.
 */
public class ApiClient {
    /**
     * This property is read on every post call, so changing it redirects later requests without
     * rebuilding the client. The method name is appended with no separator, so the value needs its
     * own trailing slash, as in base + "login".
     */
    private static final String BASE_URL_PROPERTY = "valrelin.api";
    private static final String DEFAULT_BASE_URL = "http://api.valrelin.invalid/";
    /**
     * Created lazily by getInstance under the class lock; the client and its queue then live for
     * the whole process.
     */
    private static ApiClient instance;

    /**
     * NoCache stores and serves nothing, so every call reaches the network, and UrlNetwork
     * replaces Volley's stock HTTP stack. This constructor gives the queue Volley's default pool
     * of four network threads and delivers results on the main thread.
     */
    private final RequestQueue queue = new RequestQueue(new NoCache(), new UrlNetwork());

    private ApiClient() {
        // Starts the dispatcher threads once; requests added to a queue that was never started
        // would sit there unprocessed.
        queue.start();
    }

    /**
     * synchronized keeps two first calls on different threads from creating two clients with two
     * running queues.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Volley compares tags by identity, so pass the very object the listeners returned from
     * getContext; a null tag makes cancelAll throw IllegalArgumentException. A cancelled request
     * gets neither onFinish nor a result callback, although its onStart has already run.
     */
    public void cancelRequests(Object tag) {
        queue.cancelAll(tag);
    }

    /**
     * Uses the URL exactly as given, not the base URL, and sends no parameters, so the request
     * carries no body.
     */
    public void get(String url, ApiResponseListener listener) {
        send(Request.Method.GET, url, null, listener);
    }

    /**
     * Names sit at even indices and values follow them. An odd count makes the read of
     * namesAndValues[i + 1] throw ArrayIndexOutOfBoundsException, and a name that is not a String
     * throws ClassCastException. Values become strings: null becomes "", 12 becomes "12" and 31.5
     * becomes "31.5". The HashMap keeps one value per name (the last one given) and does not keep
     * the argument order.
     */
    private void post(String path, ApiResponseListener listener, Object... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            params.put((String) namesAndValues[i], value == null ? "" : String.valueOf(value));
        }
        send(Request.Method.POST, System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + path, params, listener);
    }

    private void send(int method, String url, Map<String, String> params, ApiResponseListener listener) {
        // Builds one request per call; the same listener receives the parse result, the error and
        // both lifecycle callbacks.
        ApiRequest request = new ApiRequest(method, url, params, listener);
        // cancelRequests matches against this tag, so all requests made with listeners of one
        // context can be dropped together.
        request.setTag(listener.getContext());
        // A 10000 ms timeout, zero retries and a multiplier of 1 give a single attempt.
        // getTimeoutMs therefore stays at 10000, which UrlNetwork uses for both the connect and
        // the read timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // Runs synchronously on the calling thread before the request is queued, so it comes
        // before onFinish, which Volley posts later on the main thread.
        listener.onStart();
        queue.add(request);
    }

    // ---- sign-in, codes and account ----

    public void login(String mobile, String passwordMd5, ApiResponseListener listener) {
        // The passwordMd5 argument is posted as given under "password"; no hashing happens here.
        post("login", listener, "mobile", mobile, "password", passwordMd5);
    }

    public void getVerificationCode(String mobile, String guiderId, String tag, ApiResponseListener listener) {
        // Posts the same three fields as sendSmsCode; only the endpoint path differs.
        post("getVerificationCode", listener, "mobile", mobile, "guiderId", guiderId, "tag", tag);
    }

    public void sendSmsCode(String mobile, String guiderId, String tag, ApiResponseListener listener) {
        // A null guiderId or tag is posted as an empty field rather than left out.
        post("sendSmsCode", listener, "mobile", mobile, "guiderId", guiderId, "tag", tag);
    }

    public void resetPassword(String password, String mobile, String verifyCode, ApiResponseListener listener) {
        // verifyCode is posted beside the new password and the mobile number; nothing is checked
        // on the client.
        post("resetPassword", listener, "password", password, "mobile", mobile, "verifyCode", verifyCode);
    }

    public void bindMobile(String mobile, String password, String guiderId, ApiResponseListener listener) {
        // password is posted as given, under the same field name that login uses for its
        // passwordMd5 argument.
        post("bindMobile", listener, "mobile", mobile, "password", password, "guiderId", guiderId);
    }

    public void getAppConfig(String versionName, ApiResponseListener listener) {
        // versionName is the only field; checkAppVersion posts it too, together with platform and
        // appVersion.
        post("getAppConfig", listener, "versionName", versionName);
    }

    public void getGuiderDetail(int guiderId, ApiResponseListener listener) {
        // The int id is posted as its decimal string, so 1024 becomes "1024".
        post("getGuiderDetail", listener, "guiderId", guiderId);
    }

    public void getGuiderInfo(int guiderId, ApiResponseListener listener) {
        post("getGuiderInfo", listener, "guiderId", guiderId);
    }

    public void updateGuiderInfo(int guiderId, String guiderLogo, String name, String sex, String mobilePhone,
                                 String province, String city, String district, String address, String guiderBack,
                                 String guiderNick, String guiderSignature, String cardNo, String wechatQrCodeUrl,
                                 ApiResponseListener listener) {
        // Posts all fourteen fields on every call; a null argument is sent as an empty field, not
        // left out, so the server gets every name.
        post("updateGuiderInfo", listener, "guiderId", guiderId, "guiderLogo", guiderLogo, "name", name, "sex", sex,
                "mobilePhone", mobilePhone, "province", province, "city", city, "district", district,
                "address", address, "guiderBack", guiderBack, "guiderNick", guiderNick,
                "guiderSignature", guiderSignature, "cardNo", cardNo, "wechatQrCodeUrl", wechatQrCodeUrl);
    }

    public void uploadImage(ApiResponseListener listener, String tag, String path, String imageType) {
        // Only these three strings are posted; this method reads no file, so path travels as text.
        post("uploadImage", listener, "tag", tag, "path", path, "imageType", imageType);
    }

    public void getGuiderPrivilegeHome(ApiResponseListener listener) {
        // The guide id comes from UserSession when the call is made, not from an argument.
        post("getGuiderPrivilegeHome", listener, "guiderId", app.valrelin.core.UserSession.getGuiderId());
    }

    // ---- goods ----

    public void getProductByItemId(String guiderId, String storeNo, String itemId, ApiResponseListener listener) {
        // itemId is posted under the name "localItemId".
        post("getProductByItemId", listener, "guiderId", guiderId, "storeNo", storeNo, "localItemId", itemId);
    }

    public void getStoreProductByItemId(String guiderId, String itemId, String storeNo, ApiResponseListener listener) {
        // Posts the same fields as getProductByItemId, again with itemId renamed to "localItemId";
        // only the argument order differs, with storeNo last.
        post("getStoreProductByItemId", listener, "guiderId", guiderId, "localItemId", itemId, "storeNo", storeNo);
    }

    public void getProductByBarcode(String guiderId, String barcode, ApiResponseListener listener) {
        post("getProductByBarcode", listener, "guiderId", guiderId, "barcode", barcode);
    }

    public void getProductByCode(String guiderId, String productCode, String storeNo, ApiResponseListener listener) {
        post("getProductByCode", listener, "guiderId", guiderId, "productCode", productCode, "storeNo", storeNo);
    }

    public void searchGoods(String guiderId, int pageIndex, String param3, String param4, String keyword, int param6,
                            int param7, ApiResponseListener listener) {
        // param3, param4, param6 and param7 are sent under exactly those names, next to pageIndex
        // and keyword.
        post("searchGoods", listener, "guiderId", guiderId, "pageIndex", pageIndex, "param3", param3, "param4", param4,
                "keyword", keyword, "param6", param6, "param7", param7);
    }

    public void getGoodsCategories(int goodsSize, String brandId, String categoryId, ApiResponseListener listener) {
        // goodsSize is an int posted as decimal text; a null brandId or categoryId becomes an
        // empty field.
        post("getGoodsCategories", listener, "goodsSize", goodsSize, "brandId", brandId, "categoryId", categoryId);
    }

    public void getMyShopProducts(int guiderId, int pageStart, int pageSize, String brandId, String brandInfo,
                                  String orderTypeInfo, String categoryId, String goodsIds, ApiResponseListener listener) {
        // pageStart is posted under the name "pageIndex", next to pageSize.
        post("getMyShopProducts", listener, "guiderId", guiderId, "pageIndex", pageStart, "pageSize", pageSize,
                "brandId", brandId, "brandInfo", brandInfo, "orderTypeInfo", orderTypeInfo, "categoryId", categoryId,
                "goodsIds", goodsIds);
    }

    public void getGoodsModular(String groupName, int selectedCategory, String selectedGoods, String recommendGoodsId,
                                int sort, String modularId, ApiResponseListener listener) {
        // sort and selectedCategory are ints posted as decimal strings; a null recommendGoodsId or
        // modularId is sent as an empty field.
        post("getGoodsModular", listener, "groupName", groupName, "selectedCategory", selectedCategory,
                "selectedGoods", selectedGoods, "recommendGoodsId", recommendGoodsId, "sort", sort, "modularId", modularId);
    }

    public void getGoodsModularByGroup(String groupId, String groupName, int selectedCategory, String selectedGoods,
                                       int sort, String modularId, ApiResponseListener listener) {
        // Differs from getGoodsModular by sending groupId in place of recommendGoodsId.
        post("getGoodsModularByGroup", listener, "groupId", groupId, "groupName", groupName,
                "selectedCategory", selectedCategory, "selectedGoods", selectedGoods, "sort", sort, "modularId", modularId);
    }

    public void getModuleIconList(int pageSize, ApiResponseListener listener) {
        // Only pageSize is posted; no page index is sent.
        post("getModuleIconList", listener, "pageSize", pageSize);
    }

    public void getModularGoods(String modularId, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("getModularGoods", listener, "modularId", modularId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getCouponList(int guiderId, int param2, int pageIndex, int pageSize, String selectCouponIds,
                              ApiResponseListener listener) {
        // selectCouponIds is one string posted as given, beside guiderId, param2 and the paging
        // ints.
        post("getCouponList", listener, "guiderId", guiderId, "param2", param2, "pageIndex", pageIndex,
                "pageSize", pageSize, "selectCouponIds", selectCouponIds);
    }

    // ---- customers and messages ----

    public void getServiceCustomerList(int itemNum, int type, String keyword, int pageNo, int pageIndex, int pageSize,
                                       ApiResponseListener listener) {
        // Sends both pageNo and pageIndex as separate fields, alongside pageSize.
        post("getServiceCustomerList", listener, "itemNum", itemNum, "type", type, "keyword", keyword, "pageNo", pageNo,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getServiceCustomerTypes(int itemNum, ApiResponseListener listener) {
        // itemNum alone is sent, the same field that getServiceCustomerList and
        // getInvitationCustomerList start with.
        post("getServiceCustomerTypes", listener, "itemNum", itemNum);
    }

    public void getInvitationCustomerList(int itemNum, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("getInvitationCustomerList", listener, "itemNum", itemNum, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getCustomerInfo(int guiderId, String customerId, ApiResponseListener listener) {
        // This overload and the next one post the same two field names, with the types and the
        // argument order swapped; since the fields go into a HashMap, their order in the body need
        // not follow the argument order.
        post("getCustomerInfo", listener, "guiderId", guiderId, "customerId", customerId);
    }

    public void getCustomerInfo(int customerId, ApiResponseListener listener, String guiderId) {
        post("getCustomerInfo", listener, "customerId", customerId, "guiderId", guiderId);
    }

    public void getCustomerChatInfo(int guiderId, int customerId, ApiResponseListener listener) {
        // Both ids are ints here, unlike the getCustomerInfo overloads, which each take one id as
        // a string.
        post("getCustomerChatInfo", listener, "guiderId", guiderId, "customerId", customerId);
    }

    public void getMessageRemindList(int guiderId, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("getMessageRemindList", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void confirmRemind(String guiderId, String recordId, ApiResponseListener listener) {
        post("confirmRemind", listener, "guiderId", guiderId, "recordId", recordId);
    }

    public void getMessageDetail(String messageId, ApiResponseListener listener) {
        post("getMessageDetail", listener, "messageId", messageId);
    }

    public void sendMessage(String param1, String param2, String content, String messageType, String userType,
                            String targetId, int param7, ApiResponseListener listener) {
        // sendMessage and sendGroupMessage post identical field sets and differ only in the
        // endpoint path; sendCustomizeMessage swaps param7 for couponId.
        post("sendMessage", listener, "param1", param1, "param2", param2, "content", content,
                "messageType", messageType, "userType", userType, "targetId", targetId, "param7", param7);
    }

    public void sendGroupMessage(String param1, String param2, String content, String messageType, String userType,
                                 String targetId, int param7, ApiResponseListener listener) {
        post("sendGroupMessage", listener, "param1", param1, "param2", param2, "content", content,
                "messageType", messageType, "userType", userType, "targetId", targetId, "param7", param7);
    }

    public void sendCustomizeMessage(String param1, String param2, String content, String messageType, String userType,
                                     String targetId, int couponId, ApiResponseListener listener) {
        post("sendCustomizeMessage", listener, "param1", param1, "param2", param2, "content", content,
                "messageType", messageType, "userType", userType, "targetId", targetId, "couponId", couponId);
    }

    public void loadFastReplies(int guiderId, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("loadFastReplies", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void saveFastReply(int guiderId, String content, String recordId, ApiResponseListener listener) {
        // content is posted as "fastReplyMessageContent"; recordId goes along as given, or as an
        // empty field when it is null.
        post("saveFastReply", listener, "guiderId", guiderId, "fastReplyMessageContent", content, "recordId", recordId);
    }

    public void deleteFastReply(int guiderId, String recordId, ApiResponseListener listener) {
        post("deleteFastReply", listener, "guiderId", guiderId, "recordId", recordId);
    }

    public void sortFastReply(int guiderId, String fromId, int from, String targetId, ApiResponseListener listener) {
        // fromId and targetId are strings and from is an int; all four are posted under their own
        // names.
        post("sortFastReply", listener, "guiderId", guiderId, "fromId", fromId, "from", from, "targetId", targetId);
    }

    // ---- commissions, orders, invitations, live ----

    public void getCommissions(int guiderId, ApiResponseListener listener) {
        post("getCommissions", listener, "guiderId", guiderId);
    }

    public void getCommissionsByFilter(int guiderId, int bankId, String bankCardNo, String bankRealName, String province,
                                       String city, int param7, String bankCode, ApiResponseListener listener) {
        // bankId and param7 are ints and the rest are strings; a null string becomes an empty
        // field.
        post("getCommissionsByFilter", listener, "guiderId", guiderId, "bankId", bankId, "bankCardNo", bankCardNo,
                "bankRealName", bankRealName, "province", province, "city", city, "param7", param7, "bankCode", bankCode);
    }

    public void getCommissionDetailRecords(int pageIndex, int pageSize, String param3, String year, String month,
                                           String typeId, int sortFrom, int commissionType, ApiResponseListener listener) {
        // year and month are strings here but month is an int in getOrderCommissionList; both end
        // up as decimal text in the form, so month 3 and "3" post the same.
        post("getCommissionDetailRecords", listener, "pageIndex", pageIndex, "pageSize", pageSize, "param3", param3,
                "year", year, "month", month, "typeId", typeId, "sortFrom", sortFrom, "commissionType", commissionType);
    }

    public void getCommissionTypeList(String guiderCode, String commissionType, ApiResponseListener listener) {
        // Both arguments are strings here, while getCommissionDetailRecords takes commissionType
        // as an int; either way the form carries text.
        post("getCommissionTypeList", listener, "guiderCode", guiderCode, "commissionType", commissionType);
    }

    public void getOnlineCommissionDetail(int guiderId, int wayFlag, String orderNo, ApiResponseListener listener) {
        // getOnlineCommissionDetail and getOfflineCommissionDetail post the same three fields to
        // different paths.
        post("getOnlineCommissionDetail", listener, "guiderId", guiderId, "wayFlag", wayFlag, "orderNo", orderNo);
    }

    public void getOfflineCommissionDetail(int guiderId, int wayFlag, String orderNo, ApiResponseListener listener) {
        post("getOfflineCommissionDetail", listener, "guiderId", guiderId, "wayFlag", wayFlag, "orderNo", orderNo);
    }

    public void getOfflineOrderDetail(int guiderId, String recordId, ApiResponseListener listener) {
        post("getOfflineOrderDetail", listener, "guiderId", guiderId, "recordId", recordId);
    }

    public void requestInviteOpenCardRecords(int pageIndex, int pageSize, ApiResponseListener listener) {
        // Only paging is posted; no guide id is sent with this call.
        post("requestInviteOpenCardRecords", listener, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getInvitedStorekeeperRecords(int pageIndex, int pageSize, String inviteType, String years,
                                             String months, ApiResponseListener listener) {
        // years and months are strings, posted as given under those plural names.
        post("getInvitedStorekeeperRecords", listener, "pageIndex", pageIndex, "pageSize", pageSize,
                "inviteType", inviteType, "years", years, "months", months);
    }

    public void getLiveTaskDetail(int guiderId, int liveId, ApiResponseListener listener) {
        // Posts the same two fields as getLiveTask, to a different path.
        post("getLiveTaskDetail", listener, "guiderId", guiderId, "liveId", liveId);
    }

    // ---- guidertalking ----

    public void getGuiderDynamicList(int guiderId, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("getGuiderDynamicList", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getGuiderAlbumList(int guiderId, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("getGuiderAlbumList", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void updateGuider(int guiderId, String guiderLogo, String guiderBack, String guiderNick,
                             String guiderSignature, ApiResponseListener listener) {
        // Sends a five-field subset of updateGuiderInfo's fields to its own path.
        post("updateGuider", listener, "guiderId", guiderId, "guiderLogo", guiderLogo, "guiderBack", guiderBack,
                "guiderNick", guiderNick, "guiderSignature", guiderSignature);
    }

    public void getDynamicDetail(int guiderId, String dynamicId, ApiResponseListener listener) {
        post("getDynamicDetail", listener, "guiderId", guiderId, "dynamicId", dynamicId);
    }

    public void getDynamicCommentList(int guiderId, int pageIndex, int pageSize, String dynamicId,
                                      ApiResponseListener listener) {
        post("getDynamicCommentList", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "dynamicId", dynamicId);
    }

    public void addDynamicComment(String guiderId, String dynamicId, String content, ApiResponseListener listener) {
        // guiderId is a string here, unlike getDynamicCommentList, which takes an int.
        post("addDynamicComment", listener, "guiderId", guiderId, "dynamicId", dynamicId, "content", content);
    }

    public void replyDynamicComment(String guiderId, int replyType, String content, String targetId,
                                    ApiResponseListener listener) {
        // replyType is an int posted as decimal text; targetId is sent as given.
        post("replyDynamicComment", listener, "guiderId", guiderId, "replyType", replyType, "content", content,
                "targetId", targetId);
    }

    public void deleteDynamicComment(String guiderId, String commentId, ApiResponseListener listener) {
        post("deleteDynamicComment", listener, "guiderId", guiderId, "commentId", commentId);
    }

    public void deleteCommentReply(String guiderId, long replyId, ApiResponseListener listener) {
        // replyId is a long, and String.valueOf keeps all its digits, so 12345678901 is posted as
        // "12345678901".
        post("deleteCommentReply", listener, "guiderId", guiderId, "replyId", replyId);
    }

    public void getDynamicPraises(int guiderId, int dynamicId, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("getDynamicPraises", listener, "guiderId", guiderId, "dynamicId", dynamicId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    public void uploadImages(ApiResponseListener listener, String fileName, String imageData, String toAlbum) {
        // Adds guiderId, read from UserSession at call time, to the three caller fields. imageData
        // is an ordinary form field, so it is URL-encoded into the body like any other value.
        post("uploadImages", listener, "fileName", fileName, "imageData", imageData, "toAlbum", toAlbum,
                "guiderId", app.valrelin.core.UserSession.getGuiderId());
    }

    public void publishDynamic(int guiderId, String content, String goods, String pictures,
                               ApiResponseListener listener) {
        // goods and pictures are strings posted as given; this method does not build them.
        post("publishDynamic", listener, "guiderId", guiderId, "content", content, "goods", goods,
                "pictures", pictures);
    }

    /** A Volley request whose answer is a JSON object, handed to an ApiResponseListener. */
    private static class ApiRequest extends Request<JSONObject> {
        /**
         * This is null for get, which makes Volley's getBody return null; otherwise it holds the
         * form fields built by post.
         */
        private final Map<String, String> params;
        private final ApiResponseListener listener;

        ApiRequest(int method, String url, Map<String, String> params, ApiResponseListener listener) {
            // The listener is also handed to Volley as the error listener, so super.deliverError
            // reaches it.
            super(method, url, listener);
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() {
            // Volley's getBody form-encodes this map (UTF-8 by default), and getBodyContentType
            // labels it application/x-www-form-urlencoded; an empty map also yields a null body.
            return params;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // UrlNetwork stores the header under exactly "Content-Type", and the map lookup is
                // case-sensitive.
                String type = response.headers.get("Content-Type");
                // Takes everything after "charset=", so "application/json; charset=UTF-8" yields
                // "UTF-8"; without a charset, the HTTP default ISO-8859-1 is used.
                String charset = type != null && type.contains("charset=")
                        ? type.substring(type.indexOf("charset=") + 8) : "ISO-8859-1";
                // Runs on a network thread; the null cache entry fits NoCache, which stores
                // nothing anyway.
                return Response.success(new JSONObject(new String(response.data, charset)), null);
            } catch (Exception e) {
                // An unknown charset name, a body that is not a JSON object, or any other
                // exception becomes a ParseError, delivered through deliverError.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // onFinish comes before onResponse, and both run on the delivery thread.
            listener.onFinish();
            listener.onResponse(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            // onFinish runs for failures too, before the listener's error callback, so it pairs
            // with onStart for every delivered request.
            listener.onFinish();
            super.deliverError(error);
        }
    }

    /** Volley's transport over HttpURLConnection (the toolbox stacks need Apache HTTP classes). */
    private static class UrlNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            HttpURLConnection connection = null;
            try {
                // Opens a new connection per request; it defaults to GET, and setDoOutput below
                // turns it into a POST.
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                // getTimeoutMs comes from the retry policy set in send, which makes it 10000 ms
                // here.
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                // May throw AuthFailureError, a VolleyError, which passes out of this method
                // unwrapped.
                byte[] body = request.getBody();
                if (request.getMethod() == Request.Method.POST) {
                    connection.setDoOutput(true);
                    // For ApiRequest this is the form-encoded content type with charset UTF-8.
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream os = connection.getOutputStream();
                    // Writes zero bytes when there are no fields, as for getHomeLayoutType, so the
                    // POST still has a body stream.
                    os.write(body != null ? body : new byte[0]);
                    os.close();
                }
                // This sends the request and blocks until the status line arrives or the read
                // timeout fires.
                int status = connection.getResponseCode();
                // A status of 400 or above reads the error stream, which may be null; in that case
                // the body stays empty.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop; each read takes
                // up to 4096 bytes.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                if (in != null) {
                    in.close();
                }
                // Only Content-Type is kept, possibly with a null value, in which case
                // parseNetworkResponse falls back to ISO-8859-1.
                NetworkResponse response = new NetworkResponse(status, out.toByteArray(),
                        Collections.singletonMap("Content-Type", connection.getContentType()), false);
                if (status >= 400) {
                    // ServerError keeps the status and body for the error callback; it is a
                    // VolleyError, not an IOException, so the catch below leaves it alone.
                    throw new ServerError(response);
                }
                return response;
            } catch (IOException e) {
                // Timeouts (SocketTimeoutException), unknown hosts and refused connections are all
                // IOExceptions and surface as NoConnectionError.
                throw new NoConnectionError(e);
            } finally {
                if (connection != null) {
                    // Runs on success and on every thrown error, releasing the connection either
                    // way.
                    connection.disconnect();
                }
            }
        }
    }

    // ---- withdrawal, coupon and group-buy modules ----

    public void getWithdrawCommissionInfo(int guiderId, ApiResponseListener listener) {
        post("getWithdrawCommissionInfo", listener, "guiderId", guiderId);
    }

    public void applyWithdraw(int guiderId, String amount, int withdrawMethod, ApiResponseListener listener) {
        // amount is posted as text under "withdrawAmount", so its formatting is up to the caller;
        // withdrawMethod goes as a decimal string.
        post("applyWithdraw", listener, "guiderId", guiderId, "withdrawAmount", amount, "withdrawMethod", withdrawMethod);
    }

    public void getWithdrawLogs(int guiderId, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("getWithdrawLogs", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getCouponById(int couponId, String couponCode, ApiResponseListener listener) {
        post("getCouponById", listener, "couponId", couponId, "couponCode", couponCode);
    }

    public void getCouponModular(String modularId, ApiResponseListener listener) {
        post("getCouponModular", listener, "modularId", modularId);
    }

    public void addCouponModular(String couponJson, String modularStyle, String modularTitle, String modularIcon,
                                 String belowModularId, ApiResponseListener listener) {
        // modularId is posted as an empty string on every add, while modifyCouponModular posts the
        // caller's id under the same name.
        post("addCouponModular", listener, "modularId", "", "couponJson", couponJson, "modularStyle", modularStyle,
                "modularTitle", modularTitle, "modularIcon", modularIcon, "belowModularId", belowModularId);
    }

    public void modifyCouponModular(String modularId, String couponJson, String modularStyle, String modularTitle,
                                    String modularIcon, ApiResponseListener listener) {
        // The other fields match addCouponModular apart from belowModularId, which is not sent.
        post("modifyCouponModular", listener, "modularId", modularId, "couponJson", couponJson, "modularStyle",
                modularStyle, "modularTitle", modularTitle, "modularIcon", modularIcon);
    }

    public void addGroupModular(String groupJson, int modularStyle, String modularTitle, String modularIcon,
                                String belowModularId, ApiResponseListener listener) {
        // Like addCouponModular, but modularStyle is an int posted as its decimal string, so 2
        // becomes "2".
        post("addGroupModular", listener, "modularId", "", "groupJson", groupJson, "modularStyle", modularStyle,
                "modularTitle", modularTitle, "modularIcon", modularIcon, "belowModularId", belowModularId);
    }

    public void updateGroupModular(String modularId, String groupJson, int modularStyle, String modularTitle,
                                   String modularIcon, ApiResponseListener listener) {
        post("updateGroupModular", listener, "modularId", modularId, "groupJson", groupJson, "modularStyle",
                modularStyle, "modularTitle", modularTitle, "modularIcon", modularIcon);
    }

    // ---- invites ----

    public void requestGuiderInfo(int guiderId, ApiResponseListener listener) {
        post("requestGuiderInfo", listener, "guiderId", guiderId);
    }

    public void checkPhoneRegistered(int guiderId, String mobile, ApiResponseListener listener) {
        post("checkPhoneRegistered", listener, "guiderId", guiderId, "mobile", mobile);
    }

    public void addSmsInviteRecord(int guiderId, String mobile, ApiResponseListener listener) {
        // recordId is posted as an empty string on every call.
        post("addSmsInviteRecord", listener, "recordId", "", "guiderId", guiderId, "mobile", mobile);
    }

    public void getSmsRecords(int guiderId, int pageSize, int pageIndex, ApiResponseListener listener) {
        // pageSize comes before pageIndex in the arguments, and both are ints, so callers must
        // pass them in that order.
        post("getSmsRecords", listener, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    // ---- liveshow ----

    /** Live-show tasks by list type: 0 to do, 1 held, 2 expired or cancelled. */
    public void getLiveTaskList(int guiderId, int type, ApiResponseListener listener) {
        post("getLiveTaskList", listener, "guiderId", guiderId, "type", type);
    }

    public void getLiveTask(int guiderId, int liveId, ApiResponseListener listener) {
        post("getLiveTask", listener, "guiderId", guiderId, "liveId", liveId);
    }

    public void publishLiveStream(String guiderId, String businessId, String liveId, ApiResponseListener listener) {
        // publishLiveStream and stopLiveShow post the same three string fields to different paths.
        post("publishLiveStream", listener, "guiderId", guiderId, "businessId", businessId, "liveId", liveId);
    }

    public void stopLiveShow(String guiderId, String businessId, String liveId, ApiResponseListener listener) {
        post("stopLiveShow", listener, "guiderId", guiderId, "businessId", businessId, "liveId", liveId);
    }

    public void getLiveShowStatistic(int guiderId, String liveId, ApiResponseListener listener) {
        // getLiveShowStatistic and getLiveItemStatistic post the same two fields to different
        // paths; liveId is a string here but an int in getLiveTask.
        post("getLiveShowStatistic", listener, "guiderId", guiderId, "liveId", liveId);
    }

    public void getLiveItemStatistic(int guiderId, String liveId, ApiResponseListener listener) {
        post("getLiveItemStatistic", listener, "guiderId", guiderId, "liveId", liveId);
    }

    public void updateLivePic(int guiderId, int liveId, String livePicUrl, ApiResponseListener listener) {
        post("updateLivePic", listener, "guiderId", guiderId, "liveId", liveId, "livePicUrl", livePicUrl);
    }

    public void getLiveGoods(int guiderId, String liveId, ApiResponseListener listener) {
        post("getLiveGoods", listener, "guiderId", guiderId, "liveId", liveId);
    }

    /** Saves the goods of the show as the comma-joined item ids, in their order. */
    public void submitLiveGoods(int guiderId, String liveId, String itemIds, ApiResponseListener listener) {
        post("submitLiveGoods", listener, "guiderId", guiderId, "liveId", liveId, "itemIds", itemIds);
    }

    // ---- microshop ----

    public void getMicroShopHomeData(String pageIndex, String pageSize, ApiResponseListener listener) {
        // The paging values are strings here and are posted as given; null becomes an empty field.
        post("getMicroShopHomeData", listener, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** Moves the module to where the target module stands (the target and those after it shift down). */
    public void moveModular(String modularId, String targetId, ApiResponseListener listener) {
        // modularId is posted under the name "fromId".
        post("moveModular", listener, "fromId", modularId, "targetId", targetId);
    }

    public void deleteModular(String modularId, ApiResponseListener listener) {
        post("deleteModular", listener, "modularId", modularId);
    }

    public void getSignAll(ApiResponseListener listener, String param1, String currentMode, String param3) {
        post("getSignAll", listener, "param1", param1, "currentMode", currentMode, "param3", param3);
    }

    public void getSignModular(String categoryType, String categoryId, String landingPage, String order, String modularType,
                               String pageNumber, String pageSize, String currentMode, ApiResponseListener listener) {
        // Delegates with an empty isPromotion, so the field is still posted, just blank.
        getSignModular(categoryType, categoryId, landingPage, order, modularType, pageNumber, pageSize, "", currentMode, listener);
    }

    public void getSignModular(String categoryType, String categoryId, String landingPage, String order, String modularType,
                               String pageNumber, String pageSize, String isPromotion, String currentMode,
                               ApiResponseListener listener) {
        // Posts nine string fields, each null sent as empty; the shorter overload fills only
        // isPromotion.
        post("getSignModular", listener, "categoryType", categoryType, "categoryId", categoryId, "landingPage", landingPage,
                "order", order, "modularType", modularType, "pageNumber", pageNumber, "pageSize", pageSize,
                "isPromotion", isPromotion, "currentMode", currentMode);
    }

    public void getCouponByAmount(String amount, String guiderId, String param3, double latitude, double longitude,
                                  ApiResponseListener listener) {
        // amount goes as "couponValue". latitude and longitude are doubles turned into text by
        // String.valueOf, so 31.25 becomes "31.25", while magnitudes below 0.001 switch to
        // exponent form, so 0.0001 becomes "1.0E-4".
        post("getCouponByAmount", listener, "couponValue", amount, "guiderId", guiderId, "param3", param3,
                "latitude", latitude, "longitude", longitude);
    }

    // ---- store ----

    public void getGuiderItemDetail(String goodsId, ApiResponseListener listener) {
        // goodsId is posted under the name "localItemId".
        post("getGuiderItemDetail", listener, "localItemId", goodsId);
    }

    public void getGoodsList(int guiderId, String brandId, int pageIndex, int pageSize, String categoryId, String sortType,
                             String keyword, ApiResponseListener listener) {
        post("getGoodsList", listener, "guiderId", guiderId, "brandId", brandId, "pageIndex", pageIndex, "pageSize", pageSize,
                "categoryId", categoryId, "sortType", sortType, "keyword", keyword);
    }

    public void getBrandGoodsList(int guiderId, String brandId, int pageIndex, int pageSize, String sortType, int sort,
                                  String keyword, ApiResponseListener listener) {
        // sortType is a string and sort is an int; both are sent, each under its own name.
        post("getBrandGoodsList", listener, "guiderId", guiderId, "brandId", brandId, "pageIndex", pageIndex,
                "pageSize", pageSize, "sortType", sortType, "sort", sort, "keyword", keyword);
    }

    public void getBrandList(String guiderId, ApiResponseListener listener) {
        post("getBrandList", listener, "guiderId", guiderId);
    }

    // ---- customers ----

    public void getGuiderCustomerList(int itemNum, int pageNo, ApiResponseListener listener) {
        post("getGuiderCustomerList", listener, "itemNum", itemNum, "pageNo", pageNo);
    }

    public void searchCustomer(int guiderId, int pageIndex, int pageSize, String keyword, int param5, int param6,
                               ApiResponseListener listener) {
        post("searchCustomer", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "keyword", keyword, "param5", param5, "param6", param6);
    }

    public void getCustomerList(int guiderId, int groupId, int pageIndex, int pageSize, String keyword,
                                ApiResponseListener listener) {
        // groupId is an int here but a string in saveCustomerGroup; both are posted under
        // "groupId".
        post("getCustomerList", listener, "guiderId", guiderId, "groupId", groupId, "pageIndex", pageIndex,
                "pageSize", pageSize, "keyword", keyword);
    }

    public void getCustomerTags(int guiderId, int customerId, ApiResponseListener listener) {
        post("getCustomerTags", listener, "guiderId", guiderId, "customerId", customerId);
    }

    public void addTag(int guiderId, String tagName, ApiResponseListener listener) {
        post("addTag", listener, "guiderId", guiderId, "tagName", tagName);
    }

    public void deleteTags(int guiderId, String tagIds, ApiResponseListener listener) {
        // tagIds is one string field, the same name that saveCustomerTags uses.
        post("deleteTags", listener, "guiderId", guiderId, "tagIds", tagIds);
    }

    public void saveCustomerTags(int customerId, String tagIds, ApiResponseListener listener) {
        post("saveCustomerTags", listener, "customerId", customerId, "tagIds", tagIds);
    }

    public void getRemarkList(int customerId, int pageIndex, int pageSize, ApiResponseListener listener) {
        post("getRemarkList", listener, "customerId", customerId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void deleteRemark(String customerId, String remarkId, ApiResponseListener listener) {
        post("deleteRemark", listener, "customerId", customerId, "remarkId", remarkId);
    }

    public void getIntegralList(int customerId, int guiderId, int type, int pageIndex, int pageSize,
                                ApiResponseListener listener) {
        // type is an int posted as decimal text, beside customerId, guiderId and the paging
        // values.
        post("getIntegralList", listener, "customerId", customerId, "guiderId", guiderId, "type", type,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void applyCustomerUpgrade(int guiderId, int customerId, String name, String mobile, String reason,
                                     String level, ApiResponseListener listener) {
        // level is a string here; name, mobile and reason are sent as given, or empty when null.
        post("applyCustomerUpgrade", listener, "guiderId", guiderId, "customerId", customerId, "name", name,
                "mobile", mobile, "reason", reason, "level", level);
    }

    public void saveCustomerGroup(int guiderId, String groupId, String groupName, String customerIds,
                                  ApiResponseListener listener) {
        post("saveCustomerGroup", listener, "guiderId", guiderId, "groupId", groupId, "groupName", groupName,
                "customerIds", customerIds);
    }

    // ---- messages ----

    public void getRongToken(ApiResponseListener listener) {
        // The guide id is read from the currentGuider field of AppSettings at call time, not from
        // UserSession as in uploadImages.
        post("getRongToken", listener, "guiderId", app.valrelin.core.AppSettings.currentGuider.getGuiderId());
    }

    public void getPresenceStatus(String customerId, ApiResponseListener listener) {
        post("getPresenceStatus", listener, "customerId", customerId);
    }

    public void updateMarkFlag(String customerId, ApiResponseListener listener) {
        // markFlag is always posted as "1"; callers cannot choose another value.
        post("updateMarkFlag", listener, "customerId", customerId, "markFlag", 1);
    }

    public void getMessageSettings(String guiderId, ApiResponseListener listener) {
        post("getMessageSettings", listener, "guiderId", guiderId);
    }

    public void saveMessageSettings(String guiderId, int freshMember, int memberUpdate, int memberBirthday, int freshOrder,
                                    int confirmOrder, int switchStore, String startTime, String endTime,
                                    ApiResponseListener listener) {
        // Sends six int switches and two time strings, each posted as its own field.
        post("saveMessageSettings", listener, "guiderId", guiderId, "freshMember", freshMember, "memberUpdate", memberUpdate,
                "memberBirthday", memberBirthday, "freshOrder", freshOrder, "confirmOrder", confirmOrder,
                "switchStore", switchStore, "startTime", startTime, "endTime", endTime);
    }

    public void getCustomGoods(int guiderId, int businessId, ApiResponseListener listener) {
        post("getCustomGoods", listener, "guiderId", guiderId, "businessId", businessId);
    }

    // ---- commission ----

    public void getPerformance(int guiderId, ApiResponseListener listener) {
        post("getPerformance", listener, "guiderId", guiderId);
    }

    public void getBindBankCard(int guiderId, ApiResponseListener listener) {
        post("getBindBankCard", listener, "guiderId", guiderId);
    }

    public void getOnlinePerformanceDetail(int guiderId, int wayFlag, String orderNo, ApiResponseListener listener) {
        // Takes an int guide id, while getOfflinePerformanceDetail takes a string; both post it
        // under "guiderId".
        post("getOnlinePerformanceDetail", listener, "guiderId", guiderId, "wayFlag", wayFlag, "orderNo", orderNo);
    }

    public void getOfflinePerformanceDetail(String guiderId, String recordId, ApiResponseListener listener) {
        post("getOfflinePerformanceDetail", listener, "guiderId", guiderId, "recordId", recordId);
    }

    public void getOrderCommissionList(int guiderId, int month, String year, int pageIndex, int pageSize, int type,
                                       int commissionType, ApiResponseListener listener) {
        post("getOrderCommissionList", listener, "guiderId", guiderId, "month", month, "year", year,
                "pageIndex", pageIndex, "pageSize", pageSize, "type", type, "commissionType", commissionType);
    }

    // ---- pay ----

    public void pay(String guiderId, String orderId, int payType, ApiResponseListener listener) {
        // payType is an int posted as decimal text; orderId is sent as given.
        post("pay", listener, "guiderId", guiderId, "orderId", orderId, "payType", payType);
    }

    public void getPayMethods(String guiderId, String orderNo, ApiResponseListener listener) {
        // Sends orderNo here, where pay sends orderId; each is posted under its own name.
        post("getPayMethods", listener, "guiderId", guiderId, "orderNo", orderNo);
    }

    // ---- home ----

    public void getGuiderHome(int guiderId, ApiResponseListener listener) {
        post("getGuiderHome", listener, "guiderId", guiderId);
    }

    public void setCommentSwitch(int guiderId, int isOpenComment, ApiResponseListener listener) {
        // isOpenComment is sent as decimal text, so 1 becomes "1".
        post("setCommentSwitch", listener, "guiderId", guiderId, "isOpenComment", isOpenComment);
    }

    public void checkAppVersion(String versionName, String platform, String appVersion, ApiResponseListener listener) {
        post("checkAppVersion", listener, "versionName", versionName, "platform", platform, "appVersion", appVersion);
    }

    // ---- performance ----

    public void getPerformanceAndCommission(int guiderId, ApiResponseListener listener) {
        post("getPerformanceAndCommission", listener, "guiderId", guiderId);
    }

    public void getPerformanceIncentive(int guiderId, ApiResponseListener listener) {
        post("getPerformanceIncentive", listener, "guiderId", guiderId);
    }

    public void getHistoryArchiveList(int guiderId, int pageIndex, int pageSize, ApiResponseListener listener) {
        // pageIndex comes before pageSize here, the usual order in this client.
        post("getHistoryArchiveList", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** A month's online achievements; type 1: the guide's own. */
    public void getOnlineAchievementList(int guiderId, int month, String year, int type, int pageSize, int pageIndex,
                                         ApiResponseListener listener) {
        // pageSize comes before pageIndex in the arguments, unlike getHistoryArchiveList; swapping
        // them would request the wrong page.
        post("getOnlineAchievementList", listener, "guiderId", guiderId, "month", month, "year", year, "type", type,
                "pageSize", pageSize, "pageIndex", pageIndex);
    }

    /** A month's offline (store) achievements; type 1: the guide's own. */
    public void getLineAchievement(String guiderId, String pageIndex, String pageSize, String type, String year,
                                   String month, ApiResponseListener listener) {
        // Every argument here is a string, posted as given; type, year and month share their names
        // with getOnlineAchievementList.
        post("getLineAchievement", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "type", type, "year", year, "month", month);
    }

    public void getAchievementDetail(String guiderId, String recordId, String archievementType, ApiResponseListener listener) {
        post("getAchievementDetail", listener, "guiderId", guiderId, "recordId", recordId, "archievementType", archievementType);
    }

    /** sortType: 0 all, 1 online, 2 offline sales; storeType 1: the guide's own store, else all stores. */
    public void getAchievementRank(int guiderId, int pageIndex, int pageSize, int sortType, int storeType,
                                   ApiResponseListener listener) {
        post("getAchievementRank", listener, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "sortType", sortType, "storeType", storeType);
    }

    /** orderType: 0 sales, 1 visits, 2 favourites; orderTypeIndex 0 most first; dateType 0: last 7 days, 1: the month. */
    public void getProductAnalysis(String guiderId, String orderType, String orderTypeIndex, String dateType,
                                   String yearIndex, String dateIndex, int pageIndex, int pageSize,
                                   ApiResponseListener listener) {
        // The date and order fields are strings and the paging values ints; each is posted under
        // its own name, eight fields in all.
        post("getProductAnalysis", listener, "guiderId", guiderId, "orderType", orderType, "orderTypeIndex", orderTypeIndex,
                "dateType", dateType, "yearIndex", yearIndex, "dateIndex", dateIndex, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /** The shop's visits (dataType 0), orders (1) or order total (2) over the period (as getProductAnalysis). */
    public void getShopData(int guiderId, int dataType, int dateType, int yearIndex, int dateIndex, ApiResponseListener listener) {
        // These are ints here, where getProductAnalysis takes strings for the same date fields;
        // both reach the server as decimal text.
        post("getShopData", listener, "guiderId", guiderId, "dataType", dataType, "dateType", dateType,
                "yearIndex", yearIndex, "dateIndex", dateIndex);
    }

    public void getCustomerFeatureAnalysis(String mId, String biId, ApiResponseListener listener) {
        // mId and biId are posted under exactly those names.
        post("getCustomerFeatureAnalysis", listener, "mId", mId, "biId", biId);
    }

    public void getCustomerLabels(String mId, ApiResponseListener listener) {
        post("getCustomerLabels", listener, "mId", mId);
    }

    // ---- customhome ----

    public void getHomeLayoutType(ApiResponseListener listener) {
        // Posts no fields: the map is empty, getBody returns null, and UrlNetwork writes an empty
        // body.
        post("getHomeLayoutType", listener);
    }

    public void getTemplateTabList(String homeTemplateId, ApiResponseListener listener) {
        // homeTemplateId is the only field; getTemplateModularList uses templateId instead.
        post("getTemplateTabList", listener, "homeTemplateId", homeTemplateId);
    }

    public void getTemplateModularList(String templateId, int pageIndex, int pageSize, ApiResponseListener listener) {
        // templateId, pageIndex and pageSize are the only fields; the ints become decimal text.
        post("getTemplateModularList", listener, "templateId", templateId, "pageIndex", pageIndex, "pageSize", pageSize);
    }
}
