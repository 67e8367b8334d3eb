/*
 * Builds the store configuration. getModel encodes the schema as bytes, and builder wraps them in
 * a BoxStoreBuilder with the FriendBean_ and ConfigBean_ entity infos registered. The model
 * declares two entities, "friend_table" and "key_value_table", each with an id property and one
 * indexed string property.
 */
package com.valdavel.framework.dao.dbBeans;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(FriendBean_.__INSTANCE);
        builder.entity(ConfigBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These last ids repeat the highest id/uid pairs declared below: entity 2 is friend_table,
        // index 2 is on friendId, and property 7 is level.
        modelBuilder.lastEntityId(2, 8859772293768165469L);
        modelBuilder.lastIndexId(2, 5787304127036339318L);
        modelBuilder.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("friend_table");
        // Entity id 2 equals FriendBean_.__ENTITY_ID, and property ids 1 to 7 equal those passed
        // to the Property fields there.
        entityBuilder.id(2, 8859772293768165469L).lastPropertyId(7, 9064084763822851748L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7980428160932919689L).flags(5);
        entityBuilder.property("friendId", 9).id(2, 6373750261109924228L).flags(2048).indexId(2, 5787304127036339318L);
        entityBuilder.property("nickName", 9).id(3, 8037431478625647509L);
        entityBuilder.property("headUrl", 9).id(4, 821428952982284385L);
        entityBuilder.property("userId", 9).id(5, 5096888893870207765L);
        entityBuilder.property("ownUserId", 9).id(6, 5568721745761506875L);
        entityBuilder.property("level", 5).id(7, 9064084763822851748L).flags(4);
        entityBuilder.entityDone();
        entityBuilder = modelBuilder.entity("key_value_table");
        entityBuilder.id(1, 3928336474474829220L).lastPropertyId(4, 1037997012504454089L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4413292264991491357L).flags(5);
        entityBuilder.property("userId", 9).id(2, 7030037148812861660L).flags(2048).indexId(1, 5869603241190904746L);
        entityBuilder.property("key", 9).id(3, 6860202634197945312L);
        entityBuilder.property("value", 9).id(4, 1037997012504454089L);
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}
