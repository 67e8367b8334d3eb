/*
 * Describes the FriendBean entity to the ObjectBox runtime: its table name, entity id 2, seven
 * properties, id getter and cursor factory. MyObjectBox.builder registers __INSTANCE. The library
 * then reads everything through the EntityInfo getters, each of which returns one of the static
 * fields below. The ids here stay in step with the model built in MyObjectBox.getModel.
 */
package com.valdavel.framework.dao.dbBeans;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FriendBean_ implements EntityInfo<FriendBean> {
  public static final String __DB_NAME = "friend_table";

  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "FriendBean";

  public static final Class<FriendBean> __ENTITY_CLASS = FriendBean.class;

  public static final CursorFactory<FriendBean> __CURSOR_FACTORY = new FriendBeanCursor.Factory();

  static final FriendBeanIdGetter __ID_GETTER = new FriendBeanIdGetter();

  /**
   * Must stay above the Property fields, because static fields initialize in source order; placed
   * lower, it would hand each Property a null entity.
   */
  public final static FriendBean_ __INSTANCE = new FriendBean_();

  /**
   * The first number is the property's position in __ALL_PROPERTIES. The second equals the id(...)
   * given to the same name in MyObjectBox.getModel. true marks it as the id property, matching
   * __ID_PROPERTY.
   */
  public final static Property<FriendBean> id =
      new Property<FriendBean>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<FriendBean> friendId =
      new Property<FriendBean>(__INSTANCE, 1, 2, String.class, "friendId");

  public final static Property<FriendBean> nickName =
      new Property<FriendBean>(__INSTANCE, 2, 3, String.class, "nickName");

  public final static Property<FriendBean> headUrl =
      new Property<FriendBean>(__INSTANCE, 3, 4, String.class, "headUrl");

  public final static Property<FriendBean> userId =
      new Property<FriendBean>(__INSTANCE, 4, 5, String.class, "userId");

  public final static Property<FriendBean> ownUserId =
      new Property<FriendBean>(__INSTANCE, 5, 6, String.class, "ownUserId");

  public final static Property<FriendBean> level =
      new Property<FriendBean>(__INSTANCE, 6, 7, int.class, "level");

  /**
   * Kept in the same order as the positions 0 to 6 passed to each Property, and declared after
   * them so no slot holds null.
   */
  @SuppressWarnings("unchecked")
  public final static Property<FriendBean>[] __ALL_PROPERTIES = new Property[]{
    id,
    friendId,
    nickName,
    headUrl,
    userId,
    ownUserId,
    level
  };

  public final static Property<FriendBean> __ID_PROPERTY = id;

  @Override
  public Class<FriendBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<FriendBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<FriendBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<FriendBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<FriendBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  static final class FriendBeanIdGetter implements IdGetter<FriendBean> {
    @Override
    public long getId(FriendBean object) {
      return object.getId();
    }
  }
}
