/*
 * Common contract for components that paint themselves onto a Graphics.
 */
package com.daltevex.component;

import java.awt.Graphics;

public interface Paintable {

    void paint(Graphics g);
}
