// Stand-in for the Wintone licence database (vendor SDK): the old_lsc table that the old licence would
// be kept in. queryData gives the first column of the first row, or null.
package com.kernal.bankcard.lisence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelperUtils extends SQLiteOpenHelper {

    public SqliteHelperUtils(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists old_lsc (_id integer primary key, lsc text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public String queryData(String sql, String[] args) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnCount() > 1 ? 1 : 0) : null;
        }
    }
}
