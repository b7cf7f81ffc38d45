/*
 * Component whose getX and getY map mouse coordinates, and whose setCursor takes a pixel position.
 */
package com.daltevex.application.info.scope.v3.geo;

import javax.swing.JComponent;

public abstract class GeoComponent extends JComponent {

    public abstract int getX(int x);

    public abstract int getY(int y);

    public abstract void setCursor(int x, int y);
}
