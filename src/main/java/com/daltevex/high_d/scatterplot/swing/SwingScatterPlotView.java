/*
 * Renders a scatter plot in Swing. A layered pane holds the drawing canvas on its default layer
 * and a timing label on the palette layer above it, and X and Y number guides are built over the
 * screen transform. A resize stretches the canvas to fill the pane and restarts the inherited
 * timer. A refresh redraws the canvas, can report how long that took, and repaints the pane and
 * both guides. Axis formats and aspect ratio locking adjust the guides and couple the range
 * models.
 */
package com.daltevex.high_d.scatterplot.swing;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.LicensedLayeredPane;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.scatterplot.AbstractScatterPlotView;
import com.daltevex.license.LicenseModel;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.SwingXNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.SwingYNumberOneDScreenTransformAxisGuide;
import com.daltevex.selection.SingleSelection;
import com.daltevex.transform.RangesScreenTransformCoordinator;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * The Swing scatter plot view: the canvas of the layers fills a layered pane, with the time of the
 * last refresh and the unregistered banner above it. The number guides follow the screen
 * transform; on an axis that is not numerical they show the original values.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingScatterPlotView<Row, Column> extends AbstractScatterPlotView<JComponent, Color, Font, Row, Column> {

    // The layered pane is the native component, and it receives the license model in
    // setLicenseModel.
    private final LicensedLayeredPane nativeComponent = new LicensedLayeredPane();

    private final JLabel timingLabel = new JLabel();

    // False by default, so the label stays hidden and refresh writes no timing text until
    // setShowTiming(true).
    private boolean showTiming;

    public SwingScatterPlotView() {
        // The canvas is made by the same Swing factory singleton that is handed to the parent.
        super(SwingFactory.getInstance().createCanvas(), SwingFactory.getInstance());
        nativeComponent.add(canvas.getNativeComponent(), JLayeredPane.DEFAULT_LAYER);
        timingLabel.setVisible(false);
        nativeComponent.add(timingLabel, JLayeredPane.PALETTE_LAYER);
        // The guides are built over the X and Y parts of the screen transform; the Y guide is of
        // the Left type.
        xGuide = new SwingXNumberOneDScreenTransformAxisGuide(screenTransform.getX());
        yGuide = new SwingYNumberOneDScreenTransformAxisGuide(Guide.Type.Left, screenTransform.getY());
        nativeComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // A JLayeredPane has no layout manager by default, so the canvas bounds are set by
                // hand on each resize to cover the whole pane.
                canvas.getNativeComponent().setBounds(0, 0, nativeComponent.getWidth(), nativeComponent.getHeight());
                scheduleUpdate();
            }
        });
    }

    @Override
    protected int getWidth() {
        return nativeComponent.getWidth();
    }

    @Override
    protected int getHeight() {
        return nativeComponent.getHeight();
    }

    @Override
    protected void refresh() {
        // The time covers only canvas.refresh(), not the repaint that follows.
        final long start = System.currentTimeMillis();
        canvas.refresh();
        if (showTiming) {
            timingLabel.setText((System.currentTimeMillis() - start) + " ms");
            // The label sits 2 pixels from the left with its bottom on the view's bottom edge. For
            // example, a 300-pixel-high view and a 16-pixel-high label give y = 284.
            timingLabel.setBounds(2, getHeight() - timingLabel.getPreferredSize().height, timingLabel.getPreferredSize().width, timingLabel.getPreferredSize().height);
        }
        // The guides repaint along with the pane, so tick labels stay in step with the redrawn
        // canvas.
        repaint();
    }

    @Override
    protected void repaint() {
        nativeComponent.repaint();
        xGuide.repaint();
        yGuide.repaint();
    }

    @Override
    protected void scheduleUpdate() {
        timer.restart();
    }

    /**
     * A numerical axis shows plain numbers; any other axis shows the original value that a
     * position stands for.
     */
    @Override
    protected void updateAxisType() {
        // With no model the formats are kept as they are, but the guides still repaint.
        if (model != null) {
            xGuide.setFormat(createFormat(model.getX()));
            yGuide.setFormat(createFormat(model.getY()));
        }
        repaint();
    }

    private NumberFormat createFormat(SingleSelection<AxisModel<Row, Column>> axis) {
        // An axis counts only if the selection exists and is active; in any other case a plain
        // number format is used, as for a numerical axis.
        final AxisModel<Row, Column> axisModel = axis != null && axis.isActive() ? axis.getSelected() : null;
        if (axisModel == null || axisModel.isNumerical()) {
            return NumberFormat.getInstance();
        }
        // The formatter keeps the axisModel it was made with, so a change of axis needs
        // updateAxisType to run again before it shows up.
        return new NumberFormat() {
            @Override
            public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
                // Each tick position becomes an original axis value through getOriginalFloorValue;
                // a null result prints as an empty label.
                final Object value = axisModel.getOriginalFloorValue(number);
                return toAppendTo.append(value != null ? value : "");
            }

            @Override
            public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
                // Long values are widened to double, so both paths share one lookup.
                return format((double) number, toAppendTo, pos);
            }

            @Override
            public Number parse(String source, ParsePosition parsePosition) {
                // NumberFormat treats a null result as a parse failure, so this format is for
                // display only.
                return null;
            }
        };
    }

    @Override
    public MutableProperties getProperties() {
        return properties;
    }

    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }

    @Override
    public boolean isShowTiming() {
        return showTiming;
    }

    /**
     * Shows how long the last refresh took, in the lower left corner.
     */
    @Override
    public void setShowTiming(boolean showTiming) {
        this.showTiming = showTiming;
        // Only visibility changes here; the label text changes at the next refresh.
        timingLabel.setVisible(showTiming);
    }

    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
        nativeComponent.setLicenseModel(licenseModel);
    }

    /**
     * While the aspect ratio is kept, a coordinator zooms both ranges by the same ratio.
     */
    @Override
    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        // The coordinator is made only when turning on without one and dropped only when turning
        // off with one, so repeated calls with the same value keep the existing coordinator.
        if (maintainAspectRatio && rangesScreenTransformCoordinator == null) {
            rangesScreenTransformCoordinator = new RangesScreenTransformCoordinator(getXRangeModel(), getYRangeModel());
        } else if (!maintainAspectRatio && rangesScreenTransformCoordinator != null) {
            // The cast makes the null argument pick a setRanges overload.
            rangesScreenTransformCoordinator.setRanges((com.daltevex.common.interval.MutableBoundedInterval) null, null);
            rangesScreenTransformCoordinator = null;
        }
        // The screen transform is told in every case, even when the coordinator was left as it
        // was.
        screenTransform.setMaintainAspectRatio(maintainAspectRatio);
    }

    @Override
    public boolean isMaintainAspectRatio() {
        // Whether a coordinator exists is the aspect ratio state, so this always matches the last
        // setMaintainAspectRatio call.
        return rangesScreenTransformCoordinator != null;
    }
}
