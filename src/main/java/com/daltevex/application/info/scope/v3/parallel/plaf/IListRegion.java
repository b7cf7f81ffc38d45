package com.daltevex.application.info.scope.v3.parallel.plaf;

import javax.swing.plaf.synth.Region;

/**
 * Synth region named "ilist", used for the parallel view background.
 *
 */
final class IListRegion extends Region {

    /**
     * Creates a new object.
     */
    public IListRegion() {
        // Passing true marks this as a subregion; the null leaves it without a UI class ID of its
        // own.
        super("ilist", null, true);
    }
}
