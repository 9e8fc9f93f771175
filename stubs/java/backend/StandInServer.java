// Stand-in for the app's backend, which cannot be had: a plain HTTP server on 127.0.0.1 that loads
// its records from a JSON file, keeps them in memory and answers every ApiClient call (POST form
// parameters to /<method name>) in the envelope HttpResponse reads:
//   {"Code": "000" success | "001" refused | "002" wrong account or password, "Message": text, "Result": value}
// Start: java -cp <classes> backend.StandInServer <port> [data file, default stubs/data/backend.json]
// Tests: int port = StandInServer.start(0, file); ... StandInServer.stop();
//
// The data file holds "settings" (an object: the values sign-in and getAppConfig answer) and
// collections (arrays of records) by name. Generic rules, by the table below:
//   list   - the records of the collection whose fields equal the request's parameters (a parameter
//            filters only records that have a field of its name; "keyword" matches any field that
//            contains it), paged by pageIndex (from 1) and pageSize; Result {<list key>: [...],
//            "total": n, "pageCount": n}
//   detail - the first such record
//   save   - updates the record whose id field equals the id parameter, or adds a new record with
//            the next id when that parameter is empty; stores every parameter as a field
//   delete - removes the record with that id; sort - moves record fromId to where targetId stands
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StandInServer {
    private static final Map<String, String[]> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    static {
        // path: rule, collection, list key (list) or id field (save, delete, sort)
        route("list", "coupons", "couponList", "getCouponList");
        route("list", "messageReminds", "msgList", "getMessageRemindList");
        route("list", "fastReplies", "messageList", "loadFastReplies");
        route("list", "inviteOpenCardRecords", "recordList", "requestInviteOpenCardRecords");
        route("list", "modularGoods", "modularItemList", "getModularGoods");
        route("list", "invitedStorekeepers", "inviteGuiderList", "getInvitedStorekeeperRecords");
        route("list", "commissionRecords", "commissionList", "getCommissionDetailRecords");
        route("list", "commissionTypes", "commissionTypeList", "getCommissionTypeList");
        route("list", "goods", "localItemListModel", "searchGoods");
        route("list", "goods", "localItems", "getMyShopProducts");
        route("list", "moduleIcons", "modularIconList", "getModuleIconList");
        route("list", "goodsCategories", "firstLevelList", "getGoodsCategories");
        route("list", "customers", "customerList", "getServiceCustomerList");
        route("list", "invitationCustomers", "guiderCustomerList", "getInvitationCustomerList");
        route("list", "customerTypes", "serviceCustomerTypeList", "getServiceCustomerTypes");
        route("detail", "goods", null, "getProductByItemId", "getStoreProductByItemId", "getProductByBarcode",
                "getProductByCode");
        route("detail", "commissionOrders", null, "getOnlineCommissionDetail", "getOfflineCommissionDetail");
        route("detail", "offlineOrders", null, "getOfflineOrderDetail");
        route("detail", "customers", null, "getCustomerInfo", "getCustomerChatInfo");
        route("detail", "messages", null, "getMessageDetail");
        route("detail", "liveTasks", null, "getLiveTaskDetail");
        route("detail", "privilegeHome", null, "getGuiderPrivilegeHome");
        route("detail", "bankData", null, "getCommissions");
        route("detail", "guiders", null, "getGuiderDetail", "getGuiderInfo");
        route("save", "guiders", "guiderId", "updateGuiderInfo");
        route("save", "fastReplies", "recordId", "saveFastReply");
        route("save", "messageReminds", "recordId", "confirmRemind");
        route("save", "goodsModulars", "modularId", "getGoodsModular", "getGoodsModularByGroup");
        route("save", "bankCards", "recordId", "getCommissionsByFilter");
        route("save", "sentMessages", "recordId", "sendMessage", "sendGroupMessage", "sendCustomizeMessage");
        route("delete", "fastReplies", "recordId", "deleteFastReply");
        route("sort", "fastReplies", "recordId", "sortFastReply");
        route("list", "withdrawLogs", "recordList", "getWithdrawLogs");
        route("detail", "withdrawInfo", null, "getWithdrawCommissionInfo");
        route("detail", "coupons", null, "getCouponById");
        route("detail", "couponModulars", null, "getCouponModular");
        route("save", "withdrawLogs", "recordId", "applyWithdraw");
        route("save", "couponModulars", "modularId", "addCouponModular", "modifyCouponModular");
        route("save", "groupModulars", "modularId", "addGroupModular", "updateGroupModular");
        // invites
        route("detail", "guiders", null, "requestGuiderInfo");
        route("save", "smsInvites", "recordId", "addSmsInviteRecord");
        route("list", "smsInvites", "recordList", "getSmsRecords");
        // pay
        route("list", "payMethods", "supportPayMethodList", "getPayMethods");
    }

    private static void route(String rule, String collection, String key, String... paths) {
        for (String path : paths) {
            ROUTES.put(path, new String[]{rule, collection, key});
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/data/backend.json");
        port = start(port, file);
        System.out.println("StandInServer: http://127.0.0.1:" + port + "/ (" + file + ")");
    }

    /** Starts the server on the port (0: any free port) with the records of the file; answers the port. */
    public static synchronized int start(int port, File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        codes.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The verification code last issued for the mobile (the SMS a user would read). */
    public static synchronized String issuedCode(String mobile) {
        return codes.get(mobile);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        readParams(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        int status = 200;
        String body;
        try {
            JsonObject answer = answer(path, params);
            if (answer == null) {
                status = 404;
                body = "no such call: " + path;
            } else {
                body = answer.toString();
            }
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject answer(String path, Map<String, String> params) {
        JsonObject settings = data.has("settings") ? data.getAsJsonObject("settings") : new JsonObject();
        switch (path) {
            case "login": {
                JsonObject guider = find(collection("guiders"), "mobile", params.get("mobile"));
                if (guider == null) {
                    return envelope("002", "账号不存在", null);
                }
                if (!text(guider.get("password")).equalsIgnoreCase(params.get("password"))) {
                    return envelope("002", "密码错误", null);
                }
                JsonObject result = settings.deepCopy();
                for (Map.Entry<String, JsonElement> field : withoutPassword(guider).entrySet()) {
                    result.add(field.getKey(), field.getValue());
                }
                return envelope("000", "登录成功", result);
            }
            case "getVerificationCode":
            case "sendSmsCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(params.get("mobile"), code);
                return envelope("000", "验证码已发送", new JsonObject());
            }
            case "resetPassword": {
                String code = codes.get(params.get("mobile"));
                if (code == null || !code.equals(params.get("verifyCode"))) {
                    return envelope("001", "验证码错误", null);
                }
                JsonObject guider = find(collection("guiders"), "mobile", params.get("mobile"));
                if (guider == null) {
                    return envelope("001", "账号不存在", null);
                }
                guider.addProperty("password", params.get("password"));
                codes.remove(params.get("mobile"));
                return envelope("000", "密码已重置", new JsonObject());
            }
            case "bindMobile": {
                JsonObject guider = find(collection("guiders"), "guiderId", params.get("guiderId"));
                if (guider == null) {
                    return envelope("001", "账号不存在", null);
                }
                guider.addProperty("mobile", params.get("mobile"));
                guider.addProperty("mobilePhone", params.get("mobile"));
                guider.addProperty("password", params.get("password"));
                guider.addProperty("isBindMobile", 1);
                return envelope("000", "绑定成功", withoutPassword(guider));
            }
            case "getAppConfig":
                return envelope("000", "", settings);
            case "uploadImage": {
                JsonObject result = new JsonObject();
                String url = new File(params.get("path")).toURI().toString();
                result.addProperty("all", url);
                result.addProperty("half", url);
                return envelope("000", "上传成功", result);
            }
            // invites: a mobile is registered when a customer has it
            case "checkPhoneRegistered": {
                JsonObject result = new JsonObject();
                result.addProperty("isExist", find(collection("customers"), "mobile", params.get("mobile")) != null ? 1 : 0);
                return envelope("000", "", result);
            }
            // pay
            case "getCommissionDetailRecords":
            case "getCommissionTypeList":
            case "getInvitedStorekeeperRecords":
                return distributionList(path, params);
            case "pay":
                return pay(params, settings);
            default:
                break;
        }
        String[] route = ROUTES.get(path);
        if (route == null) {
            return null;
        }
        JsonArray records = collection(route[1]);
        switch (route[0]) {
            case "list": {
                JsonArray matching = new JsonArray();
                for (JsonElement record : records) {
                    if (matches(record.getAsJsonObject(), params)) {
                        matching.add(record);
                    }
                }
                int size = number(params.get("pageSize"));
                int index = Math.max(number(params.get("pageIndex")), 1);
                JsonArray page = new JsonArray();
                for (int i = size > 0 ? (index - 1) * size : 0; i < matching.size() && (size <= 0 || i < index * size); i++) {
                    page.add(matching.get(i));
                }
                JsonObject result = new JsonObject();
                result.add(route[2], page);
                result.addProperty("total", matching.size());
                result.addProperty("pageCount", size > 0 ? (matching.size() + size - 1) / size : 1);
                if (path.equals("requestInviteOpenCardRecords")) { // invites: the link an invite shares
                    result.add("shareUrl", settings.get("inviteOpenCardUrl"));
                }
                return envelope("000", "", result);
            }
            case "detail": {
                for (JsonElement record : records) {
                    if (matches(record.getAsJsonObject(), params)) {
                        JsonObject result = withoutPassword(record.getAsJsonObject());
                        JsonObject answer = envelope("000", "", result);
                        if (path.equals("getGuiderInfo")) {
                            answer.add("ldyHtml5Url", settings.get("ldyHtml5Url"));
                        }
                        return answer;
                    }
                }
                return envelope("001", "记录不存在", null);
            }
            case "save": {
                String id = params.get(route[2]);
                JsonObject record;
                if (id == null || id.isEmpty()) {
                    record = new JsonObject();
                    record.addProperty(route[2], nextId(records, route[2]));
                    records.add(record);
                } else {
                    record = find(records, route[2], id);
                    if (record == null) {
                        return envelope("001", "记录不存在", null);
                    }
                }
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (!param.getKey().equals(route[2])) {
                        record.addProperty(param.getKey(), param.getValue());
                    }
                }
                return envelope("000", "保存成功", withoutPassword(record));
            }
            case "delete": {
                JsonObject record = find(records, route[2], params.get(route[2]));
                if (record == null) {
                    return envelope("001", "记录不存在", null);
                }
                records.remove(record);
                return envelope("000", "删除成功", new JsonObject());
            }
            default: { // sort
                JsonObject moved = find(records, route[2], params.get("fromId"));
                JsonObject target = find(records, route[2], params.get("targetId"));
                if (moved == null || target == null) {
                    return envelope("001", "记录不存在", null);
                }
                int at = indexOf(records, target);
                records.remove(moved);
                records.add(moved);
                for (int i = records.size() - 1; i > at; i--) {
                    records.set(i, records.get(i - 1));
                }
                records.set(at, moved);
                return envelope("000", "", new JsonObject());
            }
        }
    }

    // ---- pay ----
    // Commission records: the request's commissionType is the kind (0 all, 1 pending records), typeId
    // the records' own commissionType, sortFrom their commissionSource (0 all), year and month the
    // month created; the answer sums their commissionAmount. Commission types: all of them.
    // Invited storekeepers: inviteType 0 all, 1 this month, 2 the years-months month; the answer
    // counts them and sums their rewardAmount.
    private static JsonObject distributionList(String path, Map<String, String> params) {
        String[] route = ROUTES.get(path);
        boolean records = path.equals("getCommissionDetailRecords");
        String type = params.get("inviteType");
        String month = records ? month(params.get("year"), params.get("month"))
                : "1".equals(type) ? new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date())
                : "2".equals(type) ? month(params.get("years"), params.get("months")) : "";
        JsonArray matching = new JsonArray();
        double sum = 0;
        for (JsonElement element : collection(route[1])) {
            JsonObject record = element.getAsJsonObject();
            boolean listed = path.equals("getCommissionTypeList")
                    || text(record.get("created")).startsWith(month) && (!records || commissionMatches(record, params));
            if (listed) {
                matching.add(record);
                String amount = text(record.get(records ? "commissionAmount" : "rewardAmount"));
                sum += amount.isEmpty() ? 0 : Double.parseDouble(amount);
            }
        }
        int size = number(params.get("pageSize"));
        int index = Math.max(number(params.get("pageIndex")), 1);
        JsonArray page = new JsonArray();
        for (int i = size > 0 ? (index - 1) * size : 0; i < matching.size() && (size <= 0 || i < index * size); i++) {
            page.add(matching.get(i));
        }
        JsonObject result = new JsonObject();
        result.add(route[2], page);
        result.addProperty("total", matching.size());
        result.addProperty(records ? "totalCommission" : "totalRewardAmount", String.format(java.util.Locale.ROOT, "%.2f", sum));
        if (!records) {
            result.addProperty("totalInviteNum", matching.size());
        }
        return envelope("000", "", result);
    }

    /** "yyyy-MM" of a year and a month ("3" or "03"); "" (any month) without a year. */
    private static String month(String year, String month) {
        return empty(year) ? "" : year + "-" + (month.length() == 1 ? "0" + month : month);
    }

    /** A commission record of the kind (0 all, 1 pending), type (typeId; empty all) and source (sortFrom; 0 all). */
    private static boolean commissionMatches(JsonObject record, Map<String, String> params) {
        return ("0".equals(params.get("commissionType")) || text(record.get("pending")).equals("true"))
                && (empty(params.get("typeId")) || text(record.get("commissionType")).equals(params.get("typeId")))
                && ("0".equals(params.get("sortFrom")) || text(record.get("commissionSource")).equals(params.get("sortFrom")));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    // Pay: an unpaid order (payStatus 1) of commissionOrders, by its taobaoTradeId, whose goods are in
    // stock (goods' stock, where given, not under the item's num; else "001"); other refusals "003".
    // The answer's pay fields are encrypted with key tmallShopId + orderId + guiderId + the last four
    // characters of the guider's mobile.
    private static JsonObject pay(Map<String, String> params, JsonObject settings) {
        String orderId = params.get("orderId");
        JsonObject order = find(collection("commissionOrders"), "taobaoTradeId", orderId);
        JsonObject guider = find(collection("guiders"), "guiderId", params.get("guiderId"));
        if (order == null || guider == null) {
            return envelope("003", "订单不存在", null);
        }
        if (number(text(order.get("payStatus"))) != 1) {
            return envelope("003", "订单已支付", null);
        }
        for (JsonElement item : order.has("itemList") ? order.getAsJsonArray("itemList") : new JsonArray()) {
            JsonObject goods = find(collection("goods"), "localItemId", text(item.getAsJsonObject().get("localItemId")));
            if (goods != null && goods.has("stock") && goods.get("stock").getAsInt() < item.getAsJsonObject().get("num").getAsInt()) {
                return envelope("001", "库存不足", null);
            }
        }
        String shopId = text(settings.get("tmallShopId"));
        String mobile = text(guider.get("mobile"));
        String key = shopId + orderId + params.get("guiderId") + mobile.substring(Math.max(mobile.length() - 4, 0));
        Map<String, String> fields = new java.util.LinkedHashMap<>();
        if ("1".equals(params.get("payType"))) {
            fields.put("appId", text(settings.get("wxPayAppId")));
            fields.put("partnerId", text(settings.get("wxPayPartnerId")));
            fields.put("prepayId", "wx" + Long.toHexString(random.nextLong()));
            fields.put("nonceStr", Long.toHexString(random.nextLong()));
            fields.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            fields.put("package", "Sign=WXPay");
            fields.put("sign", md5(fields.toString()));
        } else {
            String plain = "out_trade_no=" + orderId + "&total_amount=" + text(order.get("payment"));
            fields.put("signedOrderString", plain + "&sign=" + md5(plain));
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderId", orderId);
        result.addProperty("tmallShopId", shopId);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            result.addProperty(field.getKey(), encrypt(key, field.getValue()));
        }
        return envelope("000", "", result);
    }

    /** The pay fields' encryption (the app reads it with EncryptUtil.decrypt(key, value, 1)). */
    public static String encrypt(String key, String value) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] aesKey = java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(aesKey, "AES"));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032X", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
    // ---- end pay ----

    private static JsonObject envelope(String code, String message, JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Code", code);
        envelope.addProperty("Message", message);
        envelope.add("Result", result);
        return envelope;
    }

    private static JsonArray collection(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray records, String field, String value) {
        for (JsonElement record : records) {
            if (value != null && record.getAsJsonObject().has(field) && text(record.getAsJsonObject().get(field)).equals(value)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray records, JsonElement record) {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i) == record) {
                return i;
            }
        }
        return -1;
    }

    private static boolean matches(JsonObject record, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String name = param.getKey();
            String value = param.getValue();
            if (value.isEmpty() || name.equals("pageIndex") || name.equals("pageSize")) {
                continue;
            }
            if (name.equals("keyword")) {
                if (!record.toString().contains(value)) {
                    return false;
                }
            } else if (record.has(name) && !text(record.get(name)).equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject withoutPassword(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static int nextId(JsonArray records, String field) {
        int max = 0;
        for (JsonElement record : records) {
            max = Math.max(max, number(text(record.getAsJsonObject().get(field))));
        }
        return max + 1;
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void readParams(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
