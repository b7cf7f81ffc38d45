/*
 * A list of Double values that can be built from semicolon-separated text or serialized as a
 * version int, a count and then the raw doubles. Every insertion goes through addValue, whether it
 * comes from the string constructor, add or readExternal, and addValue also keeps the running
 * minimum and maximum.
 */
package com.daltevex.data.type.series;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public class DoubleSeries extends ValueList implements Externalizable {

    private static final long serialVersionUID = 451381591833689419L;

    /**
     * Both are null until the first value arrives; a NaN only becomes min or max when it is the
     * first value, because comparisons with NaN are false.
     */
    private Double min;
    private Double max;

    public DoubleSeries() {
        super(Double.class);
    }

    public DoubleSeries(String values) {
        super(Double.class);
        StrTokenizer st = new StrTokenizer(values, StrMatcher.charMatcher(';'));
        while (st.hasNext()) {
            String v = st.nextToken();
            // A token that is not a number makes parseDouble throw NumberFormatException.
            addValue(Double.valueOf(Double.parseDouble(v)));
        }
    }

    private void addValue(Double value) {
        // This calls super.add because add is overridden to route here, and calling add would
        // recurse.
        super.add(value);
        if (min == null || value < min) {
            min = value;
        }
        if (max == null || value > max) {
            max = value;
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeInt(size());
        for (int i = 0; i < this.size(); i++) {
            out.writeDouble((Double) get(i));
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // format version, not checked
        in.readInt();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            addValue(Double.valueOf(in.readDouble()));
        }
    }

    /**
     * Appends the double value to this list.
     *
     * @param o double value as an Object
     */
    @Override
    public final void add(Object o) {
        addValue((Double) o);
    }

}
