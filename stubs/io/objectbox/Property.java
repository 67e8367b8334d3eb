/*
 * Stand-in for the ObjectBox database (io.objectbox): the served native library loads on x86_64
 * Linux only, and the app must run on Arm too. It keeps each entity box in memory, fed through the
 * project's generated cursors; only the members the project calls.
 */
package io.objectbox;

public class Property<T> {
    /** The property's id in the model: the key its value is stored and queried under. */
    public final int id;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this.id = id;
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name);
    }
}
