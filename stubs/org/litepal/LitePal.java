package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LitePal ORM (org.litepal): the members the app calls, handed on to Android's
 * SQLite. One table per model class (its simple name in lower case), one column per field.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    static synchronized SQLiteDatabase db() {
        if (db == null) {
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return db;
    }

    static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                        && !f.getName().equals("baseObjId")) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    static String table(Class<?> c) {
        String name = c.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            sql.append(", ").append(f.getName()).append(" TEXT");
        }
        db().execSQL(sql.append(")").toString());
        return name;
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        List<T> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        String table = table(modelClass);
        try (Cursor cursor = db().query(table, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T item = modelClass.newInstance();
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                if (ids.length > 0 && !contains(ids, id)) {
                    continue;
                }
                if (item instanceof org.litepal.crud.LitePalSupport) {
                    ((org.litepal.crud.LitePalSupport) item).baseObjId = id;
                }
                for (Field f : fields(modelClass)) {
                    int col = cursor.getColumnIndex(f.getName());
                    if (col < 0 || cursor.isNull(col)) {
                        continue;
                    }
                    String v = cursor.getString(col);
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(item, v);
                    else if (t == int.class || t == Integer.class) f.set(item, Integer.parseInt(v));
                    else if (t == long.class || t == Long.class) f.set(item, Long.parseLong(v));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, Boolean.parseBoolean(v));
                    else if (t == double.class || t == Double.class) f.set(item, Double.parseDouble(v));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    private static boolean contains(long[] ids, long id) {
        for (long i : ids) {
            if (i == id) return true;
        }
        return false;
    }

    static long save(Object item, long id) {
        String table = table(item.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(item.getClass())) {
                Object v = f.get(item);
                if (v != null) values.put(f.getName(), String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (id > 0) {
            db().update(table, values, "id = ?", new String[]{String.valueOf(id)});
            return id;
        }
        return db().insert(table, null, values);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return db().delete(table(modelClass), where, args);
    }
}
