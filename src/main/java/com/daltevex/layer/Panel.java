/*
 * AWT panel whose update paints directly, without first clearing the background.
 */
package com.daltevex.layer;

import java.awt.Graphics;

public class Panel extends java.awt.Panel {

    public void update(Graphics g) {
        paint(g);
    }

}
