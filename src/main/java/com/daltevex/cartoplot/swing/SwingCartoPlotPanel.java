/*
 * Places a SwingCartoPlot inside an axis plot panel and replaces the usual axes with two range
 * sliders: a horizontal one above the plot and a vertical one on its right, each paired with a
 * trapezoid zoom indicator. The sliders work through adapters over the view's X and Y range
 * models, so moving a slider changes the range the plot displays. All wiring happens in the
 * constructor, and the panel itself serves as the native component.
 */
package com.daltevex.cartoplot.swing;

import com.daltevex.cartoplot.CartoPlotModel;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.plot.SwingAxisPlotPanel;
import com.daltevex.plot.guide.AbstractSwingGuide;
import com.daltevex.slider.BoundedIntervalRangeSliderAdapter;
import com.daltevex.slider.swing.JRangeSlider;
import com.daltevex.slider.range.SimpleRangeSliderController;
import com.daltevex.slider.range.TrapezoidRangeSlider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A CartoPlot with axes and a zoom widget.
 */
public class SwingCartoPlotPanel extends JPanel implements CPComponent<JComponent> {

    private final SwingCartoPlot cartoPlot;

    private final AxisPlotPanel<JComponent> axisPlotPanel;

    @SuppressWarnings("unchecked")
    public SwingCartoPlotPanel(SwingCartoPlot cartoPlot) {
        this.cartoPlot = cartoPlot;

        setLayout(new BorderLayout());

        // The view's guides must be AbstractSwingGuide instances, or these casts throw
        // ClassCastException; each guide is given the axis panel it belongs to.
        axisPlotPanel = new SwingAxisPlotPanel(cartoPlot.getView().getXGuide(),
                cartoPlot.getView().getYGuide());
        ((AbstractSwingGuide) cartoPlot.getView().getXGuide()).setPanel(axisPlotPanel);
        ((AbstractSwingGuide) cartoPlot.getView().getYGuide()).setPanel(axisPlotPanel);


        add(axisPlotPanel.getNativeComponent(), BorderLayout.CENTER);
        // The plot's own component fills the panel's center, between the axis containers.
        axisPlotPanel.addComponent(cartoPlot.getNativeComponent());

        axisPlotPanel.getLeftYAxisContainer().setBackground(new Color(250, 250, 247));
        axisPlotPanel.getBottomTimeAxisContainer().setBackground(new Color(250, 250, 247));

        axisPlotPanel.getLeftYAxisContainer().setOpaque(false);

        axisPlotPanel.getBottomTimeAxisContainer().setOpaque(false);

        // Top Time Range Slider
        axisPlotPanel.setShowTopTimeAxis(true);
        axisPlotPanel.setTopAxisVisible(true);
        axisPlotPanel.setShowBottomTimeAxis(false);
        // The horizontal slider works on the view's X range model; the trapezoid below it is set
        // to at least 12 by 12 pixels.
        BoundedIntervalRangeSliderAdapter xSliderModel = new BoundedIntervalRangeSliderAdapter(cartoPlot.getView()
                .getXRangeModel(), 0, 0);
        JRangeSlider xRangeSlider = new JRangeSlider(xSliderModel, SwingConstants.HORIZONTAL);
        TrapezoidRangeSlider xZoomTrapezoid = new TrapezoidRangeSlider(xRangeSlider);
        xZoomTrapezoid.setOpaque(true);
        JPanel component = new JPanel();
        component.setLayout(new BorderLayout());
        component.add(xRangeSlider, BorderLayout.NORTH);
        xZoomTrapezoid.setMinimumSize(new Dimension(12, 12));
        component.add(xZoomTrapezoid, BorderLayout.SOUTH);
        // The controller is created only to attach to the slider, and no reference to it is kept.
        new SimpleRangeSliderController(xRangeSlider, true);
        axisPlotPanel.addTopTimeAxisComponent(component);

        // Right Range Slider
        axisPlotPanel.setLeftAxisVisible(false);
        axisPlotPanel.setRightAxisVisible(true);
        axisPlotPanel.setShowLeftYAxis(false);
        BoundedIntervalRangeSliderAdapter ySliderModel = new BoundedIntervalRangeSliderAdapter(cartoPlot.getView()
                .getYRangeModel(), 0, 0);
        JRangeSlider yRangeSlider = new JRangeSlider(ySliderModel, SwingConstants.VERTICAL);
        TrapezoidRangeSlider yZoomTrapezoid = new TrapezoidRangeSlider(yRangeSlider);
        yZoomTrapezoid.setOpaque(true);
        JPanel yPanel = new JPanel();
        yPanel.setLayout(new BorderLayout());
        yZoomTrapezoid.setMinimumSize(new Dimension(12, 12));
        yPanel.add(yZoomTrapezoid, BorderLayout.WEST);
        yPanel.add(yRangeSlider, BorderLayout.EAST);
        new SimpleRangeSliderController(yRangeSlider, true);
        axisPlotPanel.addRightYAxisComponent(yPanel);
    }

    public void setModel(CartoPlotModel model) {
        // The model is passed on to the wrapped plot; the panel keeps none of its own.
        cartoPlot.setModel(model);
    }

    public SwingCartoPlot getCartoPlot() {
        return cartoPlot;
    }

    public AxisPlotPanel getAxisPlotPanel() {
        return axisPlotPanel;
    }

    public void setStyleClass(String... styleClasses) {

    }

    @Override
    public JComponent getNativeComponent() {
        // The panel is returned as its own native component, so it can be added straight into a
        // Swing container.
        return this;
    }
}
