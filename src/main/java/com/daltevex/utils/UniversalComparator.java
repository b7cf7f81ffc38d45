package com.daltevex.utils;

import java.util.Comparator;

/**
 * Orders any values: null first, numbers by value, values of one comparable class naturally, and
 * other values by their text.
 */
public class UniversalComparator implements Comparator<Object> {

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object v1, Object v2) {
        // Equal but distinct values go on to the tests below.
        if (v1 == v2) {
            return 0;
        } else if (v1 == null) {
            return -1;
        } else if (v2 == null) {
            return 1;
        } else if (v1 instanceof Number && v2 instanceof Number) {
            // Mixed number classes compare as doubles: Integer 2 against Long 3 gives -1.
            return Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
        } else if (v1 instanceof Comparable && v1.getClass() == v2.getClass()) {
            return ((Comparable<Object>) v1).compareTo(v2);
        }
        // Mixed types compare as text: "10" against 9 sorts "10" first.
        return v1.toString().compareTo(v2.toString());
    }
}
