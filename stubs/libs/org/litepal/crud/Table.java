// Helper of the LitePal stand-in (org.litepal.crud.DataSupport), written from the app's callers:
// maps a model class to its table (lower-case simple name, id key, one column per field).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Table {

    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    private static SQLiteDatabase ensuredDb;
    private static final Set<String> ENSURED = new HashSet<>();

    final String name;
    final Field idField;
    final Map<String, Field> columns = new LinkedHashMap<>();

    private Table(Class<?> type) {
        name = type.getSimpleName().toLowerCase();
        Field id = null;
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                String column = f.getName().toLowerCase();
                // Only a field named id, in any case, becomes the key here, while LitePal also
                // takes a field named _id as the id column.
                if (column.equals("id")) {
                    if (id == null && isKeyType(f.getType())) {
                        f.setAccessible(true);
                        id = f;
                    }
                } else if (sqlType(f.getType()) != null && !columns.containsKey(column)) {
                    f.setAccessible(true);
                    columns.put(column, f);
                }
            }
        }
        idField = id;
    }

    /** The table of a model class; the database gets all mapped tables and this one on first use. */
    static Table of(Class<?> type) {
        synchronized (TABLES) {
            Table t = TABLES.get(type);
            if (t == null) {
                t = new Table(type);
                TABLES.put(type, t);
            }
            SQLiteDatabase db = LitePal.getDatabase();
            if (db != ensuredDb) {
                ensuredDb = db;
                ENSURED.clear();
                for (Class<?> mapped : LitePal.getMappedClasses()) {
                    if (mapped != type) {
                        of(mapped);
                    }
                }
            }
            if (ENSURED.add(t.name)) {
                t.create(db);
            }
            return t;
        }
    }

    /** The database with every mapped table created. */
    static SQLiteDatabase db() {
        SQLiteDatabase db = LitePal.getDatabase();
        List<Class<?>> mapped = LitePal.getMappedClasses();
        if (db != ensuredDb && !mapped.isEmpty()) {
            of(mapped.get(0));
        }
        return db;
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists \"" + name
                + "\" (id integer primary key autoincrement");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", \"").append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(\"" + name + "\")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        // Missing columns are added the first time a table is touched on a database, whatever
        // version litepal.xml names. Columns that no field maps are never dropped. LitePal itself
        // changes existing tables only when that version is raised.
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("alter table \"" + name + "\" add column \"" + e.getKey() + "\" "
                        + sqlType(e.getValue().getType()));
            }
        }
    }

    long getId(Object model) {
        if (idField == null) {
            return 0;
        }
        try {
            Object v = idField.get(model);
            return v == null ? 0 : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void setId(Object model, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(model, (int) id);
            } else {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The model's fields as column values; with onlySet, only fields not at the type's default. */
    ContentValues values(Object model, boolean onlySet) {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Object v;
            try {
                v = e.getValue().get(model);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
            if (onlySet && isDefault(v)) {
                continue;
            }
            String key = e.getKey();
            if (v == null) {
                cv.putNull(key);
            } else if (v instanceof String) {
                cv.put(key, (String) v);
            } else if (v instanceof Boolean) {
                cv.put(key, (Boolean) v ? 1 : 0);
            } else if (v instanceof Character) {
                cv.put(key, v.toString());
            } else if (v instanceof Date) {
                cv.put(key, ((Date) v).getTime());
            } else if (v instanceof Float || v instanceof Double) {
                cv.put(key, ((Number) v).doubleValue());
            } else {
                cv.put(key, ((Number) v).longValue());
            }
        }
        return cv;
    }

    /** A new model filled from the cursor's current row, by column name. */
    <T> T read(Class<T> type, Cursor c) {
        T model;
        try {
            // Only a no-arg constructor is tried, so a model without one fails in this stub, while
            // LitePal can build models through a constructor with parameters, passing default
            // values.
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            model = ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("needs a no-arg constructor: " + type.getName(), e);
        }
        for (int i = 0; i < c.getColumnCount(); i++) {
            String column = c.getColumnName(i).toLowerCase();
            if (column.equals("id")) {
                long id = c.getLong(i);
                setId(model, id);
                if (model instanceof DataSupport) {
                    ((DataSupport) model).baseObjId = id;
                }
                continue;
            }
            Field f = columns.get(column);
            if (f == null) {
                continue;
            }
            try {
                Object v = readValue(f.getType(), c, i);
                if (v != null || !f.getType().isPrimitive()) {
                    f.set(model, v);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return model;
    }

    <T> List<T> readAll(Class<T> type, Cursor c) {
        List<T> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                list.add(read(type, c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static Object readValue(Class<?> t, Cursor c, int i) {
        if (c.isNull(i)) {
            return null;
        }
        if (t == String.class) {
            return c.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s == null || s.isEmpty() ? null : s.charAt(0);
        } else if (t == Date.class) {
            return new Date(c.getLong(i));
        }
        return null;
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        } else if (v instanceof Boolean) {
            return !(Boolean) v;
        } else if (v instanceof Character) {
            return (Character) v == 0;
        } else if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        return false;
    }

    private static boolean isKeyType(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        } else if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "integer";
        } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        return null;
    }
}
