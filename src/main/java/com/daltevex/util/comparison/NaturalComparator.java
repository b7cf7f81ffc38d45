package com.daltevex.util.comparison;

import java.util.Comparator;

/**
 * Orders values by their natural order: numbers by value, other comparable values of one class by
 * their compareTo, anything else by its text. Nulls come first.
 */
public class NaturalComparator implements Comparator {

    public int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        } else if (a instanceof Number && b instanceof Number) {
            // Mixed number types compare by value, so Integer 2 and Double 2.0 give 0.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        // Text order puts "10" before "9".
        return a.toString().compareTo(b.toString());
    }
}
