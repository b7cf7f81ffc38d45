/*
 * Holds a table lens view's display settings in an enum-keyed property set and rebuilds or
 * refreshes the drawing when they change. The constructor creates each setting with a default and
 * listens to the set, so a property change event calls createOverplots. Setters that swap in a
 * whole property object call createOverplots directly after the swap. The order listener, which
 * subclasses attach themselves, calls refresh on every order event. The rubber band created here
 * is the one the controller drives through getRubberBand.
 */
package com.daltevex.high_d.tablelens;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.SimpleRubberBand;

/*
 * AbstractTableLensView is an abstract implementation of TableLensView.
 */
public abstract class AbstractTableLensView<Component, Color, Row, Column> implements TableLensView<Component, Color, Row, Column> {
    /**
     * Keyed by PropertyType; the constructor creates each key that the getters below read.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);
    private final RubberBand rubberBand;

    /**
     * Not registered here; each of its four callbacks calls refresh whatever the event carries.
     */
    protected final OrderListener orderListener = new OrderListener() {
        public void orderChanged(OrderEvent event) {
            refresh();
        }

        public void orderVisibility(OrderEvent event) {
            refresh();
        }

        public void orderAdded(OrderEvent event) {
            refresh();
        }

        public void orderRemoved(OrderEvent event) {
            refresh();
        }
    };

    /**
     * Any property change, whatever its name, rebuilds the overplots.
     */
    private final PropertiesListener<PropertyType> propertiesListener = new PropertiesListener<PropertyType>() {
        public void propertyChanged(final PropertyType name, PropertyEvent event) {
            createOverplots();
        }
    };

    /**
     * The defaults are timing off, filtered rows shown, antialiasing on, Density rendering, column
     * size 45, row size 0 and a light theme built from the given colour factory.
     */
    protected AbstractTableLensView(final CPColorFactory<Color> factory) {
        properties.createProperty(PropertyType.ShowTiming, Boolean.FALSE);
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        properties.createProperty(PropertyType.Antialiasing, Boolean.TRUE);
        properties.createProperty(PropertyType.Rendering, CPCanvas.Rendering.Density);
        properties.createProperty(PropertyType.ColumnSize, 45);
        properties.createProperty(PropertyType.RowSize, 0);
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>(factory));

        // Added after every default is created, so creating the defaults cannot reach this
        // listener.
        properties.addPropertiesListener(propertiesListener);

        rubberBand = new SimpleRubberBand();
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    public void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    public boolean isShowTiming() {
        // The stored value is cast to Boolean and unboxed.
        return (Boolean) properties.getProperty(PropertyType.ShowTiming).getValue();
    }

    public void setShowTiming(final boolean showTiming) {
        // Sets the value on the existing property rather than replacing the property object.
        properties.getProperty(PropertyType.ShowTiming).setValue(showTiming);
    }

    public Property<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    public void setShowFiltered(final MutableProperty<Boolean> showFiltered) {
        // The whole property object is swapped, and createOverplots runs right after the swap.
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
        createOverplots();
    }

    public MutableProperty<Boolean> getAntialiasing() {
        return properties.getProperty(PropertyType.Antialiasing);
    }

    public void setAntialiasing(final MutableProperty<Boolean> antialiasing) {
        properties.replaceProperty(PropertyType.Antialiasing, antialiasing);
        createOverplots();
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return properties.getProperty(PropertyType.Rendering);
    }

    public void setRendering(final MutableProperty<CPCanvas.Rendering> rendering) {
        properties.replaceProperty(PropertyType.Rendering, rendering);
        createOverplots();
    }

    public MutableProperty<Integer> getColumnSize() {
        return properties.getProperty(PropertyType.ColumnSize);
    }

    public MutableProperty<Integer> getRowSize() {
        return properties.getProperty(PropertyType.RowSize);
    }

    /**
     * Called whenever a property (like the antialiasing setting) is changed.
     */
    protected abstract void createOverplots();

    /**
     * Called by orderListener for every order change, visibility change, addition and removal.
     */
    protected abstract void refresh();

    public RubberBand getRubberBand() {
        return rubberBand;
    }
}
