/*
 * Wraps SQLite access for several app tables behind static methods. Each method opens a new
 * DbHelper, takes a writable database, runs one operation, and closes the database before
 * returning, so no state is kept between calls and no call order is needed. The service-setting
 * table is emptied before each insert. Recommended settings are written and read by a type column.
 * Scan history is written with replace and read back in reverse of query order. Notifications are
 * appended with the current time and read in pages of 20, ordered by descending _id.
 */
package com.chinaums.dysmk.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.chinaums.dysmk.model.JPushNotificationBean;
import com.chinaums.dysmk.utils.DbHelper;
import com.chinaums.dysmk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DbManager {
    // 最近使用列表
    private static final String NAME_SCANHISTORY_TABLE = "scan_history";

    /**
     * Table for the common-service setting; insertService(Context, String) clears it before each
     * write.
     */
    private static final String SERVICE_SETTING = "service_setting";

    /**
     * Table for recommended-service settings, addressed by its type column.
     */
    private static final String SERVICE_RECOMMAND_SETTING = "service_recom_setting";

    private static final String TAB_NOTIFICATION = "jpush_notification";

    private static final String TAB_BINDED_PARK_CARD = "binded_park_card";

    /**
     * Deletes every bound-card row whose bankCardNo equals cardNo; if no row matches, nothing
     * changes and no error is raised.
     */
    public static void deleteBindedCard(Context context,String cardNo){
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(TAB_BINDED_PARK_CARD, "bankCardNo=?", new String[] { cardNo });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            helper.close();
        }
    }
    /**
     * 功能名称：插入常用服务数据设置到数据库
     *
     * @param context
     * @param str
     */
    public static void insertService(Context context, String str) {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("setting", str);
        try {
            // Deleting all rows first leaves only the new setting once the insert succeeds. The
            // two statements are not in a transaction, so if the insert fails the table stays
            // empty and querySettingService(Context) returns "".
            db.execSQL("delete from " + SERVICE_SETTING);
            db.insert(SERVICE_SETTING, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            helper.close();
        }
    }

    /**
     * 向推荐免费服务设置插入数据
     *
     * @param context
     * @param str
     * @param type
     */
    public static void insertService(Context context, String str, String type) {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // The insert is positional, so type fills the table's first column and str the second.
            // It does not check for an existing row of this type; updateService changes an
            // existing row instead.
            db.execSQL("insert into " + SERVICE_RECOMMAND_SETTING
                    + " values(?,?)", new Object[] { type, str });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            helper.close();
        }
    }

    /**
     * 更新推荐服务设置
     *
     * @param context
     * @param str
     * @param type
     */
    public static void updateService(Context context, String str, String type) {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // Changes only rows already inserted for this type. With no matching row it changes
            // nothing and inserts nothing, so a new type must go through insertService(Context,
            // String, String) first.
            db.execSQL("update " + SERVICE_RECOMMAND_SETTING
                    + " set setting=? where type=? ", new Object[] { str, type });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            helper.close();
        }

    }

    /**
     * 查询缓存的服务设置列表
     *
     * @param context
     * @return
     */
    public static String querySettingService(Context context) {
        // Stays "" when the table has no rows or the query throws, so callers get an empty string,
        // never null from this path.
        String str = "";
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + SERVICE_SETTING, null);
            if (c.getCount() > 0) {
                // Each row overwrites str, so if several rows exist the result is the setting of
                // the last row in cursor order.
                while (c.moveToNext()) {
                    str = c.getString(c.getColumnIndex("setting"));
                }
            }
        } catch (Exception e) {
            LogUtils.e("DbManager 399" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // The database is closed after the finally block has closed the cursor.
        db.close();
        helper.close();

        return str;
    }

    /**
     * 查询缓存的推荐服务设置列表
     *
     * @param context
     * @return
     */
    public static String querySettingService(Context context, String type) {
        // Returns "" when no row has this type or the query fails. If several rows share the type,
        // the last one read wins.
        String str = "";
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + SERVICE_RECOMMAND_SETTING
                    + " where type=?", new String[] { type });
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    str = c.getString(c.getColumnIndex("setting"));
                }
            }
        } catch (Exception e) {
            LogUtils.e("DbManager 399" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        db.close();
        helper.close();

        return str;
    }


    /**
     * 插入最近使用服务扫描
     */
    public static void insertScanHistory(Context theContext, String savetime, String scanhistory) {
        // Uses replace (insert or replace), so a row that conflicts with an existing key is
        // replaced rather than duplicated. There is no try block here, so SQLite exceptions reach
        // the caller.
        ContentValues values = new ContentValues();
        values.put("savetime", savetime);
        values.put("scanhistory", scanhistory);

        DbHelper helper = new DbHelper(theContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.replace(NAME_SCANHISTORY_TABLE, null, values);
        db.close();
        helper.close();
    }

    public static boolean deleteSomeScanHistory(Context theContext,
                                                String savetime) {

        SQLiteDatabase db = new DbHelper(theContext).getWritableDatabase();
        int flag = db.delete(NAME_SCANHISTORY_TABLE, "savetime=?",
                new String[]{savetime});
        db.close();
        // True when at least one row with exactly this savetime was deleted, false when none
        // matched.
        if (flag > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void deleteAllScanHistory(Context theContext) {
        DbHelper helper = new DbHelper(theContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Runs on a fresh helper; the database and the helper are closed before returning.
        db.execSQL("delete from " + NAME_SCANHISTORY_TABLE);
        db.close();
        helper.close();
    }

    /**
     * 查询历史扫描
     */
    public static ArrayList<HashMap<String, String>> getAllScanHistory(Context theContext) {
        DbHelper helper = new DbHelper(theContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The read runs inside a transaction. It is marked successful only if the loop and the
        // reversal finish, and the finally block ends it before the cursor and database close.
        db.beginTransaction();
        Cursor c = null;
        String[] columns = {"savetime", "scanhistory"};
        ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> exportList = new ArrayList<HashMap<String, String>>();
        try {
            c = db.query(NAME_SCANHISTORY_TABLE, columns, null, null, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    HashMap<String, String> tempMap = new HashMap<String, String>();
                    String saveTime = c.getString(c.getColumnIndex("savetime"));
                    String scanHistory = c.getString(c.getColumnIndex("scanhistory"));
                    // Rows where either column is null or empty are dropped, so the result can be
                    // shorter than the table.
                    if (!TextUtils.isEmpty(saveTime)
                            && !TextUtils.isEmpty(scanHistory)) {
                        tempMap.put("savetime", saveTime);
                        tempMap.put("scanhistory", scanHistory);
                        resultList.add(tempMap);
                    }
                }
            }

            if (resultList.size() > 0){
                int size = resultList.size();
                exportList.clear();
                // Copies the rows in reverse: a query order A, B, C is returned as C, B, A.
                for (int i = size -1; i >= 0; i--){
                    exportList.add(resultList.get(i));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
            helper.close();
        }
        // If the query throws before the reversal, exportList is still empty, so the caller gets
        // an empty list rather than a partial one.
        return exportList;
    }

	/********************************* 个人中心最新公告 ****************************************/	
	
	public static void insertNewNotification(Context theContext, 
			JPushNotificationBean notification) {
		DbHelper helper = new DbHelper(theContext);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Stores the current time in milliseconds as text; queryNotificationList reads it back
		// into bean.time as a string.
		values.put("time", "" + System.currentTimeMillis());
		values.put("alert", notification.alert);
		values.put("type", notification.type);
		values.put("params", notification.params);
		values.put("isRead", notification.isRead);
		
		try {
			db.insert(TAB_NOTIFICATION, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			helper.close();
		}
	}
	

	/**
	 * Counts notification rows and converts them to pages of 20, the page size
	 * queryNotificationList uses.
	 */
	public static int getTotalPageNumber(Context theContext) {
		SQLiteDatabase db = new DbHelper(theContext).getWritableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from " + TAB_NOTIFICATION, null);
		cursor.moveToFirst();

		int total = cursor.getInt(0);
		cursor.close();
		db.close();
		
		if(total <= 0) {
			return 0;
		}
		
		// Rounds up: 45 rows give 45/20 = 2 with remainder 5, so 3 pages; 40 rows give exactly 2;
		// 0 rows return 0 above.
		if(total%20 > 0){
			return total/20 + 1;
		} else {
			return total/20;
		}
	}
	
	public static List<JPushNotificationBean> queryNotificationList(Context theContext,
			int currentPageNum) {
		List<JPushNotificationBean> result = new LinkedList<JPushNotificationBean>();

		DbHelper helper = new DbHelper(theContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		// Page numbers start at 1: page 1 gives LIMIT 0,20 and page 3 gives LIMIT 40,20. The query
		// runs before the try, so an exception here reaches the caller.
		Cursor c = db.rawQuery("SELECT * FROM " + TAB_NOTIFICATION + " ORDER BY _id DESC LIMIT "
				+ ((currentPageNum - 1) * 20) +","+20, null);
		try {
			// A page past the end yields no rows, and the caller gets an empty list.
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					JPushNotificationBean bean = new JPushNotificationBean();
					bean.alert = c.getString(c.getColumnIndex("alert"));
					bean.isRead = c.getInt(c.getColumnIndex("isRead"));
					bean.params = c.getString(c.getColumnIndex("params"));
					bean.type = c.getString(c.getColumnIndex("type"));
					bean.time = c.getString(c.getColumnIndex("time"));
					result.add(bean);
				}
			}
		} catch (Exception e) {
			LogUtils.e("DbManager 399" + e.getMessage());
		} finally {
			c.close();
			db.close();
			helper.close();
		}
		return result;
	}
}
