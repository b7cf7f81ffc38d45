/*
 * Component with UI class ID ColormapUI; each updateUI call installs a new BasicColormapUI.
 */
package com.daltevex.util.swing.colormap;

import javax.swing.JComponent;

public final class Colormap extends JComponent {
    public final void updateUI() {
        ColormapUI colormapUI = new BasicColormapUI();
        setUI(colormapUI);
    }

    public final String getUIClassID() {
        return "ColormapUI";
    }

}
