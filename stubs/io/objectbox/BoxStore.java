/*
 * Stand-in for the ObjectBox database (io.objectbox): the served native library loads on x86_64
 * Linux only, and the app must run on Arm too. It keeps each entity box in memory, fed through the
 * project's generated cursors; only the members the project calls.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(Iterable<EntityInfo<?>> entityInfos) {
        for (EntityInfo<?> info : entityInfos) {
            entities.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return (Box<T>) boxes.computeIfAbsent(entityClass, type -> new Box<>(this, info));
    }
}
