package com.daltevex.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the lists the views fill.
 */
public final class ListFactory {

    private ListFactory() {
    }

    public static <T> List<T> newList(int initialCapacity) {
        // A negative capacity becomes 0, since ArrayList throws on one.
        return new ArrayList<T>(Math.max(0, initialCapacity));
    }
}
