/*
 * Paints the plot on a canvas from the Swing factory and keeps the screen transform in step with
 * the canvas size. Each resize passes the new width and height to the transform, restarts the
 * update timer and repaints the canvas and both guides. refresh rebuilds the overplots before it
 * repaints. updateAxisType switches the x guide between numbers and dates from the model's
 * selected time column and the current mode. The aspect-ratio flag is both kept and passed to the
 * transform, while the timing flag and license model are only kept in fields.
 */
package com.daltevex.trenddisplay.timeseriesplot.swing;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.license.LicenseModel;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.plot.guide.XNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.YNumberOneDScreenTransformAxisGuide;
import com.daltevex.trenddisplay.timeseriesplot.AbstractTimeSeriesPlotView;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Swing view of a time series plot: the layers are painted on a Swing canvas whose size sets the
 * screen transform, and number guides follow the transform's axes (the time guide labels dates).
 */
public class SwingTimeSeriesPlotView<Row, Column> extends AbstractTimeSeriesPlotView<JComponent, Color, Font, Row, Column> {

    private final JComponent nativeComponent;

    private LicenseModel licenseModel;

    private boolean maintainAspectRatio;

    private boolean showTiming;

    @SuppressWarnings("unchecked")
    public SwingTimeSeriesPlotView() {
        super(SwingFactory.getInstance().createCanvas(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance());
        // The component is taken once, before the listener is added, because the listener and the
        // size getters read it.
        nativeComponent = canvas.getNativeComponent();
        // Both guides are built on the axes of the same transform the layers use, so their ticks
        // match the painted data.
        xGuide = new XNumberOneDScreenTransformAxisGuide(screenTransform.getX());
        yGuide = new YNumberOneDScreenTransformAxisGuide(YNumberOneDScreenTransformAxisGuide.Type.Left, screenTransform.getY());
        nativeComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Without this the transform keeps the old size and maps world values outside the
                // visible canvas.
                screenTransform.setScreenSize(nativeComponent.getWidth(), nativeComponent.getHeight());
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

    /**
     * Rebuilds the layers from the model and repaints.
     */
    @Override
    protected void refresh() {
        // The layers are rebuilt before the repaint, so the repaint shows the new model and not
        // the previous layers.
        createOverplots();
        repaint();
    }

    @Override
    protected void repaint() {
        // The guides repaint too, because their labels come from the same transform as the canvas.
        nativeComponent.repaint();
        xGuide.repaint();
        yGuide.repaint();
    }

    @Override
    protected void scheduleUpdate() {
        timer.restart();
        repaint();
    }

    /**
     * The time guide labels dates when the time column holds dates and the plot shows absolute
     * times (relative times are durations, sequential ones counts); the y guide shows numbers.
     */
    @Override
    protected void updateAxisType() {
        // The model or its time selection may be absent, for example before anything is loaded,
        // and then the guide shows plain numbers. A Date time column in Absolute mode gets date
        // labels, but the same column in Relative mode shows numbers.
        final AxisModel time = model != null && model.getTime() != null ? model.getTime().getSelected() : null;
        ((XNumberOneDScreenTransformAxisGuide) xGuide).setDates(time != null && time.getType() != null && Date.class.isAssignableFrom(time.getType())
                && getMode().getValue() == TimeSeries.TimeMode.Absolute);
        repaint();
    }

    @Override
    public boolean isShowTiming() {
        return showTiming;
    }

    @Override
    public void setShowTiming(boolean showTiming) {
        this.showTiming = showTiming;
    }

    @Override
    public MutableProperties getProperties() {
        // The factory writes style, layout and mode into this set after it creates the plot.
        return properties;
    }

    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }

    @Override
    public void setLicenseModel(LicenseModel model) {
        this.licenseModel = model;
    }

    @Override
    public void setMaintainAspectRatio(boolean ratio) {
        this.maintainAspectRatio = ratio;
        // The field only mirrors the flag for the getter. The transform is what applies the aspect
        // ratio when it maps coordinates.
        screenTransform.setMaintainAspectRatio(ratio);
    }

    @Override
    public boolean isMaintainAspectRatio() {
        return maintainAspectRatio;
    }
}
