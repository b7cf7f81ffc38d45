package com.daltevex.application.info.scope.v3.rangeslider;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Recomputes the geometry when the panel is resized; thumbs and bar bounds come before buffer
 * resize and label positioning.
 */
final class PanelResizeListener extends ComponentAdapter {

    final RangeSliderPanel panel;

    PanelResizeListener(RangeSliderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        panel.layoutThumbs();
        panel.updateBarBounds();
        panel.resizeBuffer();
        panel.positionLabels();
    }

}
