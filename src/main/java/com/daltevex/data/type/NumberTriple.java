/*
 * Base for three numbers in which only first acts as the number: the Number views, compareTo and
 * toString all use it, while second and third are kept for subclasses. A null first gives NaN from
 * floatValue and doubleValue.
 */
package com.daltevex.data.type;

public class NumberTriple extends Number implements Comparable {

	private static final long serialVersionUID = -6667383645641637133L;
	protected Number first;
    protected Number second;
    protected Number third;

    public int intValue() {
        return first.intValue();
    }

    public long longValue() {
        return first.longValue();
    }

    public float floatValue() {
        if (first != null) {
            return first.floatValue();
        }
        else {
            return Float.NaN;
        }
    }

    public double doubleValue() {
        if (first != null) {
            return first.doubleValue();
        }
        else {
            return Double.NaN;
        }
    }

    public int compareTo(Object obj) {
        return Double.compare(doubleValue(), ((Number) obj).doubleValue());
    }

    public String toString() {
        return first.toString();
    }
}
