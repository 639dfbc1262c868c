// Stand-in for Sugar ORM's com.orm.SugarRecord: active records on SQLite. Each record class has
// its own table, named after the class in upper snake case (AccountUser -> ACCOUNT_USER), created
// on first use. Its columns are an "ID" integer primary key plus the snake-cased names of the
// non-static, non-transient, non-@Ignore fields of the class and its superclasses
// (isActivated -> IS_ACTIVATED), for String, int, long and boolean fields (booleans as 0/1) and
// fields holding another record (stored as that record's id). Other field types are not stored.
package com.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.orm.annotation.Ignore;
import com.orm.annotation.NotNull;
import com.orm.annotation.Unique;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SugarRecord {

    private static final String ID = "ID";
    private static final Map<Class<?>, Map<String, Field>> COLUMNS = new ConcurrentHashMap<>();

    private Long id = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Inserts this record, or replaces the row with its id (or with the same value in a @Unique
     * column) when there is one. Returns the row id; a NOT NULL column left null throws
     * android.database.SQLException.
     */
    public long save() {
        ContentValues values = toValues(this);
        if (id != null) {
            values.put(ID, id);
        }
        long rowId = database(getClass()).insertWithOnConflict(tableName(getClass()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        id = rowId;
        return rowId;
    }

    /** Rewrites the row with this record's id; saves it as a new row when there is none. */
    public long update() {
        if (id == null) {
            return save();
        }
        int rows = database(getClass()).updateWithOnConflict(tableName(getClass()), toValues(this),
                ID + " = ?", new String[]{String.valueOf(id)}, SQLiteDatabase.CONFLICT_REPLACE);
        return rows > 0 ? id : save();
    }

    /** Deletes the row with this record's id. */
    public boolean delete() {
        if (id == null) {
            return false;
        }
        return database(getClass()).delete(tableName(getClass()), ID + " = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    public static <T> long count(Class<T> type, String whereClause, String[] whereArgs) {
        return DatabaseUtils.queryNumEntries(database(type), tableName(type), whereClause, whereArgs);
    }

    public static <T> List<T> find(Class<T> type, String whereClause, String... whereArgs) {
        return query(type, whereClause, whereArgs, null);
    }

    public static <T> List<T> listAll(Class<T> type) {
        return query(type, null, null, null);
    }

    public static <T> List<T> listAll(Class<T> type, String orderBy) {
        return query(type, null, null, orderBy);
    }

    /** Deletes the matching rows and returns how many there were. */
    public static <T> int deleteAll(Class<T> type, String whereClause, String... whereArgs) {
        return database(type).delete(tableName(type), whereClause, whereArgs);
    }

    /** Deletes the given records (null ones and unsaved ones are skipped) in one transaction. */
    public static <T> int deleteInTx(Collection<T> objects) {
        if (objects == null || objects.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = SugarContext.getSugarContext().getDatabase();
        int deleted = 0;
        db.beginTransaction();
        try {
            for (T object : objects) {
                if (object instanceof SugarRecord) {
                    database(object.getClass());
                    if (((SugarRecord) object).delete()) {
                        deleted++;
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return deleted;
    }

    private static <T> List<T> query(Class<T> type, String whereClause, String[] whereArgs, String orderBy) {
        List<T> result = new ArrayList<>();
        Cursor cursor = database(type).query(tableName(type), null, whereClause, whereArgs, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static <T> T findById(Class<T> type, long id) {
        List<T> list = query(type, ID + " = ?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The database, with the table of type created if it was not yet. */
    private static SQLiteDatabase database(Class<?> type) {
        SugarContext context = SugarContext.getSugarContext();
        SQLiteDatabase db = context.getDatabase();
        synchronized (context) {
            if (!context.createdTables.contains(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(tableName(type)).append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Map.Entry<String, Field> column : columns(type).entrySet()) {
                    Field field = column.getValue();
                    sql.append(", ").append(column.getKey())
                            .append(field.getType() == String.class ? " TEXT" : " INTEGER");
                    if (field.isAnnotationPresent(NotNull.class)) {
                        sql.append(" NOT NULL");
                    }
                    if (field.isAnnotationPresent(Unique.class)) {
                        sql.append(" UNIQUE");
                    }
                }
                db.execSQL(sql.append(")").toString());
                context.createdTables.add(type);
            }
        }
        return db;
    }

    static String tableName(Class<?> type) {
        // The name comes only from the simple class name; Sugar ORM's @Table annotation, which can
        // set another name, is not read here.
        return toSqlName(type.getSimpleName());
    }

    /** camelCase to upper snake case: isActivated -> IS_ACTIVATED. */
    static String toSqlName(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                char prev = name.charAt(i - 1);
                boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                if (prev != '_' && (!Character.isUpperCase(prev) || nextLower)) {
                    sb.append('_');
                }
            }
            sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }

    private static boolean isStorable(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == boolean.class || type == Boolean.class
                || SugarRecord.class.isAssignableFrom(type);
    }

    /** Column name to field, superclass fields first; the first field of a name wins. */
    private static Map<String, Field> columns(Class<?> type) {
        Map<String, Field> columns = COLUMNS.get(type);
        if (columns == null) {
            columns = new LinkedHashMap<>();
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = type; c != null && c != SugarRecord.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || !isStorable(field.getType())) {
                        continue;
                    }
                    // Sugar ORM's @Column annotation, which can rename a column or mark it unique
                    // or not null, is not read here; only @Ignore, @NotNull and @Unique count.
                    String name = toSqlName(field.getName());
                    if (!ID.equals(name) && !columns.containsKey(name)) {
                        field.setAccessible(true);
                        columns.put(name, field);
                    }
                }
            }
            COLUMNS.put(type, columns);
        }
        return columns;
    }

    private static ContentValues toValues(SugarRecord record) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : columns(record.getClass()).entrySet()) {
                String name = column.getKey();
                Object value = column.getValue().get(record);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof SugarRecord) {
                    values.put(name, ((SugarRecord) value).getId());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T record = constructor.newInstance();
            ((SugarRecord) record).id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (Map.Entry<String, Field> column : columns(type).entrySet()) {
                Field field = column.getValue();
                Class<?> fieldType = field.getType();
                int index = cursor.getColumnIndex(column.getKey());
                if (index < 0) {
                    continue;
                }
                if (cursor.isNull(index)) {
                    if (!fieldType.isPrimitive()) {
                        field.set(record, null);
                    }
                } else if (fieldType == String.class) {
                    field.set(record, cursor.getString(index));
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(record, cursor.getInt(index));
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(record, cursor.getLong(index));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    field.set(record, cursor.getInt(index) != 0);
                } else {
                    field.set(record, findById(fieldType, cursor.getLong(index)));
                }
            }
            return record;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }
}
