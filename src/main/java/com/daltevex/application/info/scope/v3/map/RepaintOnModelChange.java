/*
 * Added by MapRenderer as the highlight listener of the selection model; every highlight change
 * repaints the whole panel, so selected rows move to their top layer.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.highlight.HighlightEvent;
import com.daltevex.application.info.scope.v3.highlight.HighlightListener;
import com.daltevex.geo.map.MapPanel;

final class RepaintOnModelChange implements HighlightListener {

    private MapPanel component;

    RepaintOnModelChange(MapRenderer mapRenderer, MapPanel component) {
        this.component = component;
    }

    @Override
    public final void highlightChanged(HighlightEvent event) {
        component.repaint();
    }
}
