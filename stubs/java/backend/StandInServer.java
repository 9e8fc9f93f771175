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
        // guidertalking
        route("list", "dynamics", "records", "getGuiderDynamicList");
        route("list", "albumPhotos", "guiderAlbumList", "getGuiderAlbumList");
        route("list", "dynamicPraises", "praiseList", "getDynamicPraises");
        route("list", "dynamicComments", "commentList", "listDynamicComments");
        route("save", "guiders", "guiderId", "updateGuider");
        route("delete", "dynamicComments", "commentId", "deleteDynamicComment");
        // liveshow
        route("detail", "liveTasks", null, "getLiveTask");
        route("detail", "liveStatistics", null, "getLiveShowStatistic");
        route("detail", "liveItemStatistics", null, "getLiveItemStatistic");
        route("save", "liveTasks", "liveId", "updateLivePic");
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
            // guidertalking
            case "getDynamicCommentList":
            case "getDynamicDetail":
            case "addDynamicComment":
            case "replyDynamicComment":
            case "deleteCommentReply":
            case "uploadImages":
            case "publishDynamic":
                return guiderTalking(path, params);
            case "getLiveTaskList":
            case "publishLiveStream":
            case "stopLiveShow":
            case "getLiveGoods":
            case "submitLiveGoods":
                return liveShow(path, params);
            // groupsend: quick reply "0" stands for all of the guide's (clear all)
            case "deleteFastReply":
                if ("0".equals(params.get("recordId"))) {
                    JsonArray replies = collection("fastReplies");
                    for (int i = replies.size() - 1; i >= 0; i--) {
                        if (text(replies.get(i).getAsJsonObject().get("guiderId")).equals(params.get("guiderId"))) {
                            replies.remove(i);
                        }
                    }
                    return envelope("000", "删除成功", new JsonObject());
                }
                break;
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

    // guidertalking: a guide's posts with their comments and replies (a comment's replies are kept in
    // its "replyList"), likes, pictures and album
    private static JsonObject guiderTalking(String path, Map<String, String> params) {
        JsonObject guider = find(collection("guiders"), "guiderId", params.get("guiderId"));
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        switch (path) {
            case "getDynamicCommentList": {
                JsonObject answer = answer("listDynamicComments", params);
                JsonObject result = answer.getAsJsonObject("Result");
                result.add("commentTotal", result.get("total"));
                return answer;
            }
            case "getDynamicDetail": {
                JsonObject dynamic = find(collection("dynamics"), "dynamicId", params.get("dynamicId"));
                if (dynamic == null) {
                    return envelope("001", "记录不存在", null);
                }
                JsonObject result = dynamic.deepCopy();
                JsonArray praises = new JsonArray();
                int total = 0;
                for (JsonElement praise : collection("dynamicPraises")) {
                    if (text(praise.getAsJsonObject().get("dynamicId")).equals(params.get("dynamicId")) && total++ < 8) {
                        praises.add(praise);
                    }
                }
                result.add("praiseList", praises);
                result.addProperty("praiseTotal", total);
                JsonArray goods = new JsonArray();
                for (String item : text(dynamic.get("goods")).split("~#a6")) {
                    JsonObject found = find(collection("goods"), "localItemId", item.split(",")[0]);
                    if (found != null) {
                        goods.add(found);
                    }
                }
                result.add("localItemList", goods);
                return envelope("000", "", result);
            }
            case "addDynamicComment": {
                if (guider == null) {
                    return envelope("001", "账号不存在", null);
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("commentId", nextId(collection("dynamicComments"), "commentId"));
                comment.addProperty("dynamicId", params.get("dynamicId"));
                comment.add("commenterId", guider.get("guiderId"));
                comment.addProperty("commentType", 1);
                comment.add("commentName", guider.get("guiderNick"));
                comment.add("commentLogo", guider.get("guiderLogo"));
                comment.addProperty("commentContent", params.get("content"));
                comment.addProperty("commentTimeInfo", now);
                comment.add("replyList", new JsonArray());
                addFirst(collection("dynamicComments"), comment);
                JsonObject result = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(comment);
                result.add("commentList", list);
                return envelope("000", "评论成功", result);
            }
            case "replyDynamicComment": {
                boolean toReply = "1".equals(params.get("replyType"));
                JsonObject comment = toReply ? commentOfReply(params.get("targetId"))
                        : find(collection("dynamicComments"), "commentId", params.get("targetId"));
                if (comment == null || guider == null) {
                    return envelope("001", "记录不存在", null);
                }
                int replyId = 0;
                for (JsonElement each : collection("dynamicComments")) {
                    replyId = Math.max(replyId, nextId(each.getAsJsonObject().getAsJsonArray("replyList"), "replyId"));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("replyId", replyId);
                reply.add("fromId", guider.get("guiderId"));
                reply.addProperty("fromType", 1);
                reply.add("fromName", guider.get("guiderNick"));
                reply.add("toName", toReply ? find(comment.getAsJsonArray("replyList"), "replyId", params.get("targetId")).get("fromName")
                        : comment.get("commentName"));
                reply.addProperty("replyContent", params.get("content"));
                comment.getAsJsonArray("replyList").add(reply);
                return envelope("000", "回复成功", reply);
            }
            case "deleteCommentReply": {
                JsonObject comment = commentOfReply(params.get("replyId"));
                if (comment == null) {
                    return envelope("001", "记录不存在", null);
                }
                comment.getAsJsonArray("replyList").remove(find(comment.getAsJsonArray("replyList"), "replyId", params.get("replyId")));
                return envelope("000", "删除成功", new JsonObject());
            }
            case "uploadImages": {
                String url;
                try {
                    File file = File.createTempFile("upload", ".jpg");
                    file.deleteOnExit();
                    Files.write(file.toPath(), java.util.Base64.getDecoder().decode(params.get("imageData")));
                    url = file.toURI().toString();
                } catch (IOException | IllegalArgumentException e) {
                    return envelope("001", "图片无效", null);
                }
                if ("1".equals(params.get("toAlbum"))) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("albumId", nextId(collection("albumPhotos"), "albumId"));
                    photo.addProperty("guiderId", params.get("guiderId"));
                    photo.addProperty("picUrl", url);
                    addFirst(collection("albumPhotos"), photo);
                }
                JsonObject result = new JsonObject();
                result.addProperty("all", url);
                result.addProperty("half", url);
                return envelope("000", "上传成功", result);
            }
            default: { // publishDynamic
                JsonObject dynamic = new JsonObject();
                dynamic.addProperty("dynamicId", nextId(collection("dynamics"), "dynamicId"));
                dynamic.addProperty("guiderId", params.get("guiderId"));
                dynamic.addProperty("dynamicTitle", params.get("content"));
                dynamic.addProperty("goods", params.get("goods"));
                JsonArray pictures = new JsonArray();
                for (String picture : params.get("pictures").split("~#a6")) {
                    if (!picture.isEmpty()) {
                        pictures.add(picture.split(",")[0]);
                    }
                }
                dynamic.add("picUrlList", pictures);
                dynamic.addProperty("createTimeInfo", now);
                addFirst(collection("dynamics"), dynamic);
                JsonObject result = new JsonObject();
                result.add("id", dynamic.get("dynamicId"));
                return envelope("000", "发表成功", result);
            }
        }
    }

    /** Newest first. */
    private static void addFirst(JsonArray records, JsonObject record) {
        records.add(record);
        for (int i = records.size() - 1; i > 0; i--) {
            records.set(i, records.get(i - 1));
        }
        records.set(0, record);
    }

    private static JsonObject commentOfReply(String replyId) {
        for (JsonElement comment : collection("dynamicComments")) {
            if (find(comment.getAsJsonObject().getAsJsonArray("replyList"), "replyId", replyId) != null) {
                return comment.getAsJsonObject();
            }
        }
        return null;
    }

    // liveshow: task lists by type (0 to do: status 1-3, 1 held: 4, 2 expired or cancelled: 5-6); a
    // stream's publish data ("livePublish" of the data file with the show's id, its room, the seconds
    // since it was first published); a stopped show is
    // held; a show's goods are the goods records named by its "itemIds", saved in the order given.
    private static JsonObject liveShow(String path, Map<String, String> params) {
        JsonObject task = find(collection("liveTasks"), "liveId", params.get("liveId"));
        if (path.equals("getLiveTaskList")) {
            int type = number(params.get("type"));
            JsonArray list = new JsonArray();
            for (JsonElement record : collection("liveTasks")) {
                int status = number(text(record.getAsJsonObject().get("liveTaskStatus")));
                if (matches(record.getAsJsonObject(), params) && (type == 0 ? status >= 1 && status <= 3 : type == 1 ? status == 4 : status >= 5)) {
                    list.add(record);
                }
            }
            JsonObject result = new JsonObject();
            result.add("liveTaskList", list);
            result.addProperty("total", list.size());
            return envelope("000", "", result);
        }
        if (task == null) {
            return envelope("001", "记录不存在", null);
        }
        switch (path) {
            case "publishLiveStream": {
                if (!task.has("publishedAt")) {
                    task.addProperty("publishedAt", System.currentTimeMillis());
                }
                task.addProperty("liveTaskStatus", 3);
                JsonObject result = data.has("livePublish") ? data.getAsJsonObject("livePublish").deepCopy() : new JsonObject();
                result.addProperty("rtmpPublishUrl", text(result.get("rtmpPublishUrl")) + params.get("liveId"));
                result.addProperty("groupId", "live" + params.get("liveId"));
                result.addProperty("liveSeconds", (System.currentTimeMillis() - task.get("publishedAt").getAsLong()) / 1000);
                return envelope("000", "", result);
            }
            case "stopLiveShow":
                task.addProperty("liveTaskStatus", 4);
                return envelope("000", "", new JsonObject());
            case "submitLiveGoods":
                task.addProperty("itemIds", params.get("itemIds"));
                return envelope("000", "保存成功", new JsonObject());
            default: { // getLiveGoods
                JsonArray goods = new JsonArray();
                for (String id : text(task.get("itemIds")).split(",")) {
                    JsonObject item = find(collection("goods"), "localItemId", id);
                    if (item != null) {
                        goods.add(item);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("itemList", goods);
                return envelope("000", "", result);
            }
        }
    }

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
