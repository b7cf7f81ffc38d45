/*
 * Clears the panel's cached screen shapes and repaints whenever the y axis it listens to reports a
 * change.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.model.LensListener;

final class YZoomListener implements LensListener {

    private DefaultMapPanel panel;

    YZoomListener(DefaultMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changed() {
        panel.shapeCache.clear();
        panel.repaint();
    }

}
