/*
 * Opens the app's SQLite database through one shared helper and creates its tables. On first open,
 * onCreate has MenuDB and SubMenuDB create the menu and submenu tables. updateDB runs those
 * creates again, passes a module list to ModuleDB for storage, then drops both tables.
 */
package fenrevex.ebank.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import fenrevex.ebank.app.bean.Module;

/**
 * 管理database类
 *
 */
public class BankDBHelper extends SQLiteOpenHelper {

	private Context mContext = null;

	private static BankDBHelper mInstance;

	/** 数据库名 */
	private static final String DATABASE_NAME = "bankdb";

	/** 数据库版本 */
	private static final int DATABASE_VERSION = 3;

	private BankDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	/**
	 * Later calls ignore the context passed in and return the helper built from the first one.
	 */
	public static BankDBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new BankDBHelper(context, DATABASE_NAME, null,
					DATABASE_VERSION);
		}
		return mInstance;
	}

	/**
	 * 清除单例
	 */
	public void releaseInstance() {
		// Only clears the static reference, so the next getInstance builds a new helper; the old
		// one is not closed here.
		mInstance = null;
	}

	/**
	 * 创建用到的数据表
	 *
	 * @return 用到的数据表数组
	 */
	private AbstractDB[] getCreatedTables() {
		final int databaseNumber = 2;
		final AbstractDB[] createdTables = new AbstractDB[databaseNumber];
		createdTables[0] = new MenuDB(null);
		createdTables[1] = new SubMenuDB(null);
		return createdTables;
	}

	/**
	 * 初期化数据库表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A failing CREATE TABLE is swallowed, which skips any later table in the array while
		// onCreate still returns normally.
		try {
			final AbstractDB[] createdTables = getCreatedTables();
			for (final AbstractDB db2 : createdTables) {
				db2.onCreateTable(db);
			}
		} catch (final SQLiteException e) {
		}
	}

	/**
	 * 更新数据库表
	 */
	public void updateDB(SQLiteDatabase db, List<Module> moduleInfoList) {
		try {
			final AbstractDB[] createdTables = getCreatedTables();
			for (final AbstractDB db2 : createdTables) {
				db2.onCreateTable(db);
			}

			ModuleDB mModuleDB = new ModuleDB(mContext);

			mModuleDB.saveModuleInfo(moduleInfoList);

			// These drops run only after the modules are saved; an exception in any earlier step
			// is printed and skips both drops.
			db.execSQL("DROP TABLE " + MenuDB.TABLE_NAME);
			db.execSQL("DROP TABLE submenu");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查数据表是否已经创建
	 */
	public boolean tabIsExist(String tabName, SQLiteDatabase db) {
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// Binds the trimmed name and reads the count: a count above 0 means the table exists,
			// while a null name or any query error yields false.
			String sql = "select count(*) as c from sqlite_master where type = 'table' and name = ?";
			cursor = db.rawQuery(sql, new String[] { tabName.trim() });
			// 如果不为0表示存在
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 *
	 * update database when version update
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
