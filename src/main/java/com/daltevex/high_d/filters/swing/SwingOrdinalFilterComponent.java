/*
 * Provides a range-slider filter for one numeric column. The slider's interval is bounded by the
 * column's minimum and maximum in the given frame. Every change to the interval either narrows the
 * ordinal dimension to the selected range or clears its filter. It then refreshes a bold header
 * label that shows the dimension's name, followed by an asterisk when the dimension is not active.
 * The panel holds the slider in the centre with the label centred above it. Two inner guide
 * classes map an interval onto a canvas's width or height and keep that screen size current when
 * the canvas is resized or shown.
 */
package com.daltevex.high_d.filters.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.AbstractSwingComponent;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.format.CPFormat;
import com.daltevex.high_d.filters.AbstractOrdinalFilterComponent;
import com.daltevex.high_d.filters.OrdinalFilterComponent;
import com.daltevex.interval.BoundedInterval;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.SwingXNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.SwingYNumberOneDScreenTransformAxisGuide;
import com.daltevex.slider.BoundedIntervalRangeSliderAdapter;
import com.daltevex.slider.swing.JRangeSlider;
import com.daltevex.slider.range.SimpleRangeSliderController;
import com.daltevex.transform.SimpleOneDScreenTransform;
import com.daltevex.visual.Visual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.Format;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SwingOrdinalFilterComponent<R, C, V> extends AbstractOrdinalFilterComponent<JComponent, Format, Color, R, C, V> {
    private final JPanel panel;
    private final JLabel label;
    private String headerLabel;
    private final SimpleBoundedInterval interval;

    public SwingOrdinalFilterComponent(DataFrame<R, C, V> dataFrame, C column, OrdinalDimension<R, C, V> dimension, Visual<Color, R, C> visual) {
        super(SwingFactory.getInstance(), dimension);
        final Number minValue = dataFrame.getMin(column).getValue();
        final Number maxValue = dataFrame.getMax(column).getValue();
        Double min;
        Double max;
        // If either extreme is null, both fall back to 0, giving an interval of zero span.
        if (minValue != null && maxValue != null) {
            min = minValue.doubleValue();
            max = maxValue.doubleValue();
        } else {
            min = 0.;
            max = 0.;
        }

        // With min 2 and max 10 the call is (2, 8, 2, 10): the span max - min is the second
        // argument, and the minimum extent set below becomes -8.
        interval = new SimpleBoundedInterval(min, max - min, min, max);
        interval.setMinimumExtent(-(max - min));

        final BoundedIntervalRangeSliderAdapter sliderModel = new BoundedIntervalRangeSliderAdapter(interval);
        // The slider works through an adapter over the interval, so dragging the thumbs changes
        // the interval itself.
        final JRangeSlider rangeSlider = new JRangeSlider(sliderModel, 0);
        // The controller attaches itself to the slider
        new SimpleRangeSliderController(rangeSlider);

        // Every interval change, including each step of a drag, re-filters the dimension.
        interval.addIntervalListener(new IntervalListener() {
            public void intervalChanged(IntervalEvent event) {
                updateFilter();
            }
        });

        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(rangeSlider, BorderLayout.CENTER);

        final JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
        // The label must exist before setLabel, because setLabel writes into it through
        // updateLabel.
        label = new JLabel();
        setLabel(dimension.getName());
        updateLabel();

        headerPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        label.setHorizontalAlignment(JLabel.CENTER);
        headerPanel.add(Box.createHorizontalGlue());
        headerPanel.add(label);
        headerPanel.add(Box.createHorizontalGlue());
        panel.add(headerPanel, BorderLayout.NORTH);

        // Called only after the panel and header are built.
        updateOrientation();
        updateAxis();
    }

    /**
     * As above, with the format of the values (none when null).
     */
    public SwingOrdinalFilterComponent(DataFrame<R, C, V> dataFrame, C column, OrdinalDimension<R, C, V> dimension, Visual<Color, R, C> visual, CPFormat format) {
        this(dataFrame, column, dimension, visual);
        // A null format leaves the default in place.
        if (format != null) {
            setFormat(format);
        }
    }

    private void updateFilter() {
        // For a slider on 2 to 10 moved to 4 to 10, the range is not full, so filterRange(4, 10)
        // is called; moving back to the full range calls filterAll and clears the filter.
        if (!interval.isFullRange()) {
            dimension.filterRange(interval.getStart(), interval.getEnd());
        } else {
            dimension.filterAll();
        }
        // Runs after the filter changes, so the asterisk reflects the dimension's new active
        // state.
        updateLabel();
    }

    public void setStyleClass(String... styleClasses) {
        AbstractSwingComponent.setStyleClass(this, styleClasses);
    }

    public void setFormat(CPFormat format) {
        System.err.println(getClass().getSimpleName() + ".setFormat(CPFormat<Format> format) not yet implemented");
    }

    public void setLabel(String label) {
        this.headerLabel = label;
        updateLabel();
    }

    public void updateLabel() {
        // nobr keeps a long name on one line; the asterisk appears whenever the dimension reports
        // itself inactive.
        label.setText("<html><b><nobr>" + headerLabel + (!dimension.isActive() ? " *" : "") + "</nobr></b></html>");
    }

    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public JComponent getNativeComponent() {
        return panel;
    }

    /**
     * Maps the interval onto the canvas width, using the canvas size at construction time.
     */
    private class XAxisGuide extends SwingXNumberOneDScreenTransformAxisGuide {
        public XAxisGuide(final CPCanvas<JComponent> canvas, final com.daltevex.common.interval.BoundedInterval interval) {
            final SimpleOneDScreenTransform coordinateAxis = new SimpleOneDScreenTransform(interval, canvas.getWidth(), false, false);
            setCoordinateAxis(coordinateAxis);

            // The width read at construction may be zero before layout, so resize and show events
            // reset the screen size.
            canvas.getNativeComponent().addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    coordinateAxis.setScreenSize(canvas.getWidth());
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentShown(ComponentEvent e) {
                    coordinateAxis.setScreenSize(canvas.getWidth());
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                }
            });
        }

        /**
         * Reports the guide's current size as its preferred size, so layout keeps it as it is.
         */
        public Dimension getPreferredSize() {
            return new Dimension(getWidth(), getHeight());
        }
    }

    /**
     * Mirrors XAxisGuide along the canvas height as a left-side guide, passing true instead of
     * false as the transform's third flag.
     */
    private class YAxisGuide extends SwingYNumberOneDScreenTransformAxisGuide {
        public YAxisGuide(final CPCanvas<JComponent> canvas, final com.daltevex.common.interval.BoundedInterval interval) {
            super(Guide.Type.Left);
            final SimpleOneDScreenTransform coordinateAxis = new SimpleOneDScreenTransform(interval, canvas.getHeight(), true, false);
            setCoordinateAxis(coordinateAxis);

            canvas.getNativeComponent().addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    coordinateAxis.setScreenSize(canvas.getHeight());
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentShown(ComponentEvent e) {
                    coordinateAxis.setScreenSize(canvas.getHeight());
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                }
            });
        }

        public Dimension getPreferredSize() {
            return new Dimension(getWidth(), getHeight());
        }
    }

    private void updateOrientation() {
        String style = "bars";
        String barDirection = getOrientation().getValue() == OrdinalFilterComponent.Orientation.Horizontal ? "width" : "height";
    }

    private void updateAxis() {
    }

    /**
     * Delegates to the panel, so it reads 0 until the panel has been laid out.
     */
    public int getWidth() {
        return panel.getWidth();
    }

    public int getHeight() {
        return panel.getHeight();
    }
}
