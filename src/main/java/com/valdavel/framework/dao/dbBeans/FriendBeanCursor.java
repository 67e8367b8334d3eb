/*
 * Writes FriendBean objects to ObjectBox's native cursor, taking each property id from the
 * constants in FriendBean_. A put is split into two native calls: the first carries the four
 * string fields friendId, nickName, headUrl and userId; the second carries ownUserId, level and
 * the entity id and returns the id assigned.
 */
package com.valdavel.framework.dao.dbBeans;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FriendBeanCursor extends Cursor<FriendBean> {
    private static final FriendBean_.FriendBeanIdGetter ID_GETTER = FriendBean_.__ID_GETTER;

    private final static int __ID_friendId = FriendBean_.friendId.id;
    private final static int __ID_nickName = FriendBean_.nickName.id;
    private final static int __ID_headUrl = FriendBean_.headUrl.id;
    private final static int __ID_userId = FriendBean_.userId.id;
    private final static int __ID_ownUserId = FriendBean_.ownUserId.id;
    private final static int __ID_level = FriendBean_.level.id;

    @Override
    public final long getId(FriendBean entity) {
        return ID_GETTER.getId(entity);
    }

    public FriendBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FriendBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(FriendBean entity) {
        String friendId = entity.getFriendId();
        // A null string passes 0 instead of its property id, the same rule that is applied to
        // ownUserId below.
        int __id1 = friendId != null ? __ID_friendId : 0;
        String nickName = entity.getNickName();
        int __id2 = nickName != null ? __ID_nickName : 0;
        String headUrl = entity.getHeadUrl();
        int __id3 = headUrl != null ? __ID_headUrl : 0;
        String userId = entity.getUserId();
        int __id4 = userId != null ? __ID_userId : 0;

        collect400000(cursor, 0, 1, __id1, friendId, __id2, nickName, __id3, headUrl, __id4, userId);

        String ownUserId = entity.getOwnUserId();
        int __id5 = ownUserId != null ? __ID_ownUserId : 0;

        // level is a primitive int that cannot be null, so it always goes with its property id;
        // the returned id is written back onto the bean.
        long __assignedId = collect313311(cursor, entity.getId(), 2, __id5, ownUserId, 0, null, 0, null, 0, null, __ID_level, entity.getLevel(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
    static final class Factory implements CursorFactory<FriendBean> {
        @Override
        public Cursor<FriendBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FriendBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
