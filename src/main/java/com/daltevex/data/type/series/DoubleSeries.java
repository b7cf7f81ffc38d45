/*
 * Holds a sequence of doubles in the parent series and keeps a running minimum and maximum, which
 * every call to the overriding addValue updates, including the calls made while parsing a
 * semicolon-separated string and while reading the external form. The external form is an int
 * marker, then the item count, then each value as a double.
 */
package com.daltevex.data.type.series;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * A series of doubles.
 */
public class DoubleSeries extends SimpleSeries<Double> implements NumericalSeries<Double>, Externalizable {

    private static final long serialVersionUID = 451381591833689419L;

    /**
     * Both bounds are null until the first value is added, so an empty series reports null for
     * both.
     */
    private Double minValue;
    private Double maxValue;

    public DoubleSeries() {
        super(Double.class);
    }

    public DoubleSeries(String values) {
        super(Double.class);

        // Each token between semicolons is parsed with Double.parseDouble, so "1.5;2;-3" adds 1.5,
        // 2.0 and -3.0 in that order, and a non-numeric token throws NumberFormatException.
        StrTokenizer tokenizer = new StrTokenizer(values, StrMatcher.charMatcher(';'));
        while (tokenizer.hasNext()) {
            String token = tokenizer.nextToken();
            Double v = Double.parseDouble(token);
            addValue(v);
        }
    }

    @Override
    public void addValue(Double value) {
        super.addValue(value);

        // A NaN value fails both comparisons, so it only becomes a bound when it is the first
        // value added.
        if (minValue == null || value < minValue) {
            minValue = value;
        }
        if (maxValue == null || value > maxValue) {
            maxValue = value;
        }
    }

    public Double getMinValue() {
        return minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000); // compatibility version number

        out.writeInt(getItemCount());
        for (int i = 0; i < getItemCount(); i++) {
            out.writeDouble(getValue(i));
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The marker is read and discarded without being checked.
        in.readInt(); // compatibility version number

        int itemCount = in.readInt();
        for (int i = 0; i < itemCount; i++) {
            // Values are appended through addValue, so min and max are rebuilt, and any values
            // already in the series are kept.
            addValue(in.readDouble());
        }
    }
}
