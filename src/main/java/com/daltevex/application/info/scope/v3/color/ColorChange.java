package com.daltevex.application.info.scope.v3.color;

/**
 * Describes one color change: the scheme it came from and the row index whose color changed.
 */
public class ColorChange {
    //The color scheme on which the change occurred
    private final Object value;

    //The index of the feature for which the color changed
    private final int index;

    public ColorChange(Object value, int i) {
        this.value = value;
        index = i;
    }

    public int getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }
}
