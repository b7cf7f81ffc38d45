/*
 * Base view that owns the model reference, a rubber band and a set of display properties keyed by
 * PropertyType (timing, filtered display, antialiasing, rendering and color theme). Any property
 * change rebuilds the component's overplots and schedules an update, and any change to the current
 * model's axis order calls refresh, which subclasses implement. Subclasses supply the drawing
 * component through getScatterPlotMatrixComponent and may return null until they have one;
 * createOverplots and setModel both allow for that. The selection-mode flag is written by the
 * controller when a press selects or deselects a row.
 */
package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.high_d.parallelcoordinatesmatrix.ScatterPlotMatrixComponent;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.SimpleRubberBand;

public abstract class AbstractScatterPlotMatrixView<Component, Color, Row, Column> implements ScatterPlotMatrixView<Component, Color, Row, Column> {

    private ScatterPlotMatrixModel<Color, Row, Column> model;
    private final RubberBand rubberBand;
    /**
     * True when the latest press selected a row, false when it deselected one.
     */
    private boolean isSelectionMode = true;

    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    /**
     * Reacts to every property the same way, whichever one changed.
     */
    private final PropertiesListener<PropertyType> propertiesListener = new PropertiesListener<PropertyType>() {
        @Override
        public void propertyChanged(PropertyType name, PropertyEvent event) {
            createOverplots();
        }
    };

    /**
     * All four kinds of order event lead to the same refresh.
     */
    private final OrderListener orderListener = new OrderListener() {
        public void orderChanged(final OrderEvent event) {
            refresh();
        }

        @Override
        public void orderVisibility(final OrderEvent event) {
            refresh();
        }

        public void orderAdded(final OrderEvent event) {
            refresh();
        }

        public void orderRemoved(final OrderEvent event) {
            refresh();
        }
    };

    public AbstractScatterPlotMatrixView(final CPColorFactory<Color> factory) {
        // The defaults are created before the listener is registered, so creating them cannot call
        // createOverplots while the subclass is still being constructed.
        properties.createProperty(PropertyType.ShowTiming, Boolean.FALSE);
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        properties.createProperty(PropertyType.Antialiasing, Boolean.TRUE);
        properties.createProperty(PropertyType.Rendering, CPCanvas.Rendering.Density);
        // The default color theme is a LightColorTheme built from the factory passed to this
        // constructor.
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>(factory));
        properties.addPropertiesListener(propertiesListener);
        rubberBand = new SimpleRubberBand();
    }

    public ScatterPlotMatrixModel getModel() {
        return model;
    }

    /**
     * Moves the order listener from the old model's axis order to the new one. The component, if
     * present, receives the model before the listener is added, and setModel may be called before the
     * subclass has a component.
     */
    public void setModel(final ScatterPlotMatrixModel model) {
        if (this.model != null) {
            this.model.getAxisGroupModel().getAxisOrder().removeOrderListener(orderListener);
        }

        this.model = model;
        if (getScatterPlotMatrixComponent() != null) {
            getScatterPlotMatrixComponent().setModel(model);
        }

        if (this.model != null) {
            this.model.getAxisGroupModel().getAxisOrder().addOrderListener(orderListener);
        }
    }

    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    public void setSelectionMode(final boolean value) {
        isSelectionMode = value;
    }

    protected abstract void refresh();

    protected abstract ScatterPlotMatrixComponent getScatterPlotMatrixComponent();

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.<ColorTheme<Color>>getProperty(PropertyType.ColorTheme);
    }

    public void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    public MutableProperty<Boolean> getShowTiming() {
        return properties.getProperty(PropertyType.ShowTiming);
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    public void setShowFiltered(final MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }

    @Override
    public MutableProperty<Boolean> getAntialiasing() {
        return properties.getProperty(PropertyType.Antialiasing);
    }

    @Override
    public void setAntialiasing(final MutableProperty<Boolean> antialiasing) {
        properties.replaceProperty(PropertyType.Antialiasing, antialiasing);
    }

    @Override
    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return properties.getProperty(PropertyType.Rendering);
    }

    @Override
    public void setRendering(final MutableProperty<CPCanvas.Rendering> rendering) {
        properties.replaceProperty(PropertyType.Rendering, rendering);
    }

    /**
     * Rebuilds overplots and then schedules an update so the new overplots get drawn; without a
     * component it does nothing.
     */
    protected void createOverplots() {
        if (getScatterPlotMatrixComponent() != null) {
            getScatterPlotMatrixComponent().createOverplots();
            getScatterPlotMatrixComponent().scheduleUpdate();
        }
    }

    @Override
    public RubberBand getRubberBand() {
        // The same instance for the whole life of the view; the controller starts, stretches and
        // stops it during drags and releases.
        return rubberBand;
    }
}
