/*
 * An ordered list of untyped values whose toString joins them with semicolons, so 1.0 and 2.5 give
 * "1.0;2.5", the format the DoubleSeries string constructor splits on.
 */
package com.daltevex.data.type.series;

import java.util.ArrayList;
import java.util.List;

public class ValueList {

    private List values = new ArrayList();

    /**
     * The class argument is not stored.
     */
    public ValueList(Class c) {
    }

    public void add(Object value) {
        values.add(value);
    }

    public final Object get(int i) {
        return values.get(i);
    }

    public final int size() {
        return values.size();
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < size(); i++) {
            buff.append(get(i));
            if (i < size() - 1) {
                buff.append(";");
            }
        }
        return buff.toString();
    }

}
