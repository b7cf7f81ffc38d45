/*
 * Holds the state shared by filters panels: four enum-keyed properties created with defaults in
 * the constructor, and the data frame, visual, axis group and reducer that setModel fills. One
 * order listener is attached to the current group's axis order, and every order event it receives
 * calls the abstract updateAxis, so subclasses rebuild their components from the fields as they
 * stand. setModel detaches from the old group before it swaps the fields, then attaches to the new
 * one and rebuilds once. The setters put a caller's property object in place of the one the
 * constructor made.
 */
package com.daltevex.high_d.filters;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.visual.Visual;

/**
 * Keeps the filters' settings and model: the subset data frame whose dimensions are filtered, the
 * visual, and the axis group whose axes get a filter each. Subclasses lay out the components in
 * {@link #updateAxis()}, which runs whenever the model or the axis order changes.
 */
public abstract class AbstractFilters<Component, Color, Row, Column, Value> implements Filters<Component, Color, Row, Column, Value> {

    public enum PropertyType {
        Orientation, ColorTheme, InteractionMode, ShowFiltered
    }

    protected final CPFactory<Component, ?, ?, Color> factory;
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    /**
     * The four model fields stay null until setModel is called, and subclasses read them in
     * updateAxis.
     */
    protected SubsetDataFrame<Row, Column, Value> subsetDataFrame;
    protected Visual<Color, Row, Column> visual;
    protected AxisGroupModel<Row, Column> root;
    protected Reducer<Row, Value> reducer;

    /**
     * Kept in a field so setModel can remove the same instance it added. Whether the order
     * changes, an axis is hidden or shown, or an axis is added or removed, the whole layout is
     * rebuilt.
     */
    private final OrderListener<AxisModel<Row, Column>> orderListener = new OrderListener<AxisModel<Row, Column>>() {
        public void orderChanged(OrderEvent<AxisModel<Row, Column>> event) {
            updateAxis();
        }

        public void orderVisibility(OrderEvent<AxisModel<Row, Column>> event) {
            updateAxis();
        }

        public void orderAdded(OrderEvent<AxisModel<Row, Column>> event) {
            updateAxis();
        }

        public void orderRemoved(OrderEvent<AxisModel<Row, Column>> event) {
            updateAxis();
        }
    };

    /**
     * The factory is raw, so it goes unchecked into the typed field. It also builds the light
     * colour theme that serves as the default.
     */
    public AbstractFilters(final CPFactory factory, final Orientation orientation) {
        this.factory = factory;
        properties.createProperty(PropertyType.Orientation, orientation);
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>(factory));
        properties.createProperty(PropertyType.InteractionMode, InteractionMode.Filter);
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
    }

    /**
     * Binds the filters to a subset data frame and the axes of a group; the components are rebuilt
     * now and whenever the group's axis order changes.
     */
    public void setModel(final SubsetDataFrame<Row, Column, Value> subsetDataFrame, final Visual<Color, Row, Column> visual, final AxisGroupModel<Row, Column> root, final Reducer<Row, Value> reducer) {
        // Without this removal, order changes in a group that is no longer shown would keep
        // rebuilding this panel.
        if (this.root != null) {
            this.root.getAxisOrder().removeOrderListener(orderListener);
        }
        this.subsetDataFrame = subsetDataFrame;
        this.visual = visual;
        this.root = root;
        this.reducer = reducer;
        // With a null group the fields are set to null but updateAxis is not called, so the
        // components built for the previous model are left as they are.
        if (root != null) {
            root.getAxisOrder().addOrderListener(orderListener);
            updateAxis();
        }
    }

    protected abstract void updateAxis();

    public MutableProperty<Orientation> getOrientation() {
        return properties.getProperty(PropertyType.Orientation);
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    public void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    public MutableProperty<InteractionMode> getInteractionMode() {
        return properties.getProperty(PropertyType.InteractionMode);
    }

    public void setInteractionMode(final MutableProperty<InteractionMode> interactionMode) {
        properties.replaceProperty(PropertyType.InteractionMode, interactionMode);
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    public void setShowFiltered(final MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }
}
