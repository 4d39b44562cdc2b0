/*
 * Keeps submenu entries in the "submenu" SQLite table and turns its rows into SubMenu beans (every
 * row) or into child Module objects of one parent module (rows whose menuid matches). Both readers
 * map columns by position: 0 id, 1 menuid, 2 name, 3 path, 4 version, 5 isnew, 6 isfavorite, 7
 * page index, 8 position, 9 down-icon flag, 10 isadd. Column 10 is read only when MenuManager
 * reports the bank id "801". saveSubMenuInfo first loads the stored ids through getSubMenuIDList,
 * then writes only unseen ids in one multi-row insert. The remaining operations hand their
 * arguments and a fixed integer to JniLib1555402549.
 */
package fenrevex.ebank.app.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.misarel.andJni.JniLib1555402549;

import java.util.ArrayList;
import java.util.List;

import fenrevex.ebank.app.bean.Module;
import fenrevex.ebank.app.bean.SubMenu;
import fenrevex.ebank.app.manager.MenuManager;

public class SubMenuDB extends AbstractDB {
	private Activity mContext;
	private static final String COL_NAME_ID = "_id";
	private static final String COL_NAME_MENUID = "menuid";
	private static final String COL_NAME_NAME = "name";
	private static final String COL_NAME_PATH = "path";
	private static final String COL_NAME_VERSION = "version";
	private static final String COL_NAME_ISNEW = "isnew";
	private static final String COL_NAME_FAVORITE = "isfavorite";
	private static final String COL_NAME_PAGE_INDEX = "pageindex";
	private static final String COL_NAME_POSITION_IN_PAGE = "position";
	private static final String COL_NAME_IS_DOWN_ICON = "isdownicon";
	private static final String COL_NAME_ISADD = "isadd";
	public static final String TABLE_NAME = "submenu";
	public SubMenuDB(Activity context) {
		super(context);
		mContext = context;
	}
	private void dropSubMenu() {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("drop table " + TABLE_NAME + "");
	}
	/**
	 * Returns every stored row as a SubMenu, or an empty list when the table has no rows.
	 */
	public ArrayList<SubMenu> getAllSubMenu() {
		Cursor cursor = null;
		ArrayList<SubMenu> lSubMenu = new ArrayList<SubMenu>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			// %S upper-cases its arguments, so this builds "SELECT * FROM SUBMENU", which still
			// finds the submenu table because SQLite table names are case-insensitive.
			String sql = String.format("SELECT %S FROM %S", "*", TABLE_NAME);
			cursor = db.rawQuery(sql, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
			// skipped.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SubMenu submenu = new SubMenu();
				submenu.setId(cursor.getString(0));
				submenu.setName(cursor.getString(2));
				submenu.setPath(cursor.getString(3));
				submenu.setVersion(cursor.getString(4));
				// Flags are stored as text; only a value that trims to "1" counts as true, so " 1
				// " is true and "0" is false.
				if (cursor.getString(5).trim().equals("1")) {
					submenu.setIsNew(true);
				} else {
					submenu.setIsNew(false);
				}
				if (cursor.getString(6).trim().equals("1")) {
					submenu.setFavorite(true);
				} else {
					submenu.setFavorite(false);
				}
				submenu.setPageIndex(cursor.getInt(7));
				submenu.setPositionMyApp(cursor.getInt(8));
				submenu.setIsDownIcon(cursor.getString(9));
				// The isadd column is read only for bank id "801"; for any other bank the bean
				// keeps its default.
				if (MenuManager.getInstance(mContext).getBkId()
						.equals("801")) {
					submenu.setIsAdd(cursor.getInt(10));
				}
				lSubMenu.add(submenu);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return lSubMenu;
	}
	/**
	 * Builds one child Module per row whose menuid equals the parent's module id, each linked back
	 * to that parent.
	 */
	public ArrayList<Module> getMenuSubmenu(Module module){
		Cursor cursor=null;
		ArrayList<Module> lSubMenu = new ArrayList<Module>();
		try{
			SQLiteDatabase db=getReadableDatabase();
			String sql = String.format(
					"SELECT %S FROM %S WHERE menuid=?", "*", TABLE_NAME);
			// The module id is bound as a query argument rather than placed in the SQL text.
			cursor = db.rawQuery(sql, new String[] { String.valueOf(module.getModuleId()) });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Module subModule = new Module();
				subModule.setParentModule(module);
				subModule.setModuleId(cursor.getString(0));
				subModule.setTitle(cursor.getString(2));
				subModule.setVersion(cursor.getString(4));
				if (cursor.getString(6).trim().equals("1")) {
					subModule.setFavorite(true);
				} else {
					subModule.setFavorite(false);
				}
				// The in-page position column (8) becomes the favourite position; the page index
				// column (7) is not read here.
				subModule.setFavPosInPage(cursor.getInt(8));
				subModule.setIsDownIcon(cursor.getString(9).trim().equals("1"));
				if (MenuManager.getInstance(mContext).getBkId()
						.equals("801")) {
					// Column 10 holds an integer here, and only 1 counts as true.
					subModule.setIsAdd(cursor.getInt(10) == 1 ? true : false);
				}
				lSubMenu.add(subModule);
				cursor.moveToNext();
			}
			
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return lSubMenu;
	}
	/**
	 * Appends rows for submenus whose id is not yet stored, all under the given menuid, and leaves
	 * existing rows unchanged.
	 */
	public void saveSubMenuInfo(List<SubMenu> list, String menuid) {
		SQLiteDatabase db = null;
		try {
		db = this.getWritableDatabase();
		
		// Tracks whether the first SELECT is still to be written: the first row gets " select ",
		// later ones " union all select ", giving "insert into submenu select 'a',... union all
		// select 'b',...".
		boolean bInsert = true;
		List<String> sList = getSubMenuIDList();
		StringBuffer sql = new StringBuffer();
		sql.append("insert into " + TABLE_NAME);
		for (SubMenu menu : list) {
			if (sList.contains(menu.getId())) {
				// 表里有该id
				continue;
			} else {
				// Adding the id here also skips a repeated id later in the same incoming list.
				sList.add(menu.getId());
				int isnew = 0;
				int isfavorite = 0;
				if (menu.getIsNew()) {
					isnew = 1;
				}
				if (menu.isFavorite()) {
					isfavorite = 1;
				}
				if (bInsert) {
					bInsert = false;
					sql.append(" select ");
				} else {
					sql.append(" union all select ");
				}
				// Values go in table column order, all as quoted text; isnew and isfavorite become
				// '1' or '0', the form the readers compare against.
				sql.append("'" + escape(menu.getId()) + "','" + escape(menuid) + "','"
						+ escape(menu.getName()) + "','" + escape(menu.getPath()) + "','"
						+ escape(menu.getVersion()) + "','" + isnew + "','"
						+ isfavorite + "','" + menu.getPageIndex() + "','"
						+ menu.getPositionMyApp() + "','" + escape(menu.IsDownIcon())
						+ "','" + escape(menu.getIsAdd()) + "'");
				
			}
		}
		// "insert into submenu" contains no "select", so the statement runs only when at least one
		// row was appended; an empty list or all-known ids executes nothing.
		if (sql.indexOf("select") > 0)
			db.execSQL(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escape(Object value) {
		// String.valueOf turns a null value into the text null.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns the _id of every stored row, used by saveSubMenuInfo to skip ids already present.
	 */
	public List<String> getSubMenuIDList() {
		Cursor cursor = null;
		List<String> sList = new ArrayList<String>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			String sql = String.format("SELECT %S FROM %S", "_id", TABLE_NAME);
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				sList.add(cursor.getString(0));
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return sList;
	}
	/**
	 * Removes all rows but keeps the table, using the database handle the caller passes in.
	 */
	public void deleteSubMenu(SQLiteDatabase db){
		db.execSQL("delete from " + TABLE_NAME);
	}
	public int getVersion() {
		return JniLib1555402549.cI(this, 605);
	}
	@Override
	public void onCreateTable(SQLiteDatabase db) {
		JniLib1555402549.cV(this, db, 606);
	}
	@Override
	public void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		JniLib1555402549.cV(this, db, oldVersion, newVersion, 607);
	}
	public void saveWhenKilled(SubMenu menu) {
		JniLib1555402549.cV(this, menu, 608);
	}
	public void upIsAdd() {
		JniLib1555402549.cV(this, 609);
	}
	public void upSubMenuDB(SubMenu menu) {
		JniLib1555402549.cV(this, menu, 610);
	}
	public void updataDB() {
		JniLib1555402549.cV(this, 611);
	}
}
