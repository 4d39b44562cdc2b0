/*
 * Creates the menu table, replaces its rows with a given menu list, and reads them back as Module
 * objects. saveMenuInfo clears the menu rows and, through SubMenuDB, the submenu rows, stores each
 * menu's sub-categories, then inserts all menus in one statement. getAllMenu pairs each stored
 * menu with its submenus from SubMenuDB and returns one flat list.
 */
package fenrevex.ebank.app.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import fenrevex.ebank.app.bean.Menu;
import fenrevex.ebank.app.bean.Module;
import fenrevex.ebank.app.manager.MenuManager;

/**
 * 管理menu数据表的类（菜单）
 *
 */
public class MenuDB extends AbstractDB {

	/**
	 * Null when BankDBHelper builds this only to create the table; the read and save paths hand it
	 * to MenuManager and SubMenuDB.
	 */
	private Activity mContext = null;

	/** 数据表名称 */
	public static final String TABLE_NAME = "menu";
	/** 菜单ＩＤ列名 */
	private static final String COL_NAME_ID = "_id";
	/** 菜单名称列名 */
	private static final String COL_NAME_NAME = "name";
	/** 菜单资源存放路径列名 */
	private static final String COL_NAME_PATH = "path";
	/** 版本号列名 */
	private static final String COL_NAME_VERSION = "version";
	/** 是否是最新数据列名 */
	private static final String COL_NAME_ISNEW = "isnew";
	/** 是否加入我的功能列名 */
	private static final String COL_NAME_ISADD = "isadd";

	public MenuDB(Activity context) {
		super(context);
		this.mContext = context;
	}

	// 创建menu表
	@Override
	public void onCreateTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " "
				// 菜单ＩＤ
				+ "(" + COL_NAME_ID + " text not null, "
				// 菜单名称
				+ COL_NAME_NAME + " text not null, "
				// 菜单资源存放路径
				+ COL_NAME_PATH + " text not null, "
				// 版本号
				+ COL_NAME_VERSION + " text not null, "
				// 是否是最新数据
				+ COL_NAME_ISNEW + " integer not null,"
				// 是否加入我的功能
				+ COL_NAME_ISADD + " integer not null)");
	}

	/**
	 * 获取menu表所有数据
	 *
	 * @return layout数据
	 */
	public ArrayList<Module> getAllMenu() {
		// %S upper-cases its argument, giving SELECT * FROM MENU, which SQLite accepts because
		// table names ignore case.
		final String querySQL = String.format("SELECT %S FROM %S", "*",
				TABLE_NAME);
		Cursor cursor = null;
		ArrayList<Module> allMenu = new ArrayList<Module>();
		try {
			cursor = getReadableDatabase().rawQuery(querySQL, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Module menu = new Module();
				// 菜单ID
				menu.setModuleId(cursor.getString(0));
				// Indices follow onCreateTable's column order: 0 _id, 1 name, 3 version, 5 isadd;
				// path and isnew are not read.
				menu.setTitle(cursor.getString(1));
				menu.setVersion(cursor.getString(3));

				// isadd is copied only when the bank ID is "801"; for any other ID, setIsAdd is
				// not called.
				if (MenuManager.getInstance(mContext).getBkId().equals("801")) {
					menu.setIsAdd(cursor.getInt(5) == 1 ? true : false); // 是否加入我的功能
				}

				SubMenuDB mSubMenuDB = new SubMenuDB(mContext);
				List<Module> subList = mSubMenuDB.getMenuSubmenu(menu);

				menu.setSubModuleList(subList);
				// Submenus are appended before their parent, so menu A with submenus a1 and a2
				// yields [a1, a2, A].
				allMenu.addAll(menu.getSubModuleList());
				allMenu.add(menu);
				cursor.moveToNext();
			}
		} catch (final SQLException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return allMenu;
	}

	/**
	 * 保存menu数据
	 *
	 * @param menuInfoList
	 *            菜单列表
	 */

	public void saveMenuInfo(List<Menu> menuInfoList) {
		try {
			SQLiteDatabase db = getWritableDatabase();

			// All menu and submenu rows are cleared first, so the insert replaces the stored menus
			// rather than adding to them.
			db.execSQL("delete from menu");

			SubMenuDB mSubMenuDB = new SubMenuDB(mContext);
			mSubMenuDB.deleteSubMenu(db);

			boolean isFirst = true;
			List<String> idList = getMenuIDList();
			StringBuffer insertSQL = new StringBuffer();
			insertSQL.append("insert into menu" + "(_id,name,path,version,isnew,isadd)");
			for (Menu menu : menuInfoList) {
				idList.add(menu.getId());
				String isNewString = menu.getIsNew() ? "1" : "0";
				// 保存二级菜单
				if (menu.getSubCates() != null) {
					// Submenus are saved under the parent's ID as each menu is visited, before any
					// menu row is inserted.
					mSubMenuDB.saveSubMenuInfo(menu.getSubCates(), menu.getId());
				}
				// Builds one INSERT ... SELECT ... UNION ALL SELECT statement; two menus give
				// insert into menu(...) select 'a',... union all select 'b',...
				if (isFirst) {
					isFirst = false;
					insertSQL.append(" select ");
				} else {
					insertSQL.append(" union all select ");
				}
				// 值经转义后拼入SQL
				insertSQL.append(DatabaseUtils.sqlEscapeString(String.valueOf(menu.getId())) + ","
						+ DatabaseUtils.sqlEscapeString(String.valueOf(menu.getName())) + ","
						+ DatabaseUtils.sqlEscapeString(String.valueOf(menu.getPath())) + ","
						+ DatabaseUtils.sqlEscapeString(String.valueOf(menu.getVersion())) + ","
						+ "'" + isNewString + "',"
						+ DatabaseUtils.sqlEscapeString(String.valueOf(menu.getIsAdd())));
			}
			// The prefix contains no "select", so this runs only once a row was appended and an
			// empty list executes nothing. An SQLException is printed, and the deletes that
			// already ran stay in effect.
			if (insertSQL.indexOf("select") > 0) {
				db.execSQL(insertSQL.toString());
			}
		} catch (final SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取menu的ID
	 *
	 * @return menu表中的ID列表
	 */

	public List<String> getMenuIDList() {
		final String querySQL = String.format("SELECT %S FROM %S", COL_NAME_ID,
				TABLE_NAME);
		Cursor cursor = null;
		List<String> allIDList = new ArrayList<String>();
		String tmp;
		try {
			cursor = getReadableDatabase().rawQuery(querySQL, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				tmp = cursor.getString(0);
				allIDList.add(tmp);
				cursor.moveToNext();
			}
		} catch (final SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return allIDList;
	}

	@Override
	public void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void upIsAdd() {
	}

	public void updateDBWhenKille(Menu menu) {
	}
}
