// Stand-in for LitePal's org.litepal.crud.ClusterQuery, written from the app's callers:
// a WHERE fragment with ? arguments, plus order and limit, run against a model's table.
package org.litepal.crud;

import android.database.Cursor;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String orderBy;
    private String limit;

    /**
     * The conditions are kept as given: nothing checks that the number of ? placeholders matches
     * the number of arguments, a check LitePal makes before it queries, throwing an exception on a
     * mismatch.
     */
    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return DataSupport.first(query(modelClass, "1"));
    }

    public int count(Class<?> modelClass) {
        Table t = Table.of(modelClass);
        try (Cursor c = Table.db().rawQuery("select count(*) from " + DataSupport.quote(t.name)
                + whereClause(), DataSupport.args(conditions))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Sum of a column over the matching rows, as {@code type} (int, long, float, double); 0 when no rows. */
    @SuppressWarnings("unchecked")
    public <T> T sum(Class<?> modelClass, String column, Class<T> type) {
        Table t = Table.of(modelClass);
        try (Cursor c = Table.db().rawQuery("select total(" + column + ") from "
                + DataSupport.quote(t.name) + whereClause(), DataSupport.args(conditions))) {
            double total = c.moveToFirst() ? c.getDouble(0) : 0;
            Object result;
            if (type == int.class || type == Integer.class) {
                result = (int) total;
            } else if (type == long.class || type == Long.class) {
                result = (long) total;
            } else if (type == float.class || type == Float.class) {
                result = (float) total;
            } else {
                result = total;
            }
            return (T) result;
        }
    }

    private <T> List<T> query(Class<T> modelClass, String rowLimit) {
        Table t = Table.of(modelClass);
        Cursor c = Table.db().query(DataSupport.quote(t.name), null, DataSupport.selection(conditions),
                DataSupport.args(conditions), null, null, orderBy, rowLimit);
        return t.readAll(modelClass, c);
    }

    private String whereClause() {
        String where = DataSupport.selection(conditions);
        return where == null || where.isEmpty() ? "" : " where " + where;
    }
}
