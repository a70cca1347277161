/* Stand-in for the outside framework library com.elvano.android.framework (not served): entity database over android.database.sqlite. */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores entity objects in an SQLite database. The table of an entity class is named after the class's
 * simple name and is created on first use. Its columns are the entity's non-static, non-transient fields
 * of type int/long/short/boolean (INTEGER) or String (TEXT), named camelCase → snake_case
 * ({@code loginTime} → {@code login_time}); the field {@code id} is the INTEGER PRIMARY KEY AUTOINCREMENT.
 * Values always go in as bound parameters.
 */
public class DbUtils {

    private static final String ID = "id";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;
    private final Set<Class<?>> mCreatedTables = new HashSet<Class<?>>();

    private DbUtils(Context context, String dbName) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created per entity class on first use.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * One instance per database name (and application context), created on first call.
     */
    public static synchronized DbUtils create(Context context, String dbName) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DbUtils db = INSTANCES.get(dbName);
        if (db == null || db.mContext != appContext) {
            db = new DbUtils(appContext, dbName);
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    /** The first row the selector finds, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(selector, true);
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    /** Every row the selector finds (an empty list when none). */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, false);
    }

    public long count(Selector selector) throws DbException {
        try {
            Class<?> type = selector.getEntityType();
            SQLiteDatabase db = open(type);
            StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(table(type));
            String[] args = appendWhere(sql, selector.getWhere());
            Cursor cursor = db.rawQuery(sql.toString(), args);
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Inserts the entity when its id is 0 (and sets the new id on it), else replaces the row with its id.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            SQLiteDatabase db = open(type);
            Field idField = idField(type);
            if (idField == null || ((Number) idField.get(entity)).longValue() == 0) {
                long rowId = db.insertOrThrow(table(type), null, values(entity, false));
                if (idField != null) {
                    setId(entity, idField, rowId);
                }
            } else {
                db.insertWithOnConflict(table(type), null, values(entity, true), SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Writes every column of the entity to the row with its id. */
    public void update(Object entity) throws DbException {
        Field idField = idField(entity.getClass());
        if (idField == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        try {
            Class<?> type = entity.getClass();
            open(type).update(table(type), values(entity, false), "\"" + ID + "\" = ?",
                    new String[]{String.valueOf(idField.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with the entity's id. */
    public void delete(Object entity) throws DbException {
        Field idField = idField(entity.getClass());
        if (idField == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        try {
            Class<?> type = entity.getClass();
            open(type).delete(table(type), "\"" + ID + "\" = ?", new String[]{String.valueOf(idField.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the rows of the entity class's table that match {@code where} (all rows when null). */
    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        try {
            open(entityType).delete(table(entityType), where == null ? null : where.getSql(),
                    where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- internals ----

    private List<Object> query(Selector selector, boolean firstOnly) throws DbException {
        try {
            Class<?> type = selector.getEntityType();
            SQLiteDatabase db = open(type);
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table(type));
            String[] args = appendWhere(sql, selector.getWhere());
            if (selector.getOrderBy() != null) {
                sql.append(" ORDER BY ").append(selector.getOrderBy());
            }
            if (firstOnly) {
                sql.append(" LIMIT 1");
            }
            List<Field> fields = columns(type);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Object> rows = new ArrayList<Object>();
            Cursor cursor = db.rawQuery(sql.toString(), args);
            try {
                while (cursor.moveToNext()) {
                    Object entity = constructor.newInstance();
                    for (Field field : fields) {
                        int index = cursor.getColumnIndex(columnName(field));
                        if (index >= 0 && !cursor.isNull(index)) {
                            readColumn(cursor, index, entity, field);
                        }
                    }
                    rows.add(entity);
                }
            } finally {
                cursor.close();
            }
            return rows;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String[] appendWhere(StringBuilder sql, WhereBuilder where) {
        if (where == null) {
            return null;
        }
        sql.append(" WHERE ").append(where.getSql());
        return where.getArgs();
    }

    /** The database, with the entity's table created if it does not exist yet. */
    private synchronized SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        if (!mCreatedTables.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append('"').append(columnName(field)).append("\" ");
                if (isId(field)) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sql.append(sqlType(field.getType()));
                }
            }
            sql.append(')');
            db.execSQL(sql.toString());
            mCreatedTables.add(type);
        }
        return db;
    }

    private static String table(Class<?> type) {
        return "\"" + type.getSimpleName() + "\"";
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Field field : columns(type)) {
            if (isId(field)) {
                return field;
            }
        }
        return null;
    }

    private static boolean isId(Field field) {
        Class<?> t = field.getType();
        return ID.equals(field.getName()) && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    /** camelCase → snake_case: loginTime → login_time. */
    private static String columnName(Field field) {
        String name = field.getName();
        StringBuilder sb = new StringBuilder(name.length() + 4);
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (Character.isUpperCase(ch)) {
                if (sb.length() > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            if (isId(field) && !withId) {
                continue;
            }
            String column = columnName(field);
            Object value = field.get(entity);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Short) {
                values.put(column, (Short) value);
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static void readColumn(Cursor cursor, int index, Object entity, Field field) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else {
            field.set(entity, cursor.getString(index));
        }
    }

    private static void setId(Object entity, Field idField, long id) throws IllegalAccessException {
        Class<?> t = idField.getType();
        if (t == long.class || t == Long.class) {
            idField.set(entity, id);
        } else {
            idField.set(entity, (int) id);
        }
    }
}
