/*
 * Describes the ConfigBean entity to ObjectBox: its stored name, entity id, class, cursor factory,
 * id getter and four properties. The Property constants serve both as query conditions in
 * ConfigDao and as the source of the property ids read by ConfigBeanCursor.
 */
package com.valdavel.framework.dao.dbBeans;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ConfigBean_ implements EntityInfo<ConfigBean> {

    /**
     * Name under which the entity is stored, returned by getDbName.
     */
    public final static String __DB_NAME = "key_value_table";
    public final static int __ENTITY_ID = 1;
    public final static String __ENTITY_NAME = "ConfigBean";
    public final static Class<ConfigBean> __ENTITY_CLASS = ConfigBean.class;
    public final static CursorFactory<ConfigBean> __CURSOR_FACTORY = new ConfigBeanCursor.Factory();
    final static ConfigBeanIdGetter __ID_GETTER = new ConfigBeanIdGetter();
    /**
     * Static fields initialise in textual order, so __INSTANCE must exist before the Property
     * constants below, each of which takes it as its first argument.
     */
    public final static ConfigBean_ __INSTANCE = new ConfigBean_();

    public final static Property<ConfigBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ConfigBean> userId = new Property<>(__INSTANCE, 1, 2, String.class, "userId");

    public final static Property<ConfigBean> key = new Property<>(__INSTANCE, 2, 3, String.class, "key");

    public final static Property<ConfigBean> value = new Property<>(__INSTANCE, 3, 4, String.class, "value");

    @SuppressWarnings("unchecked")
    public final static Property<ConfigBean>[] __ALL_PROPERTIES = new Property[]{id, userId, key, value};
    public final static Property<ConfigBean> __ID_PROPERTY = id;

    @Override
    public Property<ConfigBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ConfigBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ConfigBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ConfigBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ConfigBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Reads the id straight from the bean; ConfigBeanCursor.getId goes through this.
     */
    static final class ConfigBeanIdGetter implements IdGetter<ConfigBean> {
        @Override
        public long getId(ConfigBean e) {
            return e.getId();
        }
    }
}
