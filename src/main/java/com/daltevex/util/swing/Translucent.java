/*
 * Exposes a Swing component together with a readable, settable alpha value.
 */
package com.daltevex.util.swing;

import javax.swing.JComponent;

public interface Translucent {

    public JComponent getComponent();

    public float getAlpha();

    public void setAlpha(float alpha);

}
