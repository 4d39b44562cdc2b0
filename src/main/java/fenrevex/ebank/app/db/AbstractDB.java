package fenrevex.ebank.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** One table of the bank database (bankdb, opened through BankDBHelper). */
public abstract class AbstractDB {
    private final Context context;

    public AbstractDB(Context context) {
        this.context = context;
    }

    public abstract void onCreateTable(SQLiteDatabase db);

    public abstract void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);

    protected SQLiteDatabase getWritableDatabase() {
        return BankDBHelper.getInstance(context).getWritableDatabase();
    }

    protected SQLiteDatabase getReadableDatabase() {
        return BankDBHelper.getInstance(context).getReadableDatabase();
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
