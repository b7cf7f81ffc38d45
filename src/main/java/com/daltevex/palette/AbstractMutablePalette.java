/*
 * Stores colour count and cycle mode for mutable palettes. Each setter notifies listeners through
 * the inherited notifyPaletteChanged, with a fresh PaletteEvent, only when the stored value
 * actually changes.
 */
package com.daltevex.palette;

/**
 * Abstract base class for mutable palette implementations.
 */
public abstract class AbstractMutablePalette extends AbstractPalette implements MutablePalette {

    /**
     * Starts at zero and is left for subclasses to read.
     */
    protected int _colorCount;
    private Cycle _cycle = Cycle.NONE;

    public void setColorCount(final int colorCount) {
        // Setting the same count again fires no event.
        if (_colorCount != colorCount) {
            _colorCount = colorCount;
            notifyPaletteChanged(new PaletteEvent());
        }
    }

    public Cycle getCycle() {
        return _cycle;
    }

    public void setCycle(final Cycle cycle) {
        if (_cycle != cycle) {
            _cycle = cycle;
            notifyPaletteChanged(new PaletteEvent());
        }
    }
}
