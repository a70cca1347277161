/* Stand-in for the outside framework library com.elvano.android.framework (not served): SELECT query builder. */
package com.elvano.android.framework.db.sqlite;

/**
 * A query on the table of one entity class, e.g.
 * {@code Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0).orderBy("login_time", true)}.
 */
public class Selector {

    private final Class<?> mEntityType;
    private WhereBuilder mWhere;
    private String mOrderBy;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        mWhere = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector or(String column, String op, Object value) {
        if (mWhere == null) {
            return where(column, op, value);
        }
        mWhere.or(column, op, value);
        return this;
    }

    /**
     * @param desc true for descending order (e.g. the latest login first)
     */
    public Selector orderBy(String column, boolean desc) {
        mOrderBy = "\"" + column + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    /** The entity class queried (used by DbUtils). */
    public Class<?> getEntityType() {
        return mEntityType;
    }

    /** The WHERE clause, or null for all rows (used by DbUtils). */
    public WhereBuilder getWhere() {
        return mWhere;
    }

    /** The ORDER BY text, or null (used by DbUtils). */
    public String getOrderBy() {
        return mOrderBy;
    }
}
