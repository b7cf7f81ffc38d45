package com.daltevex.molap.subset;

public class DimensionEvent {

    private final Dimension<?> dimension;

    public DimensionEvent(Dimension<?> dimension) {
        this.dimension = dimension;
    }

    public Dimension<?> getDimension() {
        return dimension;
    }
}
