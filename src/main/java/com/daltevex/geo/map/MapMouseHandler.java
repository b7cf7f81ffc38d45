package com.daltevex.geo.map;

import com.daltevex.application.info.data.v3.layout.DataListener;

/**
 * Zooms the map panel at the mouse position on shift-click or shift-drag.
 */
public class MapMouseHandler implements DataListener {

    public MapMouseHandler(MapPanel panel) {

        panel.addMouseListener(new PressHandler(this, panel));
        panel.addMouseMotionListener(new DragHandler(this, panel));

    }

    public MapMouseHandler() {
    }
}
