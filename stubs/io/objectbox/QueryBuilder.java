/*
 * Stand-in for the ObjectBox database (io.objectbox): the served native library loads on x86_64
 * Linux only, and the app must run on Arm too. It keeps each entity box in memory, fed through the
 * project's generated cursors; only the members the project calls.
 */
package io.objectbox;

import java.util.ArrayList;
import java.util.List;


public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Object[]> conditions = new ArrayList<>();

    QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.add(new Object[]{property.id, value});
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, conditions);
    }
}
