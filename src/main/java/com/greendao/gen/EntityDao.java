/*
 * Maps an entity class to its table by reflection instead of per-entity code. The constructor
 * pairs each greenDAO Property with the entity field of the same name, bindValues writes those
 * fields into statement parameters, and readEntity fills them back from cursor columns in the same
 * order. Subclasses supply the entity class and Properties, and call createTable and dropTable for
 * the schema.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/**
 * What the greenDAO generator writes for each entity, done once for all: the entity's fields,
 * named by its DAO's Properties in column order (the first is the Long key "id"), are bound to
 * and read from the table. Column types: TEXT for String, INTEGER for Long, int and boolean.
 */
public abstract class EntityDao<T> extends AbstractDao<T, Long> {

    private final Class<T> entityClass;
    /**
     * fields[i] belongs to config.properties[i], so index i is both statement parameter i + 1 and
     * cursor column offset + i; fields[0] holds the key.
     */
    private final Field[] fields;

    /**
     * A Property whose name matches no field declared on the entity class fails here with
     * IllegalStateException, when the DAO is built rather than on first use.
     */
    protected EntityDao(Class<T> entityClass, DaoConfig config, AbstractDaoSession session) {
        super(config, session);
        this.entityClass = entityClass;
        fields = new Field[config.properties.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = field(entityClass, config.properties[i].name);
        }
    }

    private static Field field(Class<?> entityClass, String name) {
        try {
            // getDeclaredField finds only fields declared on the class itself, not inherited ones;
            // setAccessible lets private fields be read and written.
            Field field = entityClass.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(entityClass.getName() + " has no field " + name, e);
        }
    }

    /** The CREATE TABLE statement of a table with these properties. */
    protected static void createTable(Database db, boolean ifNotExists, String table, Property[] properties) {
        // For MoneyBrokerList this gives CREATE TABLE "MONEY_BROKER_LIST" ("_id" INTEGER PRIMARY
        // KEY AUTOINCREMENT,"CODE" TEXT, ... ,"LIGHT_TAG" INTEGER NOT NULL); primitive types get
        // NOT NULL, while boxed types and String may hold null.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(table).append("\" (");
        for (int i = 0; i < properties.length; i++) {
            Property property = properties[i];
            sql.append(i == 0 ? "" : ",").append('"').append(property.columnName).append("\" ")
                    .append(property.type == String.class ? "TEXT" : "INTEGER")
                    .append(property.primaryKey ? " PRIMARY KEY AUTOINCREMENT" : property.type.isPrimitive() ? " NOT NULL" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    protected static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(T entity, int i, Object value) {
        try {
            fields[i].set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first means a field that is null, or of a type none of the branches below
        // takes, leaves its parameter NULL instead of a value from the previous row.
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object value = get(entity, i);
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Boolean) {
                // Stored as 1 or 0; readEntity reads any non-zero value back as true.
                stmt.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        try {
            // newInstance needs an accessible no-argument constructor on the entity class; without
            // one the call fails and is rethrown as IllegalStateException.
            T entity = entityClass.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < fields.length; i++) {
            Class<?> type = fields[i].getType();
            int column = offset + i;
            // Only String, Long, int and boolean fields are read; a field of any other type keeps
            // the value the new entity was given.
            if (type == String.class) {
                set(entity, i, cursor.isNull(column) ? null : cursor.getString(column));
            } else if (type == Long.class) {
                set(entity, i, cursor.isNull(column) ? null : cursor.getLong(column));
            } else if (type == int.class) {
                set(entity, i, cursor.getInt(column));
            } else if (type == boolean.class) {
                set(entity, i, cursor.getShort(column) != 0);
            }
        }
    }

    /**
     * Writes the row id SQLite assigned into field 0, the key, so the entity carries its id once
     * inserted.
     */
    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        set(entity, 0, rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity == null ? null : (Long) get(entity, 0);
    }

    @Override
    protected boolean hasKey(T entity) {
        // An entity whose key is still null counts as not yet stored.
        return getKey(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
