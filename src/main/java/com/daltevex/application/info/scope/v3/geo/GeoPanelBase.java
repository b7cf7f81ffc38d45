/*
 * Base panel exposing the GeoComponent that GeoPlugin wraps with a toolbar.
 */
package com.daltevex.application.info.scope.v3.geo;

import javax.swing.JPanel;

public abstract class GeoPanelBase extends JPanel {

    public abstract GeoComponent getGeoComponent();

}
