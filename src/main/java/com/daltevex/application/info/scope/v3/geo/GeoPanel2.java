package com.daltevex.application.info.scope.v3.geo;

import javax.swing.JPanel;

/**
 * Panel that hosts a map component.
 */
public abstract class GeoPanel2 extends JPanel {

    /**
     * The component that the panel displays.
     */
    public abstract GeoComponent getMap();

}
