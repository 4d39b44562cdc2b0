/*
 * SQLiteOpenHelper for the "zipdb" database at version 1, storing a module id and version text per
 * row in zipinfo. The shorter constructors chain down to the four-argument one, filling in the
 * default name, version and a null cursor factory. On first creation the table is made and seeded
 * with one row per listed module id; upgrades are handed to JniLib1555402549.
 */
package fenrevex.ebank.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.misarel.andJni.JniLib1555402549;

public class ZipInfoDB extends SQLiteOpenHelper {

	private static String DB_NAME = "zipdb";

	private static int VERTION = 1;

	public static final String TABLE_NAME = "zipinfo";

	public ZipInfoDB(Context context) {

		this(context, DB_NAME);

	}

	public ZipInfoDB(Context context, String name) {

		this(context, name, VERTION);

	}

	public ZipInfoDB(Context context, String name, int version) {

		this(context, name, null, version);

	}

	public ZipInfoDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {

		super(context, name, factory, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql = "CREATE TABLE zipinfo(moduleId TEXT, version TEXT);";

		db.execSQL(sql);

		// Nineteen module ids are seeded, each with the same starting version string.
		String[] dir = { "2000000", "2010000", "2020000", "2020100", "2020200",
				"2020300", "2020400", "2020500", "2020600", "2020700",
				"2020800", "2020900", "2030000", "2040000", "2050100",
				"2050200", "2050300", "2060000", "2070000" };

		for (int i = 0; i < dir.length; i++){
			ContentValues value = new ContentValues();
			value.put("moduleId", dir[i]);

			value.put("version", "0000000000000001");

			db.insert(TABLE_NAME, null, value);

		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		JniLib1555402549.cV(this, db, oldVersion, newVersion, 614);
	}
}
