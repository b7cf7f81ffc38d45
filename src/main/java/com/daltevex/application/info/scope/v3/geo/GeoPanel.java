/*
 * Abstract Swing panel with no members of its own.
 */
package com.daltevex.application.info.scope.v3.geo;

import javax.swing.JPanel;

public abstract class GeoPanel extends JPanel {
}
