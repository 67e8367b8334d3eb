/*
 * Writes ConfigBean objects through ObjectBox's native cursor and reads their ids through
 * ConfigBean_'s id getter. The property ids it passes come from the Property constants in
 * ConfigBean_, so the two classes must change together.
 */
package com.valdavel.framework.dao.dbBeans;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ConfigBeanCursor extends Cursor<ConfigBean> {
    private static final ConfigBean_.ConfigBeanIdGetter ID_GETTER = ConfigBean_.__ID_GETTER;

    private final static int __ID_userId = ConfigBean_.userId.id;
    private final static int __ID_key = ConfigBean_.key.id;
    private final static int __ID_value = ConfigBean_.value.id;

    @Override
    public final long getId(ConfigBean entity) {
        return ID_GETTER.getId(entity);
    }

    public ConfigBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConfigBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(ConfigBean entity) {
        // A null string passes 0 in place of its property id; value is read through getValue,
        // which returns "" for null, so its id is always passed.
        String userId = entity.getUserId();
        int __id1 = userId != null ? __ID_userId : 0;
        String key = entity.getKey();
        int __id2 = key != null ? __ID_key : 0;
        String value = entity.getValue();
        int __id3 = value != null ? __ID_value : 0;

        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, userId, __id2, key, __id3, value, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writes the id the store returns back onto the bean, so a bean put with id 0 carries its
        // new id afterwards.
        entity.setId(__assignedId);
        return __assignedId;
    }
    static final class Factory implements CursorFactory<ConfigBean> {
        @Override
        public Cursor<ConfigBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ConfigBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
