/*
 * Holds one writable handle to the zipdb database, opened through ZipInfoDB when constructed, and
 * writes rows of its zipinfo table.
 */
package fenrevex.ebank.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misarel.andJni.JniLib1555402549;

import java.util.List;

public class ZipDBManager {

	private SQLiteDatabase db;
	private Context context;

	public ZipDBManager(Context context) {

		this.context = context;

		ZipInfoDB ad = new ZipInfoDB(context);

		db = ad.getWritableDatabase();
	}

	/**
	 * Inserts all rows in one transaction, then closes the handle, so this manager's database is
	 * closed once insert returns.
	 */
	public void insert(List<ContentValues> list) {

		db.beginTransaction();

		for (ContentValues c : list) {
			db.insert(ZipInfoDB.TABLE_NAME, null, c);
		}

		db.setTransactionSuccessful();

		db.endTransaction();

		db.close();

	}

	public void closeDB() {

		db.close();

	}

	public void delete(String whereClause, String[] whereArgs) {
		JniLib1555402549.cV(this, whereClause, whereArgs, 612);
	}

	public void update(ContentValues values, String whereClause, String[] whereArgs) {
		JniLib1555402549.cV(this, values, whereClause, whereArgs, 613);
	}
}
