package com.daltevex.common.collection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The collection factory of the Java platform.
 */
public class JavaCollectionFactory extends PluggableCollectionFactory {
    /**
     * Every call returns a new, empty CopyOnWriteArrayList; each write copies its backing array.
     */
    @Override
    public <T> List<T> copyOnWriteArrayList() {
        return new CopyOnWriteArrayList<T>();
    }
}
