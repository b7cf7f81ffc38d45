package com.daltevex.resource;

import com.daltevex.resources.AbstractResource;

/**
 * The main frame's default size, for a frame whose texts come from elsewhere: the usual main frame
 * keys, no texts of its own.
 */
public class FrameSize extends AbstractResource {
    private final Integer width;
    private final Integer height;

    /**
     * Boxed once here, so both getters always return the same non-null Integer.
     */
    public FrameSize(int width, int height) {
        this.width = Integer.valueOf(width);
        this.height = Integer.valueOf(height);
    }

    public Integer getMainFrameWidthDefaultValue() {
        return width;
    }

    public Integer getMainFrameHeightDefaultValue() {
        return height;
    }

    /**
     * An empty table: this resource adds no keys beyond the default size getters.
     */
    protected Object[][] getContents() {
        return new Object[0][];
    }
}
