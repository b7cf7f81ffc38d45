/*
 * Draws an axis as a vertical range slider with its thumb and track hidden, and turns row values
 * into pixel positions along its track. Setting a model wraps the model's scaled interval in a
 * slider adapter, so the slider and the axis share one range. It also registers a listener that
 * repaints on every axis change. getLocation reads a row's value, applies the model's scale
 * transform when one exists, and maps the result linearly onto the track bounds.
 */
package com.daltevex.high_d.axis.swing;

import com.daltevex.common.scale.Transform;
import com.daltevex.crossplatform.swing.AbstractSwingComponent;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.slider.BoundedIntervalRangeSliderAdapter;
import com.daltevex.slider.swing.JRangeSlider;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JSlider;

/**
 * Renders an axis using Swing
 *
 * @param <Row> the type of the row
 * @param <C>   the second type parameter of the axis model
 */
public class SwingAxisView<Row, C> extends JRangeSlider implements AxisView<JComponent> {

    private AxisModel<Row, C> axisModel;
    private int preferredWidth;

    /**
     * This listener is added to each model passed to setModel, and any axis change just schedules
     * a repaint.
     */
    private final AxisListener axisListener = new AxisListener() {
        @Override
        public void axisChanged() {
            repaint();
        }
    };

    public SwingAxisView() {
        super(JSlider.VERTICAL);
        setOpaque(false);
        // Recomputes the cached preferred width once the vertical orientation and transparency are
        // in place.
        updateUI();
    }

    public SwingAxisView(AxisModel model) {
        this();
        setModel(model);
    }

    public void setStyleClass(String... styleClasses) {
        AbstractSwingComponent.setStyleClass(this, styleClasses);
    }

    @Override
    public JComponent getNativeComponent() {
        return this;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        final Dimension preferredSize = getPreferredSize();
        preferredWidth = preferredSize.width;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public AxisModel<Row, C> getModel() {
        return axisModel;
    }

    public void setModel(AxisModel<Row, C> model) {
        this.axisModel = model;
        setModel(new BoundedIntervalRangeSliderAdapter(model.getScaledInterval()));
        model.addAxisListener(axisListener);
    }

    public boolean isPaintThumb() {
        return false;
    }

    public boolean isPaintTrack() {
        return false;
    }

    /**
     * When handles are painted, this leaves 16 pixels of room for them before the track, and after
     * it in the next method; otherwise it leaves none.
     */
    public int getBeforeTrackGap() {
        return isPaintHandles() ? 16 : 0;
    }

    public int getAfterTrackGap() {
        return isPaintHandles() ? 16 : 0;
    }

    /**
     * Returns null when the row has no value. The usable track length is its bounds minus one
     * pixel at the start and two at the end.
     */
    public Integer getLocation(Row row) {
        Number value = axisModel.getValue(row);
        if (value != null) {
            double v;
            if (axisModel.getScale() != null) {
                final Transform transform = axisModel.getScale().getValue();
                v = transform.getTransform().apply(value.doubleValue());
            } else {
                v = value.doubleValue();
            }

            // Vertical axes grow upward. For example, with track y 10, height 103 (total 100) and
            // interval 0 to 50, v = 10 gives 10 + 1 + round(100 × 40 / 50) = 91.
            if (getOrientation() == JSlider.VERTICAL) {
                double total = getTrackBounds().height - 1 - 2;
                double delta = axisModel.getScaledInterval().getMaximum() - axisModel.getScaledInterval().getMinimum();
                return getTrackBounds().y + 1 + (int) Math.round(total * (delta - (v - axisModel.getScaledInterval().getMinimum())) / delta);
            } else {
                double total = getTrackBounds().width - 1 - 2;
                double delta = axisModel.getScaledInterval().getMaximum() - axisModel.getScaledInterval().getMinimum();
                return getTrackBounds().x + 1 + (int) Math.round(total * (v - axisModel.getScaledInterval().getMinimum()) / delta);
            }
        }
        return null;
    }

}
