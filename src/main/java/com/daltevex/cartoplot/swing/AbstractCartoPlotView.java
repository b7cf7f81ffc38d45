/*
 * Swing-specific base for carto plot views: it adds a show-timing flag that repaints the inherited
 * canvas whenever it changes. It also declares the license, axis-guide and tile-factory hooks that
 * concrete Swing views must supply.
 */
package com.daltevex.cartoplot.swing;

import com.daltevex.cartoplot.swing.tile.SwingTileFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.plot.guide.Guide;

public abstract class AbstractCartoPlotView<Component, Color, Row, Column> extends com.daltevex.cartoplot.AbstractCartoPlotView<Component, Color, Row, Column> {

    private boolean _showTiming;

    public AbstractCartoPlotView(CPFactory<Component, ?, ?, Color> cpFactory) {
        super(cpFactory);
    }

    public boolean isShowTiming() {
        return _showTiming;
    }

    public void setShowTiming(boolean showTiming) {
        // The repaint follows the assignment so the next paint already sees the new flag, rather
        // than waiting for some unrelated repaint.
        _showTiming = showTiming;
        canvas.repaint();
    }

    public abstract void setLicenseModel(LicenseModel licenseModel);

    public abstract Guide getXGuide();

    public abstract Guide getYGuide();

    public abstract void setTileFactory(SwingTileFactory tileFactory);

}
