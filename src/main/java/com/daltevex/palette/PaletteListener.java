package com.daltevex.palette;

/**
 * Listener interface for palette events.
 */
public interface PaletteListener {

    /**
     * Called after a change; the event carries no detail of what changed.
     */
    void paletteChanged(PaletteEvent event);

}
