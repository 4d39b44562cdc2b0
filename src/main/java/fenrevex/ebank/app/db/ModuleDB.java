/*
 * Stores menu modules in an SQLite table whose twelve text columns are created in a fixed order
 * that the readers and writers here rely on by position. getAllModule turns each row back into a
 * Module, mapping the string "1" to true for the flag columns. saveModuleInfo empties the table
 * and rewrites it from a list in a single INSERT built from UNION ALL selects. saveWhenKilled
 * clears a module's isAdd flag and climbs to its parent when no sibling is still added, and
 * upModuleVersion changes one row's version by id. Database handles come from the AbstractDB base
 * through getReadableDatabase and getWritableDatabase.
 */
package fenrevex.ebank.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import fenrevex.ebank.app.bean.Module;

/**
 * 管理module数据表的类（所有菜单1，2级）
 */
public class ModuleDB extends AbstractDB {

    /**
     * 数据表名称
     */
    public static final String TABLE_NAME = "module";

    public ModuleDB(Context context) {
        super(context);
    }

    /**
     * column names
     */
    private final String COL_NAME_ID = "_id";
    private final String COL_NAME_TITLE = "title";
    private final String COL_NAME_VERSION = "version";
    private final String COL_NAME_IS_DOWN_ICON = "isdownicon";
    private final String COL_NAME_MODULE_NODE = "moduleNode";
    private final String COL_NAME_MODULE_PARENT_NODE = "moduleParentNode";
    private final String COL_NAME_IS_LEAF_NODE = "isLeafNode";
    private final String COL_NAME_IS_ADD = "isAdd";
    private final String COL_NAME_IS_FAVORITE = "isFavorite";
    private final String COL_NAME_FAV_POS_INPAGE = "favPosInPage";
    private final String COL_NAME_MAN_MODULE_NODE = "manModuleNode";
    private final String COL_NAME_MAN_MODULE_PARENT_NODE = "manModuleParentNode";

    @Override
    public void onCreateTable(SQLiteDatabase db) {
        // Column order here is a contract: getAllModule reads columns by index 0 to 11 and
        // saveModuleInfo supplies values positionally with no column list, so adding or reordering
        // a column means changing both. Every column is text not null, so flags are stored as '0'
        // or '1' and favPosInPage as a numeric string.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " "
                + "("
                + COL_NAME_ID + " text not null, "
                + COL_NAME_TITLE + " text not null, "
                + COL_NAME_VERSION + " text not null, "
                + COL_NAME_IS_DOWN_ICON + " text not null,"
                + COL_NAME_MODULE_NODE + " text not null,"
                + COL_NAME_MODULE_PARENT_NODE + " text not null,"
                + COL_NAME_IS_LEAF_NODE + " text not null,"
                + COL_NAME_IS_ADD + " text not null,"
                + COL_NAME_IS_FAVORITE + " text not null,"
                + COL_NAME_FAV_POS_INPAGE + " text not null,"
                + COL_NAME_MAN_MODULE_NODE + " text not null,"
                + COL_NAME_MAN_MODULE_PARENT_NODE + " text not null"
                + ")");
    }

    @Override
    public void onUpgradeTable(SQLiteDatabase db, int oldVersion,
                               int newVersion) {

    }

    /**
     * 获取module表所有数据
     *
     * @return module 数据
     */
    public ArrayList<Module> getAllModule() {
        // %S upper-cases its arguments, giving "SELECT * FROM MODULE"; this still finds the table
        // because SQLite table names are case-insensitive.
        final String querySQL = String.format("SELECT %S FROM %S", "*",
                TABLE_NAME);
        Cursor cursor = null;

        final ArrayList<Module> allModule = new ArrayList<Module>();

        try {
            cursor = getReadableDatabase().rawQuery(querySQL, null);

            // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Module menu = new Module();

                menu.setModuleId(cursor.getString(0));
                menu.setTitle(cursor.getString(1));
                menu.setVersion(cursor.getString(2));

                // Any stored value other than "1" becomes false; because the column is not null,
                // getString does not return null here.
                if (cursor.getString(3).equals("1")) {
                    menu.setIsDownIcon(true);
                } else {
                    menu.setIsDownIcon(false);
                }

                menu.setModuleNode(cursor.getString(4));
                menu.setModuleParentNode(cursor.getString(5));

                if (cursor.getString(6).equals("1")) {
                    menu.setIsLeafNode(true);
                } else {
                    menu.setIsLeafNode(false);
                }

                if (cursor.getString(7).equals("1")) {
                    menu.setIsAdd(true);
                } else {
                    menu.setIsAdd(false);
                }

                if (cursor.getString(8).equals("1")) {
                    menu.setFavorite(true);
                } else {
                    menu.setFavorite(false);
                }

                // The column is text, but SQLite converts a numeric string such as "3" to the int
                // 3 for getInt.
                menu.setFavPosInPage(cursor.getInt(9));
                menu.setManModuleNode(cursor.getString(10));
                menu.setManModuleParentNode(cursor.getString(11));

                allModule.add(menu);
                cursor.moveToNext();
            }
        } catch (final SQLException e) {
            // A failure mid-read is only printed, so the caller gets the modules read so far
            // instead of an exception.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allModule;
    }

    /**
     * 更新module升级的数据
     *
     * @param moduleInfoList 需要insert的数据
     */

    public void saveModuleInfo(List<Module> moduleInfoList) {
        try {
            SQLiteDatabase db = getWritableDatabase();

            boolean isFirst = true;
            // The whole table is deleted before inserting, so rows absent from moduleInfoList are
            // lost; if the insert later fails, the table stays empty.
            clearModuleTab(db);

            // Read after the delete, so this list starts from whatever rows remain; each id is
            // appended as it is written, which makes a repeated id in moduleInfoList insert only
            // once.
            List<String> idList = getModuleIDList();
            StringBuffer insertSQL = new StringBuffer();
            insertSQL.append("insert into " + TABLE_NAME);
            String isDownIcon = "0";
            String isLeaf = "0";
            String isAdd = "0";
            String isFavorite = "0";

            for (Module module : moduleInfoList) {

                if (!idList.contains(module.getModuleId())) {
                    idList.add(module.getModuleId());

                    isDownIcon = module.isDownIcon() ? "1" : "0";
                    isLeaf = module.IsLeafNode() ? "1" : "0";
                    isAdd = module.isAdd() ? "1" : "0";
                    isFavorite = module.isFavorite() ? "1" : "0";

                    // The first row becomes "insert into module select ..." and each later one
                    // adds "union all select ...", so all rows go in with one statement.
                    if (isFirst) {
                        isFirst = false;
                        insertSQL.append(" select ");
                    } else {
                        insertSQL.append(" union all select ");
                    }

                    // 值经转义后拼入SQL
                    insertSQL.append(DatabaseUtils.sqlEscapeString(String.valueOf(module.getModuleId())) + ","
                            + DatabaseUtils.sqlEscapeString(String.valueOf(module.getTitle())) + ","
                            + DatabaseUtils.sqlEscapeString(String.valueOf(module.getVersion())) + ","
                            + "'" + isDownIcon + "',"
                            + DatabaseUtils.sqlEscapeString(String.valueOf(module.getModuleNode())) + ","
                            + DatabaseUtils.sqlEscapeString(String.valueOf(module.getModuleParentNode())) + ","
                            + "'" + isLeaf + "',"
                            + "'" + isAdd + "',"
                            + "'" + isFavorite + "',"
                            + "'" + module.getFavPosInPage() + "',"
                            + DatabaseUtils.sqlEscapeString(String.valueOf(module.getManModuleNode())) + ","
                            + DatabaseUtils.sqlEscapeString(String.valueOf(module.getManModuleParentNode())));
                }
            }

            // "select" only appears once at least one row was appended, and then at index 19,
            // after "insert into module "; with an empty or fully duplicate list it is absent,
            // indexOf returns -1 and nothing is executed.
            if (insertSQL.indexOf("select") > 0) {
                db.execSQL(insertSQL.toString());
            }

        } catch (final SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取module表所有ID
     *
     * @return module 表中的ID列表
     */
    public List<String> getModuleIDList() {
        // As in getAllModule, %S upper-cases both names to "_ID" and "MODULE", which SQLite
        // matches case-insensitively.
        final String querySQL = String.format("SELECT %S FROM %S", "_id",
                TABLE_NAME);
        Cursor cursor = null;

        final List<String> allIDList = new ArrayList<String>();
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

    public void clearModuleTab(SQLiteDatabase db) {

        // No WHERE clause, so every row goes; the caller supplies the handle so this runs on the
        // same database it then writes.
        db.execSQL("delete from " + TABLE_NAME);
    }

    /**
     * Unlike the other writers, this method catches no SQLException, so SQL errors reach the
     * caller.
     */
    public void saveWhenKilled(Module module) {

        SQLiteDatabase database = getWritableDatabase();
        // %s keeps each argument as is, so the escaped id matches the stored id exactly.
        // isAdd is set to '0'.
        final String updateSQL = String.format("UPDATE " + TABLE_NAME + " SET "
                + COL_NAME_IS_ADD + "= '%s' WHERE " + COL_NAME_ID + "=%s", 0,
                DatabaseUtils.sqlEscapeString(String.valueOf(module.getModuleId())));

        // The parent is cascaded only when every entry of its sub-module list reports isAdd false
        // in memory. Example: subs A(false) and B(false) make index reach 2, equal to the size, so
        // the parent is marked and saved; subs A(false) and B(true) stop at index 1 with break and
        // leave the parent untouched.
        Module parentModule = module.getParentModule();
        if (parentModule != null
                && parentModule.getSubModuleList() != null
                && parentModule.getSubModuleList().size() > 0) {

            int index = 0;
            while (index < parentModule.getSubModuleList().size()) {
                if (!parentModule.getSubModuleList().get(index).isAdd()) {
                    index++;
                    if (index == parentModule.getSubModuleList().size()) {
                        parentModule.setIsAdd(false);
                        // The recursion runs before this module's own UPDATE below, so ancestors
                        // are written first and the chain ends at a module without a parent or
                        // with an added sibling.
                        saveWhenKilled(parentModule);
                    }
                    continue;
                }
                break;
            }
        }
        database.execSQL(updateSQL);
    }

    /**
     * 更新module
     *
     * @param module module
     */
    public void upModuleVersion(Module module) {
        // Values go in as bind arguments rather than being spliced into the text; an id with no
        // matching row updates nothing and raises no error.
        final String querySQL = "UPDATE " + TABLE_NAME + " SET "
                + COL_NAME_VERSION + "= ? WHERE " + COL_NAME_ID + "= ? ";

        try {
            final SQLiteDatabase database = getWritableDatabase();
            database.execSQL(querySQL, new Object[] { module.getVersion(), module.getModuleId() });
        } catch (final SQLException e) {
            e.printStackTrace();
        }
    }

}
