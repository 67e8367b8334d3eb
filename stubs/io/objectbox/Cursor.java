/*
 * Stand-in for the ObjectBox database (io.objectbox): the served native library loads on x86_64
 * Linux only, and the app must run on Arm too. It keeps each entity box in memory, fed through the
 * project's generated cursors; only the members the project calls.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The generated cursors hand an entity's values to collect*(handle, id, flags, propertyId, value,
 * ...); a property id of 0 leaves the slot out. Flag 1 starts a row, flag 2 completes it: a
 * completed row is stored in the box and its id (a new one for id 0) returned.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStore;
    Box<T> box;
    private Map<Integer, Object> pending = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
        OPEN.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    void close() {
        OPEN.remove(cursor);
    }

    private long collect(long keyId, int flags, Object... idsAndValues) {
        if ((flags & PUT_FLAG_FIRST) != 0) {
            pending = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int propertyId = ((Number) idsAndValues[i]).intValue();
            if (propertyId != 0) {
                pending.put(propertyId, idsAndValues[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return keyId;
        }
        return box.storeRow(keyId, pending);
    }

    protected static long collect313311(long cursor, long keyId, int flags,
                                        int idStr1, String str1, int idStr2, String str2, int idStr3, String str3,
                                        int idBytes, byte[] bytes,
                                        int idLong1, long long1, int idLong2, long long2, int idLong3, long long3,
                                        int idInt1, int int1, int idInt2, int int2, int idInt3, int int3,
                                        int idFloat, float floatValue, int idDouble, double doubleValue) {
        return OPEN.get(cursor).collect(keyId, flags, idStr1, str1, idStr2, str2, idStr3, str3, idBytes, bytes,
                idLong1, long1, idLong2, long2, idLong3, long3, idInt1, int1, idInt2, int2, idInt3, int3,
                idFloat, floatValue, idDouble, doubleValue);
    }

    protected static long collect400000(long cursor, long keyId, int flags,
                                        int idStr1, String str1, int idStr2, String str2,
                                        int idStr3, String str3, int idStr4, String str4) {
        return OPEN.get(cursor).collect(keyId, flags, idStr1, str1, idStr2, str2, idStr3, str3, idStr4, str4);
    }
}
