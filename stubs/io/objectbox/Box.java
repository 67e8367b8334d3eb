/*
 * Stand-in for the ObjectBox database (io.objectbox): the served native library loads on x86_64
 * Linux only, and the app must run on Arm too. It keeps each entity box in memory, fed through the
 * project's generated cursors; only the members the project calls.
 */
package io.objectbox;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;


/** The rows of one entity: each entity object with the values its cursor wrote, by id. */
public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong(1);

    private final BoxStore store;
    private final EntityInfo<T> info;
    private final Map<Long, T> entities = new LinkedHashMap<>();
    final Map<Long, Map<Integer, Object>> rows = new LinkedHashMap<>();
    private long lastId;
    private T writing;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public synchronized long put(T entity) {
        Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), HANDLES.getAndIncrement(), store);
        cursor.box = this;
        writing = entity;
        try {
            return cursor.put(entity);
        } finally {
            writing = null;
            cursor.close();
        }
    }

    public synchronized void put(List<T> list) {
        for (T entity : list) {
            put(entity);
        }
    }

    long storeRow(long id, Map<Integer, Object> values) {
        long rowId = id == 0 ? ++lastId : id;
        lastId = Math.max(lastId, rowId);
        rows.put(rowId, values);
        entities.put(rowId, writing);
        return rowId;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    synchronized T get(long id) {
        return entities.get(id);
    }

    synchronized long[] ids() {
        return rows.keySet().stream().mapToLong(Long::longValue).toArray();
    }

    synchronized Object value(long id, int propertyId) {
        return rows.get(id).get(propertyId);
    }
}
