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

/**
 * Each request runs through handle, which merges the URL query and the form body into one
 * parameter map (a body value replaces a query value of the same name) and then asks the
 * synchronized answer for an envelope. Paths with branches of their own (sign-in, codes, store
 * goods, modules, live shows, performance, commission, pay, version check and the customer cases)
 * are served first, and a path that none of them answers falls through to the ROUTES table filled
 * in the static block. All records live in the one static data object that start loads and that
 * saves, deletes, sorts and the own branches change in place, so later calls see earlier writes
 * until the next start reloads the file and clears the issued codes. A path found in neither place
 * gets 404, and a RuntimeException while answering gets 500 with its text.
 */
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
        route("save", "bankCards", "recordId", "getCommissionsByFilter");
        route("save", "sentMessages", "recordId", "sendMessage", "sendGroupMessage", "sendCustomizeMessage");
        route("delete", "fastReplies", "recordId", "deleteFastReply");
        route("sort", "fastReplies", "recordId", "sortFastReply");
        route("detail", "coupons", null, "getCouponById");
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
        // performance
        route("detail", "performances", null, "getPerformanceAndCommission");
        route("detail", "performanceIncentives", null, "getPerformanceIncentive");
        route("list", "historyArchives", "guiderHistoryArchiveList", "getHistoryArchiveList");
        route("detail", "lineAchievements", null, "getAchievementDetail");
        route("detail", "customerFeatureAnalyses", null, "getCustomerFeatureAnalysis");
        // microshop: the shop's home modules ("modulars", in page order, the shop sign first); the saves
        // of goods, group-buy and coupon modules are rules of their own (saveModular)
        route("sort", "modulars", "modularId", "moveModular");
        route("delete", "modulars", "modularId", "deleteModular");
        route("detail", "modulars", null, "getSignModular", "getCouponModular");
        route("detail", "coupons", null, "getCouponByAmount");
        // store
        route("detail", "goods", null, "getGuiderItemDetail");
        route("list", "goods", "list", "getGoodsList");
        route("list", "goods", "itemList", "getBrandGoodsList");
        route("list", "brands", "brandList", "getBrandList");
        // customers
        route("list", "customers", "customerList", "searchCustomer", "getCustomerList");
        route("list", "remarks", "remarkList", "getRemarkList");
        route("delete", "remarks", "remarkId", "deleteRemark");
        route("save", "shopTags", "shopTagId", "addTag");
        route("save", "upgradeApplies", "recordId", "applyCustomerUpgrade");
        route("save", "customerGroups", "groupId", "saveCustomerGroup");
        // messages
        route("detail", "rongTokens", null, "getRongToken");
        route("detail", "presenceStatus", null, "getPresenceStatus");
        route("save", "customers", "customerId", "updateMarkFlag");
        route("detail", "messageSettings", null, "getMessageSettings");
        route("save", "messageSettings", "guiderId", "saveMessageSettings");
        route("list", "customGoods", "categoryList", "getCustomGoods");
        // commission
        route("detail", "commissionOrders", null, "getOnlinePerformanceDetail", "getOfflinePerformanceDetail");
        // pay
        route("list", "payMethods", "supportPayMethodList", "getPayMethods");
        // home
        route("detail", "guiderHomes", null, "getGuiderHome");
        route("save", "guiders", "guiderId", "setCommentSwitch");
        // customhome: the home layout (its template), the home template's tabs, a tab template's modules
        route("detail", "homeLayouts", null, "getHomeLayoutType");
        route("list", "templateTabs", "templateTabList", "getTemplateTabList");
        route("list", "templateModulars", "modularList", "getTemplateModularList");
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

    /** Stops the server; the lock is let go first, as a request being answered waits for it. */
    public static void stop() {
        HttpServer running;
        synchronized (StandInServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    // messages
    /** The records of a collection as the server keeps them now (for tests). */
    public static synchronized JsonArray records(String name) {
        return collection(name);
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
            // store: the shop's and the search's goods lists filter and sort by their own parameters
            case "getMyShopProducts":
                if (!params.getOrDefault("categoryId", "").startsWith("{")) {
                    // microshop: the goods picker's "categoryId" carries the search text and "brandId" the
                    // category filter {"CategoryInfo":{"FirstCategoryId", "SecondCategoryId", "ThirdCategoryId"}}
                    params.put("keyword", params.remove("categoryId"));
                    String filter = params.remove("brandId");
                    if (filter != null && !filter.isEmpty()) {
                        for (Map.Entry<String, JsonElement> level : JsonParser.parseString(filter).getAsJsonObject().getAsJsonObject("CategoryInfo").entrySet()) {
                            params.put(level.getKey().substring(0, 1).toLowerCase() + level.getKey().substring(1), text(level.getValue()));
                        }
                    }
                }
                return storeGoods(path, params, settings);
            case "searchGoods":
                return storeGoods(path, params, settings);
            case "getModularGoods": {
                // a module's goods are paged as lists are, with the module's title
                JsonObject answer = storeGoods(path, params, settings);
                JsonObject modular = find(collection("goodsModulars"), "modularId", params.get("modularId"));
                answer.getAsJsonObject("Result").add("modularTitle", modular == null ? null : modular.get("modularTitle"));
                return answer;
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
            case "getOnlineAchievementList":
            case "getLineAchievement":
            case "getAchievementRank":
            case "getProductAnalysis":
            case "getShopData":
            case "getCustomerLabels":
                return performance(path, params);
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
            // microshop
            case "getMicroShopHomeData": {
                JsonObject result = data.has("microShop") ? data.getAsJsonObject("microShop").deepCopy() : new JsonObject();
                JsonArray modulars = collection("modulars");
                JsonArray page = new JsonArray();
                for (int i = 0; i < modulars.size() && i < Math.max(number(params.get("pageSize")), 1); i++) {
                    page.add(modulars.get(i));
                }
                result.add("homeDataList", page);
                result.addProperty("total", modulars.size());
                return envelope("000", "", result);
            }
            case "getGoodsModular": // the app's names: groupName the goods, selectedCategory the style,
                // selectedGoods the title, recommendGoodsId the icon, modularId the module to add below
                return saveModular("2", null, params.get("modularId"), items(params.get("groupName"), "ItemInfo", "itemId", "goods", "localItemId"),
                        params.get("selectedCategory"), params.get("selectedGoods"), params.get("recommendGoodsId"));
            case "getGoodsModularByGroup": // groupId the module, modularId the icon; the rest as above
                return saveModular("2", params.get("groupId"), null, items(params.get("groupName"), "ItemInfo", "itemId", "goods", "localItemId"),
                        params.get("selectedCategory"), params.get("selectedGoods"), params.get("modularId"));
            case "addGroupModular":
            case "updateGroupModular":
                return saveModular("3", params.get("modularId"), params.get("belowModularId"), items(params.get("groupJson"), "GroupInfo", "groupId", "groupBuys", "groupId"),
                        params.get("modularStyle"), params.get("modularTitle"), params.get("modularIcon"));
            case "getModuleIconList": { // the addresses of the module icons
                JsonArray icons = new JsonArray();
                for (JsonElement icon : collection("moduleIcons")) {
                    icons.add(icon.getAsJsonObject().get("iconUrl"));
                }
                JsonObject result = new JsonObject();
                result.add("modularIconList", icons);
                return envelope("000", "", result);
            }
            case "addCouponModular":
            case "modifyCouponModular":
                return saveModular("4", params.get("modularId"), params.get("belowModularId"), items(params.get("couponJson"), "CouponInfo", "couponId", "coupons", "recordId"),
                        params.get("modularStyle"), params.get("modularTitle"), params.get("modularIcon"));
            case "confirmRemind": { // messages: the notification is deleted; recordId "0" deletes all of the guide's
                JsonArray reminds = collection("messageReminds");
                boolean all = "0".equals(params.get("recordId"));
                for (int i = reminds.size() - 1; i >= 0; i--) {
                    JsonObject remind = reminds.get(i).getAsJsonObject();
                    if (all ? text(remind.get("guiderId")).equals(params.get("guiderId"))
                            : text(remind.get("recordId")).equals(params.get("recordId"))) {
                        reminds.remove(i);
                    }
                }
                return envelope("000", "删除成功", new JsonObject());
            }
            // commission
            case "getPerformance":
            case "getWithdrawCommissionInfo":
            case "getBindBankCard":
            case "applyWithdraw":
            case "getWithdrawLogs":
            case "getOrderCommissionList": {
                JsonObject answer = commission(path, params);
                if (answer != null) {
                    return answer;
                }
                break;
            }
            // pay
            case "getCommissionDetailRecords":
            case "getCommissionTypeList":
            case "getInvitedStorekeeperRecords":
                return distributionList(path, params);
            case "pay":
                return pay(params, settings);
            case "checkAppVersion": // home
                return checkAppVersion(params);
            default: {
                JsonObject answer = customers(path, params, settings);
                if (answer != null) {
                    return answer;
                }
                break;
            }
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
                JsonObject result = page(matching, params, route[2]);
                int size = number(params.get("pageSize"));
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

    // performance: a month's online orders ("onlineAchievements", by their "createDate") or store
    // orders ("lineAchievements", by their "time") with their total amount; the ranking of the
    // "rankings" records by their online, offline or both sales, in the guide's own store
    // (storeType 1) or all, with the guide's own place (0: none, no sales); the goods of
    // "productStats" for the period, most (orderTypeIndex 0) or fewest first by sales, visits or
    // favourites; the sum of the shop's "shopDays" over the last 7 days or the month; a customer's labels.
    private static JsonObject performance(String path, Map<String, String> params) {
        JsonArray matching = new JsonArray();
        switch (path) {
            case "getOnlineAchievementList":
            case "getLineAchievement": {
                // collection, date field, amount field, list key, total amount key
                String[] of = path.equals("getLineAchievement")
                        ? new String[]{"lineAchievements", "time", "archievementAmount", "storeOrderList", "totalOutlineAmount"}
                        : new String[]{"onlineAchievements", "createDate", "archiveMent", "orderList", "totalOnlineAmount"};
                String month = String.format("%s-%02d", params.remove("year"), number(params.remove("month")));
                double amount = 0;
                for (JsonElement record : collection(of[0])) {
                    if (matches(record.getAsJsonObject(), params) && text(record.getAsJsonObject().get(of[1])).startsWith(month)) {
                        matching.add(record);
                        amount += Double.parseDouble(text(record.getAsJsonObject().get(of[2])));
                    }
                }
                JsonObject result = page(matching, params, of[3]);
                result.addProperty(of[4], String.format("%.2f", amount));
                return envelope("000", "", result);
            }
            case "getAchievementRank": {
                JsonObject own = find(collection("rankings"), "guiderId", params.get("guiderId"));
                if (own == null) {
                    return envelope("001", "记录不存在", null);
                }
                String sales = new String[]{"", "onlineSale", "offlineSale"}[Math.min(number(params.get("sortType")), 2)];
                java.util.List<JsonObject> ranked = new java.util.ArrayList<>();
                for (JsonElement record : collection("rankings")) {
                    JsonObject guider = record.getAsJsonObject().deepCopy();
                    if (number(params.get("storeType")) != 1 || text(guider.get("storeId")).equals(text(own.get("storeId")))) {
                        double sale = sales.isEmpty() ? guider.get("onlineSale").getAsDouble() + guider.get("offlineSale").getAsDouble()
                                : guider.get(sales).getAsDouble();
                        guider.addProperty("guiderSaleMoney", String.format("%.2f", sale));
                        ranked.add(guider);
                    }
                }
                ranked.sort((a, b) -> Double.compare(b.get("guiderSaleMoney").getAsDouble(), a.get("guiderSaleMoney").getAsDouble()));
                int place = 0;
                for (int i = 0; i < ranked.size(); i++) {
                    ranked.get(i).addProperty("rangeId", String.valueOf(i + 1));
                    matching.add(ranked.get(i));
                    if (ranked.get(i).get("guiderId").equals(own.get("guiderId"))) {
                        place = i;
                    }
                }
                JsonObject result = page(matching, params, "guiderRangeList");
                result.addProperty("currentRange", ranked.get(place).get("guiderSaleMoney").getAsDouble() > 0 ? String.valueOf(place + 1) : "0");
                result.add("currentSaleMoney", ranked.get(place).get("guiderSaleMoney"));
                for (String field : new String[]{"guiderName", "guiderLogo", "storeName"}) {
                    result.add(field, own.get(field));
                }
                return envelope("000", "", result);
            }
            case "getProductAnalysis": {
                String field = new String[]{"totalOrderCount", "totalVisitorCount", "totalFavorCount"}[Math.min(number(params.get("orderType")), 2)];
                int order = number(params.get("orderTypeIndex")) == 0 ? -1 : 1;
                java.util.List<JsonObject> goods = new java.util.ArrayList<>();
                if (number(params.get("dateType")) == 0) { // the last 7 days: the picked month's fields don't count (as in getShopData)
                    params.keySet().removeAll(java.util.Arrays.asList("yearIndex", "dateIndex"));
                }
                for (JsonElement record : collection("productStats")) {
                    if (matches(record.getAsJsonObject(), params)) {
                        goods.add(record.getAsJsonObject());
                    }
                }
                goods.sort((a, b) -> order * Integer.compare(a.get(field).getAsInt(), b.get(field).getAsInt()));
                goods.forEach(matching::add);
                return envelope("000", "", page(matching, params, "itemList"));
            }
            case "getShopData": {
                String field = new String[]{"visitCount", "orderCount", "orderAmount"}[Math.min(number(params.get("dataType")), 2)];
                java.time.LocalDate today = java.time.LocalDate.now();
                String month = String.format("%04d-%02d", number(params.get("yearIndex")), number(params.get("dateIndex")));
                double sum = 0;
                for (JsonElement record : collection("shopDays")) {
                    String day = text(record.getAsJsonObject().get("date"));
                    boolean inPeriod = number(params.get("dateType")) == 1 ? day.startsWith(month)
                            : !java.time.LocalDate.parse(day).isAfter(today) && java.time.LocalDate.parse(day).isAfter(today.minusDays(7));
                    if (inPeriod && text(record.getAsJsonObject().get("guiderId")).equals(params.get("guiderId"))) {
                        sum += record.getAsJsonObject().get(field).getAsDouble();
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("value", field.equals("orderAmount") ? String.format("%.2f", sum) : String.valueOf((int) sum));
                return envelope("000", "", result);
            }
            default: { // getCustomerLabels
                for (JsonElement record : collection("customerLabels")) {
                    if (matches(record.getAsJsonObject(), params)) {
                        matching.add(record);
                    }
                }
                return envelope("000", "", matching);
            }
        }
    }

    // ---- microshop ----

    /**
     * Saves a module of the type: the module of that id (none: "记录不存在"), or with an empty id a new
     * one, placed right below the module "below" (at the end when there is none), with the items, style,
     * title and icon given. Answers the module as the home page lists it.
     */
    private static JsonObject saveModular(String type, String id, String below, JsonArray items, String style, String title, String icon) {
        JsonArray modulars = collection("modulars");
        JsonObject modular;
        if (id == null || id.isEmpty()) {
            modular = new JsonObject();
            modular.addProperty("modularId", String.valueOf(nextId(modulars, "modularId")));
            modular.addProperty("modularType", type);
            int at = indexOf(modulars, find(modulars, "modularId", below)) + 1;
            modulars.add(modular);
            for (int i = modulars.size() - 1; at > 0 && i > at; i--) {
                modulars.set(i, modulars.get(i - 1));
            }
            modulars.set(at > 0 ? at : modulars.size() - 1, modular);
        } else {
            modular = find(modulars, "modularId", id);
            if (modular == null) {
                return envelope("001", "记录不存在", null);
            }
        }
        modular.addProperty("modularStyle", style);
        modular.addProperty("modularTitle", title);
        modular.addProperty("modularIcon", icon);
        modular.add("modularDataList", items);
        return envelope("000", "保存成功", modular.deepCopy());
    }

    /** The records of the collection named in the JSON's list (e.g. {"ItemInfo":[{"itemId":101}]}), in its order. */
    private static JsonArray items(String json, String list, String idKey, String collection, String field) {
        JsonArray items = new JsonArray();
        for (JsonElement entry : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(list)) {
            JsonObject record = find(collection(collection), field, text(entry.getAsJsonObject().get(idKey)));
            if (record != null) {
                items.add(record);
            }
        }
        return items;
    }

    // ---- store ----

    /**
     * The goods that match the plain parameters (a search's keyword), the category JSON's levels
     * (firstCategoryId ...) and the brand JSON's ids (brandId; "0" is every brand), sorted by the
     * order type (1: saleNum, 2: recommend; else as stored), descending when the order index is 1,
     * then paged as lists are; the shop list's answer also carries the shop's settings. A module's
     * goods (getModularGoods) are filtered and paged the same way.
     */
    private static JsonObject storeGoods(String path, Map<String, String> params, JsonObject settings) {
        boolean search = path.equals("searchGoods");
        boolean modular = path.equals("getModularGoods");
        Map<String, String> plain = new HashMap<>(params);
        for (String name : new String[]{"brandInfo", "orderTypeInfo", "param3", "param4", "param6", "param7"}) {
            plain.remove(name);
        }
        if (params.getOrDefault("categoryId", "").startsWith("{")) {
            plain.remove("categoryId");
        }
        JsonObject category = firstOf(params.get("categoryId"), "CategoryInfo");
        java.util.Set<String> brands = new java.util.HashSet<>();
        String brandInfo = params.getOrDefault("brandInfo", "");
        if (brandInfo.startsWith("{")) {
            for (JsonElement brand : JsonParser.parseString(brandInfo).getAsJsonObject().getAsJsonArray("BrandInfo")) {
                brands.add(text(brand.getAsJsonObject().get("BrandId")));
            }
        }
        brands.remove("0");
        JsonObject order = firstOf(params.get("orderTypeInfo"), "OrderTypeInfo");
        final String orderType = search ? params.get("param6") : text(order.get("OrderType"));
        boolean descending = "1".equals(search ? params.get("param7") : text(order.get("OrderTypeIndex")));
        java.util.List<JsonObject> matching = new java.util.ArrayList<>();
        for (JsonElement element : collection(modular ? "modularGoods" : "goods")) {
            JsonObject record = element.getAsJsonObject();
            boolean in = matches(record, plain) && (brands.isEmpty() || brands.contains(text(record.get("brandId"))));
            for (String level : new String[]{"First", "Second", "Third"}) {
                String id = text(category.get(level + "CategoryId"));
                in &= id.isEmpty() || id.equals(text(record.get(level.toLowerCase() + "CategoryId")));
            }
            if (in) {
                matching.add(record);
            }
        }
        if ("1".equals(orderType) || "2".equals(orderType)) {
            final String field = "1".equals(orderType) ? "saleNum" : "recommend";
            java.util.Comparator<JsonObject> byField = java.util.Comparator.comparingInt(r -> number(text(r.get(field))));
            matching.sort(descending ? byField.reversed() : byField);
        }
        int size = number(params.get("pageSize")) > 0 ? number(params.get("pageSize")) : 20;
        int index = Math.max(number(params.get("pageIndex")), 1);
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < matching.size() && i < index * size; i++) {
            page.add(matching.get(i));
        }
        JsonObject result = new JsonObject();
        result.add(search ? "localItemListModel" : modular ? "modularItemList" : "localItems", page);
        result.addProperty("total", matching.size());
        if (!search && !modular) {
            for (String key : new String[]{"shopName", "shopType", "tmallShopId", "tmallShopIdName",
                    "commissionCalculateTips", "serverCommissionTips", "spreadCommissionTips"}) {
                if (settings.has(key)) {
                    result.add(key, settings.get(key));
                }
            }
        }
        return envelope("000", "", result);
    }

    /** The first object of the JSON text's array under key; empty when the text is no such JSON. */
    private static JsonObject firstOf(String json, String key) {
        if (json == null || !json.startsWith("{")) {
            return new JsonObject();
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(key);
        return array == null || array.size() == 0 ? new JsonObject() : array.get(0).getAsJsonObject();
    }

    // customers: a customer's tags (tagList) among the shop's (shopTags), the points records of a
    // customer with the points available, the guide's customers with those added today and in the
    // last seven days (by "created", against settings "today" or the date); group "0" is a new one.
    private static JsonObject customers(String path, Map<String, String> params, JsonObject settings) {
        JsonObject customer = find(collection("customers"), "customerId", params.get("customerId"));
        switch (path) {
            case "getCustomerTags": {
                if (customer == null) {
                    return envelope("001", "记录不存在", null);
                }
                JsonObject result = new JsonObject();
                result.add("hasTagList", new JsonArray());
                result.add("noHasTagList", new JsonArray());
                String has = customer.has("tagList") ? customer.get("tagList").toString() : "";
                for (JsonElement tag : collection("shopTags")) {
                    boolean chosen = has.contains("\"shopTagId\":" + tag.getAsJsonObject().get("shopTagId"));
                    result.getAsJsonArray(chosen ? "hasTagList" : "noHasTagList").add(tag);
                }
                return envelope("000", "", result);
            }
            case "saveCustomerTags": {
                if (customer == null) {
                    return envelope("001", "记录不存在", null);
                }
                JsonArray tags = new JsonArray();
                for (String id : params.get("tagIds").split(",")) {
                    JsonObject tag = find(collection("shopTags"), "shopTagId", id);
                    if (tag != null) {
                        tags.add(tag);
                    }
                }
                customer.add("tagList", tags);
                return envelope("000", "保存成功", new JsonObject());
            }
            case "deleteTags": {
                for (String id : params.get("tagIds").split(",")) {
                    collection("shopTags").remove(find(collection("shopTags"), "shopTagId", id));
                }
                return envelope("000", "删除成功", new JsonObject());
            }
            case "getIntegralList": {
                JsonArray page = new JsonArray();
                int available = 0, total = 0, size = number(params.get("pageSize")), index = number(params.get("pageIndex"));
                for (JsonElement record : collection("points")) {
                    JsonObject point = record.getAsJsonObject();
                    if (text(point.get("customerId")).equals(params.get("customerId"))) {
                        available += (text(point.get("type")).equals("1") ? 1 : -1) * number(text(point.get("pointNum")));
                        if (text(point.get("type")).equals(params.get("type")) && total++ >= (index - 1) * size && page.size() < size) {
                            page.add(point);
                        }
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("availablePoint", String.valueOf(available));
                result.add("pointDetailList", page);
                result.addProperty("total", total);
                return envelope("000", "", result);
            }
            case "getGuiderCustomerList": {
                java.time.LocalDate today = settings.has("today")
                        ? java.time.LocalDate.parse(text(settings.get("today"))) : java.time.LocalDate.now();
                int todayAdded = 0, weekAdded = 0;
                for (JsonElement record : collection("customers")) {
                    String created = text(record.getAsJsonObject().get("created"));
                    if (created.length() >= 10 && !java.time.LocalDate.parse(created.substring(0, 10)).isBefore(today.minusDays(6))) {
                        weekAdded++;
                        todayAdded += created.startsWith(today.toString()) ? 1 : 0;
                    }
                }
                JsonObject result = new JsonObject();
                result.add("guiderCustomerList", collection("customers"));
                result.addProperty("todayAddNum", todayAdded);
                result.addProperty("latestSevenDayAddNum", weekAdded);
                result.addProperty("total", collection("customers").size());
                return envelope("000", "", result);
            }
            case "saveCustomerGroup":
                if ("0".equals(params.get("groupId"))) {
                    params.put("groupId", "");
                }
                return null;
            default:
                return null;
        }
    }

    // commission: the guider's account (commissionAccounts) answers the overview and the withdraw
    // screen, with the bank card the guider bound last (bankCards, its bank from bankData); a
    // withdrawal beyond the balance is refused, else it lowers the balance and the save rule logs it
    // (withdrawLogs); the logs and the order commissions (orderCommissions, of the month and year
    // asked for by their createDate, pending ones (settleStatus 0) for commissionType 1) page with
    // their sums. Answers null where the generic rule goes on.
    private static JsonObject commission(String path, Map<String, String> params) {
        String guiderId = params.get("guiderId");
        JsonObject account = find(collection("commissionAccounts"), "guiderId", guiderId);
        JsonObject card = null;
        for (JsonElement record : collection("bankCards")) {
            card = text(record.getAsJsonObject().get("guiderId")).equals(guiderId) ? record.getAsJsonObject() : card;
        }
        JsonObject bank = null;
        for (JsonElement banks : collection("bankData")) {
            JsonArray list = banks.getAsJsonObject().getAsJsonArray("bankList");
            bank = card != null && list != null && bank == null ? find(list, "bankId", text(card.get("bankId"))) : bank;
        }
        JsonArray matching = new JsonArray();
        double sum = 0;
        switch (path) {
            case "getBindBankCard": {
                JsonObject result = card == null ? new JsonObject() : card.deepCopy();
                if (bank != null) {
                    result.add("bankName", bank.get("bankName"));
                    result.add("bankPic", bank.get("bankPic"));
                }
                return envelope("000", "", result);
            }
            case "getPerformance":
            case "getWithdrawCommissionInfo": {
                if (account == null) {
                    return envelope("001", "记录不存在", null);
                }
                JsonObject result = account.deepCopy();
                result.addProperty("isBindBank", card == null ? 0 : 1);
                for (JsonElement method : result.getAsJsonArray("withdrawMethodList")) {
                    if (text(method.getAsJsonObject().get("withdrawMethod")).equals("1")) {
                        method.getAsJsonObject().addProperty("isBind", card != null);
                        method.getAsJsonObject().add("name", bank == null ? null : bank.get("bankName"));
                        method.getAsJsonObject().add("realName", card == null ? null : card.get("bankRealName"));
                    }
                }
                return envelope("000", "", result);
            }
            case "applyWithdraw": {
                double amount = Double.parseDouble(params.get("withdrawAmount"));
                if (account == null || amount > account.get("enableWithdrawCommission").getAsDouble()) {
                    return envelope("001", "可提现金额不足", null);
                }
                account.addProperty("enableWithdrawCommission", cents(account.get("enableWithdrawCommission").getAsDouble() - amount));
                account.addProperty("totalWithdrawCommission", cents(account.get("totalWithdrawCommission").getAsDouble() + amount));
                params.put("created", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                params.put("statusName", "审核中");
                return null;
            }
            case "getWithdrawLogs":
                for (JsonElement record : collection("withdrawLogs")) {
                    if (text(record.getAsJsonObject().get("guiderId")).equals(guiderId)) {
                        matching.add(record);
                        sum += Double.parseDouble(text(record.getAsJsonObject().get("withdrawAmount")));
                    }
                }
                return page(matching, params, "recordList", "totalWithDrawMoeny", sum);
            default: { // getOrderCommissionList
                String month = "0".equals(params.get("month")) ? "" : String.format(java.util.Locale.US, "%s-%02d", params.get("year"), number(params.get("month")));
                for (JsonElement record : collection("orderCommissions")) {
                    JsonObject order = record.getAsJsonObject();
                    if (text(order.get("guiderId")).equals(guiderId) && text(order.get("createDate")).startsWith(month)
                            && !("1".equals(params.get("commissionType")) && number(text(order.get("settleStatus"))) != 0)) {
                        matching.add(order);
                        sum += order.get("commission").getAsDouble();
                    }
                }
                return page(matching, params, "orderList", "totalCommission", sum);
            }
        }
    }

    /** A page (pageIndex from 1, pageSize) of the records under the key, with their total. */
    private static JsonObject page(JsonArray records, Map<String, String> params, String key) {
        int size = number(params.get("pageSize"));
        int index = Math.max(number(params.get("pageIndex")), 1);
        JsonArray page = new JsonArray();
        for (int i = size > 0 ? (index - 1) * size : 0; i < records.size() && (size <= 0 || i < index * size); i++) {
            page.add(records.get(i));
        }
        JsonObject result = new JsonObject();
        result.add(key, page);
        result.addProperty("total", records.size());
        return result;
    }

    private static JsonObject page(JsonArray matching, Map<String, String> params, String key, String sumKey, double sum) {
        JsonObject result = page(matching, params, key);
        result.addProperty(sumKey, String.format(java.util.Locale.US, "%.2f", sum));
        return envelope("000", "", result);
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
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
        JsonObject result = page(matching, params, route[2]);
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

    // ---- home ----
    // The version check: the newest release of the platform ("appVersions": versionCode, updateUrl);
    // updateFlag tells whether it is newer than the app's versionName (compared number by number).
    private static JsonObject checkAppVersion(Map<String, String> params) {
        JsonObject newest = null;
        for (JsonElement record : collection("appVersions")) {
            JsonObject release = record.getAsJsonObject();
            if (text(release.get("platform")).equals(params.get("platform"))
                    && (newest == null || compareVersions(text(release.get("versionCode")), text(newest.get("versionCode"))) > 0)) {
                newest = release;
            }
        }
        JsonObject result = newest == null ? new JsonObject() : newest.deepCopy();
        result.addProperty("updateFlag", newest != null
                && compareVersions(text(newest.get("versionCode")), params.getOrDefault("versionName", "")) > 0);
        return envelope("000", "", result);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
