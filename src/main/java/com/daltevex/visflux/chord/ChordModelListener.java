package com.daltevex.visflux.chord;

import java.util.EventListener;

/**
 * Told when the arcs and ribbons of a chord diagram are laid out anew.
 */
public interface ChordModelListener extends EventListener {

    /**
     * Called on every new layout, whether the network or the crossing option changed.
     */
    void chordModelChanged();
}
