/*
 * Abstract Swing base for a geographic view that picks its look-and-feel delegate in updateUI and
 * leaves coordinate mapping, scrolling, geometry painting and the color model to subclasses. The
 * mouse listeners in this package call toScreenX, toScreenY and scrollTo on it.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.geo.plaf.BasicGeoUI;
import com.daltevex.application.info.scope.v3.geo.plaf.GeoUI;
import com.daltevex.application.info.scope.v3.geo.plaf.SynthGeoUI;
import com.daltevex.color.ColorModel;
import com.app.ui.util.AppUtils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

public abstract class GeoComponent extends JComponent {

    protected GeoComponent() {
        updateUI();
    }

    /**
     * A delegate registered with UIManager under the "GeoUI" key comes first. When there is none,
     * a Synth delegate is used under the Synth look and feel, and the basic delegate otherwise.
     */
    public void updateUI() {
        if (UIManager.get(getUIClassID()) != null) {
            setUI((GeoUI) UIManager.getUI(this));
        } else if (AppUtils.isSynthLookAndFeel()) {
            setUI(new SynthGeoUI());
        } else {
            setUI(new BasicGeoUI());
        }
    }

    public String getUIClassID() {
        return "GeoUI";
    }

    public abstract int toScreenX(int x);

    public abstract int toScreenY(int y);

    public abstract void scrollTo(int x, int y);

    public abstract void paintGeometry(Graphics g2);

    public abstract ColorModel getColorModel();
}
