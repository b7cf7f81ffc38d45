package com.daltevex.common.collection;

import java.util.List;

/**
 * Creates the collections of the shared code, so that a platform can plug in its own kinds.
 */
public abstract class PluggableCollectionFactory {
    /**
     * Starts as the Java platform factory, so getInstance gives a usable factory until setInstance
     * replaces it.
     */
    private static PluggableCollectionFactory instance = new JavaCollectionFactory();

    public static PluggableCollectionFactory getInstance() {
        return instance;
    }

    /**
     * Affects only later getInstance calls; collections already created stay as they are.
     */
    public static void setInstance(PluggableCollectionFactory factory) {
        instance = factory;
    }

    /**
     * A list that may be changed while it is iterated.
     */
    public abstract <T> List<T> copyOnWriteArrayList();
}
