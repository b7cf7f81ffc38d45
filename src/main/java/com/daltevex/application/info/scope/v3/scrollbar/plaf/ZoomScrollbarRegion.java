/*
 * Synth region for styling the zoom scrollbar, declared as a subregion with no UI class key.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import javax.swing.plaf.synth.Region;

final class ZoomScrollbarRegion extends Region {
    public ZoomScrollbarRegion() {
        super("ilist", null, true);
    }
}
