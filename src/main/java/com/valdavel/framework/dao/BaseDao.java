/*
 * Holds an ObjectBox Box that each subclass assigns, and forwards single and list puts to it.
 */
package com.valdavel.framework.dao;

import io.objectbox.Box;

import java.util.List;

public abstract class BaseDao<T> {

    public  Box<T> box;

    public void putAll(List<T> list){
        box.put(list);
    }
    public void put(T entity){
        box.put(entity);
    }

}
