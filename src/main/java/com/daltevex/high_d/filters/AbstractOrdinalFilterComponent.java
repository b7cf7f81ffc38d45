/*
 * Base for a range filter over one ordinal dimension, fixed at construction. Its orientation is a
 * property in an enum-keyed map that subclasses read through getOrientation.
 */
package com.daltevex.high_d.filters;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;

/**
 * Keeps the ordinal dimension a range filter acts on and the filter's orientation.
 */
public abstract class AbstractOrdinalFilterComponent<Component, Format, Color, Row, Column, Value> implements OrdinalFilterComponent<Component, Color, Format> {

    public enum PropertyType {
        Orientation
    }

    protected final CPFactory<Component, ?, ?, Color> factory;
    /**
     * Final, so a component serves one dimension for its whole life; a new dimension needs a new
     * component.
     */
    protected final OrdinalDimension<Row, Column, Value> dimension;
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    public AbstractOrdinalFilterComponent(final CPFactory factory, final OrdinalDimension<Row, Column, Value> dimension) {
        this.factory = factory;
        this.dimension = dimension;
        // Starts Horizontal. There is no setter, so callers change the value through the returned
        // property.
        properties.createProperty(PropertyType.Orientation, Orientation.Horizontal);
    }

    public MutableProperty<Orientation> getOrientation() {
        return properties.getProperty(PropertyType.Orientation);
    }
}
