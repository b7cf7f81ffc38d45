package com.daltevex.data.type;

/**
 * A number with a high and a low bound; the numeric views come from the value, which may be null.
 */
public abstract class HighLowNumber<T extends Number> extends Number {

    protected T value;
    protected T high;
    protected T low;

    protected HighLowNumber() {
    }

    protected HighLowNumber(T value, T low, T high) {
        this.value = value;
        this.low = low;
        this.high = high;
    }

    public T getValue() {
        return value;
    }

    public int intValue() {
        // Unlike floatValue and doubleValue, this and longValue throw NullPointerException when
        // value is null.
        return value.intValue();
    }

    public long longValue() {
        return value.longValue();
    }

    public float floatValue() {
        return value != null ? value.floatValue() : Float.NaN;
    }

    public double doubleValue() {
        return value != null ? value.doubleValue() : Double.NaN;
    }

    public String toString() {
        // A null value gives a null string, not the text "null".
        return value != null ? value.toString() : null;
    }
}
