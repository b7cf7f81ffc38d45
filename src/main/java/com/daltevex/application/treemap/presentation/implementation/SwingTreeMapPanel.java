/*
 * Wraps a treemap view in a panel. When the view is a SwingTreeMapView, range sliders bound to the
 * view's x and y range models are added, so dragging a slider changes which part of the treemap is
 * shown. Views of any other kind are shown alone, with no sliders.
 */
package com.daltevex.application.treemap.presentation.implementation;

import com.daltevex.slider.range.SimpleRangeSliderController;
import com.daltevex.slider.swing.JRangeSlider;
import com.daltevex.treemap.TreeMapPanel;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.treemap.swing.SwingTreeMapView;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The view of a treemap with a zoom slider on top and one on the right: each slider chooses the
 * part of the treemap's width (or height) that is shown.
 */
public class SwingTreeMapPanel extends JPanel implements TreeMapPanel<JComponent> {
    private final TreeMapView<JComponent, ?, ?, ?, ?, ?> treeMapView;

    public SwingTreeMapPanel(TreeMapView<JComponent, ?, ?, ?, ?, ?> treeMapView) {
        super(new BorderLayout());
        this.treeMapView = treeMapView;
        add(treeMapView.getNativeComponent(), BorderLayout.CENTER);

        // Only a SwingTreeMapView exposes the x and y range models that the sliders need.
        if (treeMapView instanceof SwingTreeMapView) {
            SwingTreeMapView<?, ?, ?> view = (SwingTreeMapView<?, ?, ?>) treeMapView;
            JRangeSlider xRangeSlider = new JRangeSlider(new BuggyBoundedIntervalRangeSliderAdapter(view.getXRangeModel()), SwingConstants.HORIZONTAL);
            // Each slider gets its own controller, and neither controller is stored in a field.
            new SimpleRangeSliderController(xRangeSlider, true);
            add(xRangeSlider, BorderLayout.NORTH);
            JRangeSlider yRangeSlider = new JRangeSlider(new BuggyBoundedIntervalRangeSliderAdapter(view.getYRangeModel()), SwingConstants.VERTICAL);
            new SimpleRangeSliderController(yRangeSlider, true);
            add(yRangeSlider, BorderLayout.EAST);
        }
    }

    public TreeMapView<JComponent, ?, ?, ?, ?, ?> getTreeMapView() {
        return treeMapView;
    }

    /**
     * Returns the panel itself, so whoever places this component gets the sliders together with
     * the view.
     */
    public JComponent getNativeComponent() {
        return this;
    }
}
