package com.daltevex.plot.guide;

import com.daltevex.plot.AxisPlotPanel;

/**
 * A Swing guide that belongs to an axis plot panel, which it asks to lay out its axes again when
 * its transform changes.
 */
public abstract class AbstractSwingGuide<Component, Color, Font> extends Guide<Component, Color, Font> {

    /**
     * Until this is called the guide has no panel whose axes it can revalidate.
     */
    public abstract void setPanel(AxisPlotPanel panel);
}
