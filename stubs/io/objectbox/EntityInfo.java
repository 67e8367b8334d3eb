/*
 * Stand-in for the ObjectBox database (io.objectbox): the served native library loads on x86_64
 * Linux only, and the app must run on Arm too. It keeps each entity box in memory, fed through the
 * project's generated cursors; only the members the project calls.
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    CursorFactory<T> getCursorFactory();

    IdGetter<T> getIdGetter();

    String getDbName();

    int getEntityId();

    String getEntityName();

    Class<T> getEntityClass();
}
