/*
 * Wraps one Number in a protected field that subclasses such as ParsedDouble set. A null value
 * gives NaN from floatValue and doubleValue and null from toString, but intValue and longValue
 * need it set.
 */
package com.daltevex.data.type;

public class NumberValue extends Number implements Comparable {

    protected Number value;

    public int intValue() {
        return value.intValue();
    }

    public long longValue() {
        return value.longValue();
    }

    public float floatValue() {
        if (value != null) {
            return value.floatValue();
        }
        else {
            return Float.NaN;
        }
    }

    public double doubleValue() {
        if (value != null) {
            return value.doubleValue();
        }
        else {
            return Double.NaN;
        }
    }

    /**
     * NaN ranks above every number, so comparing 3.0 with an empty value gives -1.
     */
    public int compareTo(Object obj) {
        return Double.compare(doubleValue(), ((Number) obj).doubleValue());
    }

    public String toString() {
        if (value != null) {
            return value.toString();
        }
        else {
            return null;
        }
    }
}
