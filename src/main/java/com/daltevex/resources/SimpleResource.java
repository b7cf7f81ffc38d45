/*
 * Bundle whose only entries are the main-frame settings: restore flag off, position 0,0, and a
 * default size chosen by the caller, which the two default-value getters also return.
 */
package com.daltevex.resources;

public class SimpleResource extends AbstractResource {

    private final Integer defaultMainFrameWidth;
    private final Integer defaultMainFrameHeight;
    private final Object[][] contents;


    public SimpleResource() {
        // Defaults to a 1000 by 720 frame.
        this(1000, 720);
    }

    public SimpleResource(Integer defaultMainFrameWidth, Integer defaultMainFrameHeight) {
        this.defaultMainFrameWidth = defaultMainFrameWidth;
        this.defaultMainFrameHeight = defaultMainFrameHeight;
        // Built once per instance; getContents returns this same array every time.
        contents = new Object[][]{
                {MAINFRAME_RESTORE_ON_STARTUP, Boolean.FALSE},
                {MAINFRAME_X, new Integer(0)},
                {MAINFRAME_Y, new Integer(0)},
                {MAINFRAME_WIDTH, defaultMainFrameWidth},
                {MAINFRAME_HEIGHT, defaultMainFrameHeight}
        };
    }

    public Integer getMainFrameWidthDefaultValue() {
        return defaultMainFrameWidth;
    }

    public Integer getMainFrameHeightDefaultValue() {
        return defaultMainFrameHeight;
    }

    protected final Object[][] getContents() {
        return contents;
    }
}
