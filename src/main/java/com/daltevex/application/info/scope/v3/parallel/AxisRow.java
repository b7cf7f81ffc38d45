package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.rangeslider.RangeSliderPanel;
import com.daltevex.button.AxisButton;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.MarginWrapper;
import com.daltevex.layout.PaddedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.panel.StyledPanel;

import javax.swing.JPanel;

/**
 * One axis of the parallel panel: its title button above a strip with the range slider and, when
 * the axis has one, the plot towards the next axis.
 */
class AxisRow extends StyledPanel {
    private final RangeSliderPanel slider;
    private final ParallelPlotPanel plot;
    private final AxisButton button;
    /**
     * The plot's margin is kept in a field so that update can swap it when the row collapses or
     * expands.
     */
    private final MarginWrapper plotLayout = new MarginWrapper(new Stretch(11, 0, 11, 0));

    AxisRow(ParallelPanel panel, String name, RangeSliderPanel slider, ParallelPlotPanel plot, AxisButton button, PropertyStore properties) {
        super(name, properties);
        this.slider = slider;
        this.plot = plot;
        this.button = button;
        JPanel detail = new StyledPanel(name, properties);
        detail.setInheritsPopupMenu(true);
        detail.setLayout(new ZeroMargin());
        detail.add(slider, new IntMargin(0, 0, 0, 0));
        // Without a plot the strip holds only the slider.
        if (plot != null) {
            detail.add(plot, plotLayout);
        }
        setLayout(new VerticalStripLayout());
        add(button, new IntMargin(0, 0, 2, 3));
        add(detail, new Stretch(100, 0, 0, 0, 0));
    }

    private boolean compact;
    private boolean collapsed;
    private boolean parallel;

    /**
     * A compact row shows neither its title nor its slider, only its plot.
     */
    void setCompact(Object source, boolean compact) {
        this.compact = compact;
        update();
    }

    /**
     * A collapsed row stands for its whole group: its title, and the plot shrunk to a 7 pixel
     * strip, without slider.
     */
    void setCollapsed(Object source, boolean collapsed) {
        this.collapsed = collapsed;
        update();
    }

    /**
     * A row in parallel mode shows its plot without slider.
     */
    void setParallel(Object source, boolean parallel) {
        this.parallel = parallel;
        update();
    }

    private void update() {
        // The title shows whenever the row is not compact, and always when it is collapsed,
        // because a collapsed row stands for its group.
        button.setVisible(!compact || collapsed);
        // The slider shows only in the plain state: not compact, not collapsed and not parallel.
        slider.setVisible(!compact && !collapsed && !parallel);
        if (plot != null) {
            // A collapsed row gets the fixed 7 pixel strip; otherwise the plot stretches with the
            // same margins it was built with.
            plotLayout.setMargin(collapsed ? new PaddedMargin(7, 11, 0, 11, 0) : new Stretch(11, 0, 11, 0));
        }
        // Revalidates so that the layout picks up the changed visibility and margin.
        revalidate();
    }
}
