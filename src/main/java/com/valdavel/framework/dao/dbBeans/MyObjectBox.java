package com.valdavel.framework.dao.dbBeans;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Each entity described in getModel has its EntityInfo instance registered here, so both lists
     * must change together.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.a(FriendBean_.__INSTANCE);
        builder.a(ConfigBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.a(2, 8859772293768165469L);
        modelBuilder.b(2, 5787304127036339318L);
        modelBuilder.c(0, 0L);
        // Table and property names here must stay identical to those in the matching EntityInfo
        // class, such as friend_table and the FriendBean_ property names.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.a("friend_table");
        entityBuilder.a(2, 8859772293768165469L).b(7, 9064084763822851748L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 7980428160932919689L).a(5);
        entityBuilder.a("friendId", 9).a(2, 6373750261109924228L).a(2048).b(2, 5787304127036339318L);
        entityBuilder.a("nickName", 9).a(3, 8037431478625647509L);
        entityBuilder.a("headUrl", 9).a(4, 821428952982284385L);
        entityBuilder.a("userId", 9).a(5, 5096888893870207765L);
        entityBuilder.a("ownUserId", 9).a(6, 5568721745761506875L);
        entityBuilder.a("level", 5).a(7, 9064084763822851748L).a(4);
        entityBuilder.b();
        entityBuilder = modelBuilder.a("key_value_table");
        entityBuilder.a(1, 3928336474474829220L).b(4, 1037997012504454089L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 4413292264991491357L).a(5);
        entityBuilder.a("userId", 9).a(2, 7030037148812861660L).a(2048).b(1, 5869603241190904746L);
        entityBuilder.a("key", 9).a(3, 6860202634197945312L);
        entityBuilder.a("value", 9).a(4, 1037997012504454089L);
        entityBuilder.b();
        return modelBuilder.a();
    }
}
