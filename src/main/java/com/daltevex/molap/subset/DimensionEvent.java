/*
 * Names the dimension a DimensionListener is told about; the subset passes either the dimension
 * that changed or, when only the filter or data changed, the receiving dimension.
 */
package com.daltevex.molap.subset;

public class DimensionEvent<R> {

    private final Dimension<R> dimension;

    public DimensionEvent(Dimension<R> dimension) {
        this.dimension = dimension;
    }

    public Dimension<R> getDimension() {
        return dimension;
    }
}
