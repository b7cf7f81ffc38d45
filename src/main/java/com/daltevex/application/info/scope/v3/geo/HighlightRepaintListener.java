/*
 * Repaints the projection whenever the highlight model changes, so FeaturePainter redraws
 * highlighted rows; MGeoPlugin registers it on the dataset's plot model.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.highlight.HighlightEvent;
import com.daltevex.application.info.scope.v3.highlight.HighlightListener;
import com.daltevex.geo.path.Projection;

final class HighlightRepaintListener implements HighlightListener {

    HighlightRepaintListener(MGeoPlugin plugin, Projection r) {
        this.geoComponent = r;
    }

    @Override
    public final void highlightChanged(HighlightEvent e) {
        geoComponent.repaint();
    }

    private Projection geoComponent;

}
