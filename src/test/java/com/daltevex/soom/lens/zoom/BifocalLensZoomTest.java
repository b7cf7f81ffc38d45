/*
 * Checks that two bifocal lens classes, one in the lens package and one in the drawing package,
 * accept a zoom window before any zoom factor is set.
 */
package com.daltevex.soom.lens.zoom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BifocalLensZoomTest {

    @Test
    void newLensTakesAZoomWindowBeforeAnyZoomFactor() {
        BifocalLensZoom lens = new BifocalLensZoom();
        lens.setZoomWindowNormalized(this, 0.2, 0.6);
        // The window 0.2 to 0.6 gives a focus size of 0.4, and 0.3, inside the window, maps to
        // itself.
        assertEquals(0.4, lens.getFocusSizeNormalized(), 1e-9);
        assertEquals(0.3, lens.zoomedToNormalized(0.3), 1e-9);

        com.daltevex.drawing.zoom.BifocalLensZoom drawingLens = new com.daltevex.drawing.zoom.BifocalLensZoom();
        drawingLens.setZoomWindowX(0.2, 0.6);
        assertEquals(0.4, drawingLens.getFocusWidthWorld(), 1e-9);
        assertEquals(0.3, drawingLens.zoomedXToWorldX(0.3), 1e-9);
    }
}
