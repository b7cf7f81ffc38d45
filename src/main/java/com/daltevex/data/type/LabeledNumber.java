/*
 * Couples a Number with a label: toString shows the label while the numeric views and comparisons
 * use the number. floatValue and doubleValue turn a missing number into NaN, but intValue and
 * longValue need it set.
 */
package com.daltevex.data.type;

public class LabeledNumber extends Number implements Comparable {

    private static final long serialVersionUID = -6667383645641637133L;
    protected Number value;
    protected String text;

    public LabeledNumber() {
    }

    public LabeledNumber(Number value, String text) {
        this.value = value;
        this.text = text;
    }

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

    public final Number getValue() {
        return value;
    }

    /**
     * Both sides go through doubleValue, so any Number can be compared. Double.compare ranks NaN
     * above every number, so a missing value sorts last; a non-Number argument throws
     * ClassCastException.
     */
    public int compareTo(Object obj) {
        return Double.compare(doubleValue(), ((Number) obj).doubleValue());
    }

    public String toString() {
        return text;
    }
}
