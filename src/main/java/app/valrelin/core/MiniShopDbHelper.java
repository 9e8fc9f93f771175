/*
 * Manages the local SQLite database at schema version 8. onCreate declares every table with IF NOT
 * EXISTS, so it can safely be called again after individual tables are dropped. onUpgrade either
 * adds what version 6 lacked and rebuilds CustomerInfo, or, for any other old version, drops the
 * main tables and recreates them. The CustomerInfo columns are the ones
 * AppSettings.loadGuiderFromDb reads by name, so renaming a column here breaks that reader. query
 * runs raw SQL against a readable handle.
 */
package app.valrelin.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.u1city.module.common.Logger;

public class MiniShopDbHelper extends SQLiteOpenHelper {


    /**
     * Raising this number makes existing installs run onUpgrade with their stored version as
     * oldVersion.
     */
    private static final int DB_VERSION = 8;

    private static final String DB_NAME = "minishop.db";

    public MiniShopDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug("..........DBService.......onCreate...........>");

        StringBuffer stringBuffer = new StringBuffer();
        // SQLite table names are case-insensitive, so the lowercase "customerinfo" used by
        // AppSettings refers to this table.
        stringBuffer.append(" Create table IF NOT EXISTS [CustomerInfo] (");
        stringBuffer.append("[userid] int not null default 0,");
        stringBuffer.append("[shopid] varchar(200) not null,");
        stringBuffer.append("[usernick] varchar(200) not null,");
        stringBuffer.append("[topuserid] varchar(200) not null,");
        stringBuffer.append("[name] varchar(200) not null,");
        stringBuffer.append("[mobile] varchar(200) not null,");
        stringBuffer.append("[gender] varchar(10) not null,");
        stringBuffer.append("[refreshtoken] varchar(200) not null,");
        stringBuffer.append("[accesstoken] varchar(200) not null,");
        stringBuffer.append("[businessid] varchar(200) not null,");
        stringBuffer.append("[code] varchar(200) not null,");
        stringBuffer.append("[session] varchar(500) not null,");
        stringBuffer.append("[logourl] varchar(500) not null,");
        stringBuffer.append("[authenticated] varchar(200) not null,");
        stringBuffer.append("[shopFrom] varchar(200) not null,");
        // Columns from here on have defaults and may be left out of an insert. The earlier
        // not-null columns have no default and must be supplied.
        stringBuffer.append("[guiderShopLogo] varchar(200) default '',");
        stringBuffer.append("[guiderShopName] varchar(200) default '',");
        stringBuffer
                .append("[guiderShopNotice] varchar(200) default '',");
        stringBuffer.append("[guiderShopBack] varchar(500) default '',");

        stringBuffer.append("[guiderId] int default 0,");

        stringBuffer.append("[guiderShopId] int default 0,");
        stringBuffer.append("[guiderCode] varchar(500) default '',");

        stringBuffer
                .append("[guiderRealName] varchar(500) default '',");
        stringBuffer.append("[guiderNick] varchar(500) default '',");
        stringBuffer.append("[guiderLogo] varchar(500) default '',");

        stringBuffer.append("[businessName] varchar(500) default '',");
        stringBuffer.append("[businessLogo] varchar(500) default '',");
        stringBuffer.append("[businessCode] varchar(500) default '',");
        stringBuffer.append("[bussinessInfo] varchar(500) default '',");
        stringBuffer.append("[targetAppKey] varchar(500) default '',");

        stringBuffer.append("[appLogo] varchar(500) default '',");
        stringBuffer.append("[appName] varchar(500) default '',");
        // SQLite accepts any declared type name. These two names give the columns numeric
        // affinity, so stored integers are read back by getInt.
        stringBuffer.append("[appType]  appType default 0,");
        stringBuffer.append("[guiderType] guiderType default 0,");
        stringBuffer.append("[appDownloadUrl] varchar(500) default '',");

        stringBuffer.append("[storeId] int default 0,");
        stringBuffer.append("[storeName] varchar(500) default '',");
        stringBuffer.append("[majorBusines] varchar(500) default '',");
        stringBuffer.append("[dynamicContentLine] int default 0,");
        // The only column with neither a constraint nor a default; it holds null when omitted.
        stringBuffer.append("[tmallShopName] varchar(200));");
        db.execSQL(stringBuffer.toString());

        StringBuffer bankeBuffer = new StringBuffer();
        bankeBuffer
                .append("CREATE TABLE IF NOT EXISTS BAIKE(ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("itemWikipediaId int not null,")
                .append("title TEXT default '',")
                .append("summary TEXT default '',")
                .append(" picurl TEXT default '',")

                .append("sharetime TEXT default '',")

                .append("created TEXT default '',")
                .append("publisher TEXT default '',")
                .append("businessId TEXT default '',")
                .append("recommend  int default 0,")
                .append("itemwikipediatype TEXT default '',")
                .append("shareOrderPic TEXT default ''," + " publisherId TEXT default '', publisherUrl TEXT default '',"
                        + "tmallShopLogo TEXT default '',").append("productPrice TEXT default '',")
                .append(" localItemId int default 0,").append("recommendTime TEXT default '',")
                .append("tmallShopId int default 0,").append("createTime TEXT default '',")
                .append("commissionPrice double,").append("canShareByCurrentAgent int default 0,")
                .append("isFavorite int default 0,").append("itemPrice double,").append("picaspectratio double,")
                .append("baikeType int default 0,").append("placeholder Text default '');");

        db.execSQL(bankeBuffer.toString());

        StringBuffer searchHistoryBuffer = new StringBuffer();
        // The placeholder columns that close this and the BAIKE table are read by none of the
        // shown code.
        searchHistoryBuffer.append("CREATE TABLE IF NOT EXISTS t_history("
                + "ID INTEGER PRIMARY KEY AUTOINCREMENT,").append("searchTime Text default '',")
                .append("searchType int default 0,").append("customerId int default 0,")
                .append("searchText Text default '',").append("placeholder Text default '');");

        db.execSQL(searchHistoryBuffer.toString());

        StringBuffer shopping_preview = new StringBuffer();
        shopping_preview.append("CREATE TABLE IF NOT EXISTS shopping_preview(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("dynamicTitle Text default '',").append("dynamicContents Text default '');");

        db.execSQL(shopping_preview.toString());

        StringBuffer newHomepage = new StringBuffer();
        newHomepage.append("CREATE TABLE IF NOT EXISTS newHomepage_Json(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("newHomepageAddJson Text default '',").append("newHomepageJson Text default '');");

        db.execSQL(newHomepage.toString());

        StringBuffer productorJsonTable = new StringBuffer();
        productorJsonTable.append("CREATE TABLE IF NOT EXISTS productorString_json(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT,").append("productorDataJson Text default '');");

        db.execSQL(productorJsonTable.toString());
        StringBuffer two_Dimension = new StringBuffer();
        two_Dimension.append("CREATE TABLE IF NOT EXISTS twoDimension_Json(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT,").append("CodeJson Text default '');");

        db.execSQL(two_Dimension.toString());

        StringBuffer noTwo_Dimension = new StringBuffer();

        noTwo_Dimension.append("CREATE TABLE IF NOT EXISTS noTwoDimension_Json(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT,").append("CodeJson Text default '');");

        db.execSQL(noTwo_Dimension.toString());

        StringBuffer notification = new StringBuffer();
        // Pairs a live show id with a calendar id. onUpgrade repeats this exact statement for
        // databases coming from version 6.
        notification.append(" Create table IF NOT EXISTS LiveShowNotification (");
        notification.append("t_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
        notification.append("liveId int not null,");
        notification.append("calendarId int not null");
        notification.append(");");
        db.execSQL(notification.toString());
    }

    /**
     * Reads zero rows just to get column metadata. Any exception, such as a missing table, yields
     * false. tableName is pasted into the SQL text, so it must be a bare table name.
     */
    private boolean hasColumn(SQLiteDatabase db , String tableName, String columnName){
        Cursor c = null;
        boolean hasColumn = false;

        try {
            c = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (c!=null && c.getColumnIndex(columnName) != -1){
                hasColumn = true;
            }
        }catch (Exception e){}finally {
            if (c==null || c.isClosed()){

            }else {
                c.close();
            }
        }
        return hasColumn;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 6 gains LiveShowNotification, then falls through to version 7's rebuild of
        // CustomerInfo.
        switch (oldVersion) {
            case 6: {
                StringBuffer notification = new StringBuffer();
                notification.append(" Create table IF NOT EXISTS LiveShowNotification (");
                notification.append("t_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
                notification.append("liveId int not null,");
                notification.append("calendarId int not null");
                notification.append(");");
                db.execSQL(notification.toString());
            }
            // Reached directly from version 7, or by fall-through from 6. Only CustomerInfo is
            // dropped; onCreate recreates it, and the other tables already exist and keep their
            // rows. The stored guider is lost, so loadGuiderFromDb returns false until the next
            // sign-in.
            case 7: {
                db.execSQL("drop table if exists CustomerInfo");
                onCreate(db);
                break;
            }
            default:
                // Any other old version, such as 5, loses the four tables dropped there. The
                // home-page, product, and code JSON tables are not dropped and keep their data.
                dropAllTables(db);
                break;
        }
    }

    /*删除表并重建*/
    private void dropAllTables(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(" drop table IF EXISTS LiveShowNotification");
        db.execSQL(buffer.toString());

        db.execSQL("drop table if exists CustomerInfo");
        db.execSQL("drop table if exists BAIKE");    //删除百科的表
        db.execSQL("drop table if exists t_history");    //删除历史的表
        onCreate(db);
    }

    /**
     * Arguments bind to "?" placeholders in sql; the caller owns the returned cursor and must
     * close it.
     */
    public Cursor query(String sql, String[] args) {
        SQLiteDatabase db = this.getReadableDatabase();

        return db.rawQuery(sql, args);
    }
}
