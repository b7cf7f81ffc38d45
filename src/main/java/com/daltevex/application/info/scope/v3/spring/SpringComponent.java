/*
 * Swing component contract for the spring plot: it highlights a hovered item by index and reports
 * each item's screen coordinates.
 */
package com.daltevex.application.info.scope.v3.spring;

import javax.swing.JComponent;

public abstract class SpringComponent extends JComponent {
    public abstract void setHoverIndex(int i);

    public abstract int itemX(int i);

    public abstract int itemY(int i);
}
