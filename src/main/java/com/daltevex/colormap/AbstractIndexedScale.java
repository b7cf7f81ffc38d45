/*
 * Adds the color count that subclasses set and a cycle mode, CLAMP by default, exposed by getMode.
 */
package com.daltevex.colormap;

public abstract class AbstractIndexedScale extends AbstractColorScale implements ColorScale {
    protected int count;

    private int mode = CycleMode.CLAMP;

    public final int getMode() {
        return mode;
    }
}
