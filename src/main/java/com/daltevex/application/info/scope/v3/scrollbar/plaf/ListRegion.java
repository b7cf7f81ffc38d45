package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import javax.swing.plaf.synth.Region;

/**
 * Synth region used to look up list styling for the zoom bar.
 */
final class ListRegion extends Region {
    /**
     * Creates the {@code Region} object representing the List component.
     */
    public ListRegion() {
        // The boolean marks this as a subregion.
        super("ilist", null, true);
    }
}
