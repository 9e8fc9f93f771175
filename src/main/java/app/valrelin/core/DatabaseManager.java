/*
 * A process-wide singleton over MiniShopDbHelper that keeps one-row caches in three tables.
 * CustomerInfo holds the current guider as columns, twoDimension_Json holds the guider QR JSON,
 * and newHomepage_Json holds the workbench JSON. Every save first deletes the table's rows and
 * then inserts one new row. The readers parse each stored text back into a JSONObject.
 */
package app.valrelin.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.valrelin.model.javabean.login.GuiderBean;

/**
 * 本地数据库访问（MiniShopDbHelper 之上），保存当前导购到 CustomerInfo 表
 */
public class DatabaseManager {

    /**
     * Created lazily by the synchronized getInstance, so threads share a single helper.
     */
    private static DatabaseManager instance;

    private final MiniShopDbHelper dbHelper;

    /**
     * The application context is kept so the singleton does not hold on to the Activity that first
     * asked for it.
     */
    private DatabaseManager(Context context) {
        dbHelper = new MiniShopDbHelper(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    /**
     * Returns the same database as getWritableDatabase; SQLiteOpenHelper opens it on first use and
     * then keeps it open.
     */
    public SQLiteDatabase getDatabase() {
        return dbHelper.getWritableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * 保存导购：表中只留这一条记录
     */
    public void saveGuider(GuiderBean guider) {
        SQLiteDatabase db = getDatabase();
        // The transaction ties the delete to the insert. If anything throws before
        // setTransactionSuccessful, endTransaction rolls back the delete and the old guider row
        // stays.
        db.beginTransaction();
        try {
            db.delete("CustomerInfo", null, null);
            db.insert("CustomerInfo", null, toValues(guider));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 缓存导购二维码信息（接口返回的整个json）：表中只留这一条
     */
    public void saveGuiderInfo(JSONObject guiderInfo) {
        SQLiteDatabase db = getDatabase();
        // Unlike saveGuider, these two steps are not in a transaction, so each one commits on its
        // own.
        db.delete("twoDimension_Json", null, null);
        ContentValues values = new ContentValues();
        // The whole object is stored as one text value, which getGuiderInfoList parses back.
        values.put("CodeJson", guiderInfo.toString());
        db.insert("twoDimension_Json", null, values);
    }

    /**
     * 缓存的导购二维码信息
     */
    public ArrayList<JSONObject> getGuiderInfoList() {
        ArrayList<JSONObject> list = new ArrayList<>();
        // Try-with-resources closes the cursor. A row that is not valid JSON ends the loop, and
        // the rows parsed before it are still returned.
        try (Cursor cursor = getDatabase().rawQuery("select CodeJson from twoDimension_Json", null)) {
            while (cursor.moveToNext()) {
                list.add(new JSONObject(cursor.getString(0)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 更新已保存的导购；没有记录时插入
     */
    public void updateGuider(GuiderBean guider) {
        SQLiteDatabase db = getDatabase();
        ContentValues values = toValues(guider);
        // With a null where clause every row is updated. Example: on an empty table update returns
        // 0, so one row is inserted; with one row it returns 1 and nothing is inserted.
        if (db.update("CustomerInfo", values, null, null) == 0) {
            db.insert("CustomerInfo", null, values);
        }
    }

    /**
     * Maps the guider onto CustomerInfo, one column per value. The column names must match the
     * table schema exactly, and string values go through text().
     */
    private static ContentValues toValues(GuiderBean guider) {
        ContentValues values = new ContentValues();
        values.put("userid", guider.getUserId());
        // NOT NULL 列没有默认值，空时写 ""
        values.put("shopid", text(guider.getShopId()));
        values.put("usernick", text(guider.getUserNick()));
        values.put("topuserid", text(guider.getTopUserId()));
        values.put("name", text(guider.getName()));
        values.put("mobile", text(guider.getMobile()));
        values.put("gender", text(guider.getGender()));
        values.put("refreshtoken", text(guider.getRefreshToken()));
        values.put("accesstoken", text(guider.getAccessToken()));
        values.put("businessid", text(guider.getBusinessId()));
        values.put("code", text(guider.getCode()));
        values.put("session", text(guider.getSession()));
        values.put("logourl", text(guider.getLogourl()));
        values.put("authenticated", text(guider.getAuthenticated()));
        values.put("shopFrom", text(guider.getShopFrom()));
        values.put("guiderShopLogo", text(guider.getGuiderShopLogo()));
        values.put("guiderShopName", text(guider.getGuiderShopName()));
        values.put("guiderShopNotice", text(guider.getGuiderShopNotice()));
        values.put("guiderShopBack", text(guider.getGuiderShopBack()));
        values.put("guiderId", guider.getGuiderId());
        values.put("guiderShopId", guider.getGuiderShopId());
        values.put("guiderCode", text(guider.getGuiderCode()));
        values.put("guiderRealName", text(guider.getGuiderRealName()));
        values.put("guiderNick", text(guider.getGuiderNick()));
        values.put("guiderLogo", text(guider.getGuiderLogo()));
        values.put("businessName", text(guider.getBusinessName()));
        values.put("businessLogo", text(guider.getBusinessLogo()));
        values.put("businessCode", text(guider.getBusinessCode()));
        values.put("bussinessInfo", text(guider.getBusinessInfo()));
        values.put("targetAppKey", text(guider.getTargetAppKey()));
        values.put("appLogo", text(guider.getAppLogo()));
        values.put("appName", text(guider.getAppName()));
        values.put("appType", guider.getAppType());
        values.put("guiderType", guider.getGuiderType());
        values.put("appDownloadUrl", text(guider.getAppDownloadUrl()));
        values.put("storeId", guider.getStoreId());
        values.put("storeName", text(guider.getStoreName()));
        values.put("majorBusines", text(guider.getMajorBusines()));
        values.put("dynamicContentLine", guider.getDynamicContentLine());
        values.put("tmallShopName", guider.getTmallShopName());
        return values;
    }

    /**
     * Example: a null mobile is written as "", so the NOT NULL constraint is met.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    // ---- home ----
    /**
     * 缓存工作台的接口返回（整个json）：表中只留这一条
     */
    public void save(JSONObject homeJson) {
        // Same delete-then-insert pattern as saveGuiderInfo, also without a transaction.
        SQLiteDatabase db = getDatabase();
        db.delete("newHomepage_Json", null, null);
        ContentValues values = new ContentValues();
        values.put("newHomepageJson", homeJson.toString());
        db.insert("newHomepage_Json", null, values);
    }

    /**
     * 缓存的工作台数据；没有缓存时为空
     */
    public ArrayList<JSONObject> loadHomeCache() {
        ArrayList<JSONObject> list = new ArrayList<>();
        // Read back the same way as the QR cache: parsing stops at the first row that is not valid
        // JSON.
        try (Cursor cursor = getDatabase().rawQuery("select newHomepageJson from newHomepage_Json", null)) {
            while (cursor.moveToNext()) {
                list.add(new JSONObject(cursor.getString(0)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
