package com.daltevex.data.type.series;

import java.util.ArrayList;
import java.util.List;

/**
 * A series that keeps its values in a list, in the order they were added.
 */
public class SimpleSeries<T> implements Series<T> {
    private final Class<T> valueClass;
    private final List<T> values = new ArrayList<T>();

    public SimpleSeries(Class<T> valueClass) {
        this.valueClass = valueClass;
    }

    public void addValue(T value) {
        // Values are appended as given, nulls and duplicates included, so getValue(i) returns the
        // i-th value added.
        values.add(value);
    }

    public int getItemCount() {
        return values.size();
    }

    public T getValue(int index) {
        return values.get(index);
    }
}
