/* Stand-in for the outside framework library com.elvano.android.framework (not served): SQL WHERE clause. */
package com.elvano.android.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause whose values are bound as {@code ?} parameters. A null value compares with
 * {@code IS NULL} ({@code "="}) or {@code IS NOT NULL} (any other operator).
 */
public class WhereBuilder {

    private final StringBuilder mSql = new StringBuilder();
    private final List<String> mArgs = new ArrayList<String>();

    private WhereBuilder() {
    }

    /** A clause {@code column op value}, e.g. {@code b("type", "=", 0)}. */
    public static WhereBuilder b(String column, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, column, op, value);
        return builder;
    }

    /** Adds {@code OR column op value} (used by Selector). */
    public WhereBuilder or(String column, String op, Object value) {
        append("OR", column, op, value);
        return this;
    }

    /** The clause text, without the WHERE keyword. */
    public String getSql() {
        return mSql.toString();
    }

    /** The bound values in clause order (booleans as 1/0). */
    public String[] getArgs() {
        return mArgs.toArray(new String[mArgs.size()]);
    }

    private void append(String join, String column, String op, Object value) {
        if (join != null && mSql.length() > 0) {
            mSql.append(' ').append(join).append(' ');
        }
        mSql.append('"').append(column).append('"');
        if (value == null) {
            mSql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
            return;
        }
        mSql.append(' ').append(op).append(" ?");
        if (value instanceof Boolean) {
            mArgs.add((Boolean) value ? "1" : "0");
        } else {
            mArgs.add(String.valueOf(value));
        }
    }
}
