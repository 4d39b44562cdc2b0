/*
 * Creates and upgrades the app's SQLite database, which holds scan history, notification records
 * and two service setting tables.
 */
package com.chinaums.dysmk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "chinaums_dongying.db";
    /**
     * Databases still at version 1 run onUpgrade, which adds service_recom_setting.
     */
    private static final int DB_VERSION = 2;
    /**
     * savetime is the primary key, so inserting a second row with the same savetime fails.
     */
    private static final String CREATE_TABLE_SCANHISTORY = "CREATE TABLE if not exists " +
            "scan_history (savetime varchar(100) PRIMARY KEY  NOT NULL ," +
            " scanhistory varchar(5000))";

    private static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE if not exists " +
            "jpush_notification (_id integer PRIMARY KEY  AUTOINCREMENT," +
            "time varchar(100),alert varchar(200) ,type varchar(4),params varchar(300)," +
            "isRead integer)";

    private static final String CREATE_TABLE_SERVICE = "CREATE TABLE if not exists " +
            "service_setting (setting varchar(5000))";
    private static final String CREATE_TABLE_SERVICE_RECOMMAND = "CREATE TABLE if not exists " +
            "service_recom_setting (type varchar(300),setting varchar(5000))";

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install creates all four tables at the current version, and onUpgrade does not
        // run.
        db.execSQL(CREATE_TABLE_SCANHISTORY);
        db.execSQL(CREATE_TABLE_NOTIFICATION);
        db.execSQL(CREATE_TABLE_SERVICE);
        db.execSQL(CREATE_TABLE_SERVICE_RECOMMAND);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only upgrades from version 1 are handled. "if not exists" means nothing fails if the
        // table is already there, and each later version needs its own case here.
        switch (oldVersion) {
            case 1:
                db.execSQL(CREATE_TABLE_SERVICE_RECOMMAND);
                break;
        }
    }
}
