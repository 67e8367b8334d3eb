/*
 * Stand-in for the ObjectBox database (io.objectbox): the served native library loads on x86_64
 * Linux only, and the app must run on Arm too. It keeps each entity box in memory, fed through the
 * project's generated cursors; only the members the project calls.
 */
package io.objectbox;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public class Query<T> {
    private final Box<T> box;
    private final List<Object[]> conditions;

    Query(Box<T> box, List<Object[]> conditions) {
        this.box = box;
        this.conditions = conditions;
    }

    private List<T> find() {
        List<T> found = new ArrayList<>();
        synchronized (box) {
            for (long id : box.ids()) {
                if (matches(id)) {
                    found.add(box.get(id));
                }
            }
        }
        return found;
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean matches(long id) {
        for (Object[] condition : conditions) {
            if (!Objects.equals(box.value(id, (Integer) condition[0]), condition[1])) {
                return false;
            }
        }
        return true;
    }
}
