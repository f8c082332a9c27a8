// Stand-in for LitePal's org.litepal.crud.DataSupport, written from the app's callers.
// Models extend it; each model class is one SQLite table (see Table), configured by litepal.xml.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

public abstract class DataSupport {

    /** Row id this object was read from or saved to; 0 while not saved. */
    transient long baseObjId;

    protected DataSupport() {
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return new ClusterQuery(new String[] {"id = ?", String.valueOf(id)}).findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new ClusterQuery(null).order("id desc").findFirst(modelClass);
    }

    /** sql[0] is the statement, the rest are its arguments. */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return Table.db().rawQuery(sql[0], args(sql));
    }

    public static int delete(Class<?> modelClass, long id) {
        Table t = Table.of(modelClass);
        return Table.db().delete(quote(t.name), "id = ?", new String[] {String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Table t = Table.of(modelClass);
        return Table.db().delete(quote(t.name), selection(conditions), args(conditions));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        Table t = Table.of(modelClass);
        return Table.db().update(quote(t.name), values, "id = ?", new String[] {String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Table t = Table.of(modelClass);
        return Table.db().update(quote(t.name), values, selection(conditions), args(conditions));
    }

    /** Inserts this object, or updates its row when it was already saved or read; sets its id. */
    public synchronized boolean save() {
        Table t = Table.of(getClass());
        SQLiteDatabase db = Table.db();
        long key = baseObjId > 0 ? baseObjId : t.getId(this);
        ContentValues values = t.values(this, false);
        if (key > 0 && db.update(quote(t.name), values, "id = ?", new String[] {String.valueOf(key)}) > 0) {
            baseObjId = key;
            t.setId(this, key);
            return true;
        }
        if (key > 0) {
            values.put("id", key);
        }
        long id = db.insert(quote(t.name), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        t.setId(this, id);
        return true;
    }

    /**
     * Writes this object's fields to row {@code id}. The app calls it on objects that hold a whole
     * row (read back, then changed, e.g. a message status reset to 0), so every field is written,
     * default values included.
     */
    public synchronized int update(long id) {
        Table t = Table.of(getClass());
        ContentValues values = t.values(this, false);
        int n = Table.db().update(quote(t.name), values, "id = ?", new String[] {String.valueOf(id)});
        if (n > 0) {
            baseObjId = id;
            t.setId(this, id);
        }
        return n;
    }

    /** Writes the fields that hold a non-default value (not null/0/false) to every matching row. */
    public synchronized int updateAll(String... conditions) {
        Table t = Table.of(getClass());
        ContentValues values = t.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return Table.db().update(quote(t.name), values, selection(conditions), args(conditions));
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static String quote(String table) {
        return "\"" + table + "\"";
    }

    static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
