/*
 * Contract shared by AWT and Swing layer views, letting helpers reach the backing component and
 * its parent layer.
 */
package com.daltevex.layer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public interface LayerView {

    Object getFullName();

    String getName();

    void setName(String name);

    Insets getInsets();

    void setInsets(Insets insets);

    void update(Graphics g);

    void paint(Graphics g);

    Component getComponent();

    LayerView getParentLayerView();

}
