/*
 * Holds the display settings of a parallel coordinates view as mutable properties keyed by
 * PropertyType, and relays axis-drag and header-selection events to registered listeners. The
 * constructor creates, with a default, every property the getters read, so a getter returns the
 * property created there unless a setter has replaced it. The view also owns the single rubber
 * band that the controller starts, stretches and stops during drags.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.SimpleRubberBand;

import java.util.ArrayList;
import java.util.List;

/**
 * A parallel coordinates view
 *
 */
public abstract class AbstractParallelCoordinatesView<Component, Color, R, C> implements ParallelCoordinatesView<Component, Color, R, C> {

    /**
     * Keyed by the PropertyType enum; every key read by a getter below is created in the
     * constructor.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    public static final Integer DEFAULT_LAYER = new Integer(0);
    public static final Integer PALETTE_LAYER = new Integer(100);
    public static final Integer MODAL_LAYER = new Integer(200);
    public static final Integer POPUP_LAYER = new Integer(300);
    public static final Integer DRAG_LAYER = new Integer(400);

    /**
     * Both lists keep registration order; a listener added twice is called twice, and removal
     * drops one occurrence.
     */
    private final List<DragListener> dragListeners = new ArrayList<DragListener>();
    private final List<HeaderListener> headerListeners = new ArrayList<HeaderListener>();

    private RubberBand rubberBand;

    public AbstractParallelCoordinatesView(final CPColorFactory<Color> colorFactory) {

        // Created once here and never reassigned, so every getRubberBand call returns the same
        // object.
        rubberBand = new SimpleRubberBand();

        properties.createProperty(PropertyType.Tooltip, Boolean.TRUE);
        properties.createProperty(PropertyType.ShowTiming, Boolean.FALSE);
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        properties.createProperty(PropertyType.Antialiasing, Boolean.TRUE);
        properties.createProperty(PropertyType.Geometry, Geometry.Polylines);
        properties.createProperty(PropertyType.AxisLine, Boolean.TRUE);
        properties.createProperty(PropertyType.Alignment, Alignment.Center);
        properties.createProperty(PropertyType.ShowVisible, Boolean.TRUE);
        // Each default must box to the type its getter declares: 0.5f becomes a Float for
        // getColoredTransparency, and 45 becomes an Integer for getColumnSize.
        properties.createProperty(PropertyType.ColoredTransparency, 0.5f);
        properties.createProperty(PropertyType.ProbeFiltered, false);
        // The color factory is used only to build this default light theme; setColorTheme can
        // later swap the whole property.
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>(colorFactory));
        properties.createProperty(PropertyType.Rendering, CPCanvas.Rendering.Density);
        properties.createProperty(PropertyType.ShowProbedValues, true);
        properties.createProperty(PropertyType.ColumnSize, 45);
        properties.createProperty(PropertyType.AllowScrolling, false);
    }

    public MutableProperty<Boolean> getTooltip() {
        return properties.getProperty(PropertyType.Tooltip);
    }

    public void setTooltip(MutableProperty<Boolean> tooltip) {
        // Replaces the registered property object itself, so changes to a property obtained
        // earlier from getTooltip are no longer read through getTooltip.
        properties.replaceProperty(PropertyType.Tooltip, tooltip);
    }

    public void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        dragListeners.remove(listener);
    }

    /**
     * Relays an axis drag start to each listener in registration order; dragAxisTo and
     * stopDragging do the same for the shift value and the end of the drag.
     */
    public void startDragging(AxisView view) {
        for (DragListener dragListener : dragListeners) {
            dragListener.startDragging(view);
        }
    }

    public void stopDragging(AxisView view) {
        for (DragListener dragListener : dragListeners) {
            dragListener.stopDragging(view);
        }
    }

    public void dragAxisTo(AxisView view, int shift) {
        for (DragListener dragListener : dragListeners) {
            dragListener.dragAxisTo(view, shift);
        }
    }

    public void addHeaderListener(HeaderListener listener) {
        headerListeners.add(listener);
    }

    public void removeHeaderListener(HeaderListener listener) {
        headerListeners.remove(listener);
    }

    /**
     * Passes the axis and click count unchanged, leaving listeners to tell single clicks from
     * double clicks.
     */
    public void headerSelected(AxisView view, int clickCount) {
        for (HeaderListener listener : headerListeners) {
            listener.headerSelected(view, clickCount);
        }
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return properties.getProperty(PropertyType.Rendering);
    }

    public MutableProperty<Boolean> getAntialiasing() {
        return properties.getProperty(PropertyType.Antialiasing);
    }

    public MutableProperty<Boolean> getAxisLine() {
        return properties.getProperty(PropertyType.AxisLine);
    }

    public MutableProperty<Geometry> getGeometry() {
        return properties.getProperty(PropertyType.Geometry);
    }

    public MutableProperty<Alignment> getAlignment() {
        return properties.getProperty(PropertyType.Alignment);
    }

    public MutableProperty<Boolean> getShowVisible() {
        return properties.getProperty(PropertyType.ShowVisible);
    }

    public MutableProperty<Float> getColoredTransparency() {
        return properties.getProperty(PropertyType.ColoredTransparency);
    }

    public MutableProperty<Boolean> getProbeFiltered() {
        return properties.getProperty(PropertyType.ProbeFiltered);
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    /**
     * As with setTooltip, the registered property is replaced rather than its value changed, so
     * earlier holders of the old theme property keep the old object.
     */
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    public MutableProperty<Boolean> getShowProbedValues() {
        return properties.getProperty(PropertyType.ShowProbedValues);
    }

    public MutableProperty<Integer> getColumnSize() {
        return properties.getProperty(PropertyType.ColumnSize);
    }

    public MutableProperty<Boolean> getAllowScrolling() {
        return properties.getProperty(PropertyType.AllowScrolling);
    }

    public void setAllowScrolling(MutableProperty<Boolean> allowScrolling) {
        properties.replaceProperty(PropertyType.AllowScrolling, allowScrolling);
    }

    @Override
    public RubberBand getRubberBand() {
        return rubberBand;
    }
}
