/*
 * Clears the panel's cached screen shapes and repaints whenever the x axis it listens to reports a
 * change.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.model.LensListener;

final class XZoomListener implements LensListener {

    private DefaultMapPanel panel;

    XZoomListener(DefaultMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changed() {
        panel.shapeCache.clear();
        panel.repaint();
    }

}
