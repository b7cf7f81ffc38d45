package com.daltevex.visflux;

import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.SingleSelectionProperty;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.visflux.chord.ChordView;

/**
 * The settings of a VisFlux document beside its High-D settings, one property per PropertyType
 * constant (as HighDSettings): the document's mapping of the columns, then the colour columns and
 * chord options, which the views take over when they are built (see AbstractVisFluxView).
 */
public class VisFluxSettings {

    public enum PropertyType {
        from,
        to,
        weight,
        aggregateBy,
        directed,
        loops,
        nodesColor,
        linksColor,
        minimizedCrossing,
        chordGeometry,
        twisted,
    }

    private final MutableProperties<PropertyType> properties = new EnumProperties<>(PropertyType.class);

    /**
     * The mappings are taken in the order of PropertyType: the first becomes from, the second to,
     * and so on up to loops. A seventh mapping would land on nodesColor, which is also created
     * below.
     */
    public VisFluxSettings(MutableSingleSelection<?>... mapping) {
        for (int i = 0; i < mapping.length; i++) {
            properties.addProperty(PropertyType.values()[i], new SingleSelectionProperty<>(mapping[i]));
        }
        // The colour columns start unset. The chord options start as straight order, curved
        // ribbons and no twist.
        properties.createProperty(PropertyType.nodesColor, null);
        properties.createProperty(PropertyType.linksColor, null);
        properties.createProperty(PropertyType.minimizedCrossing, false);
        properties.createProperty(PropertyType.chordGeometry, ChordView.Geometry.Curved);
        properties.createProperty(PropertyType.twisted, false);
    }

    public MutableProperties<PropertyType> getProperties() {
        return properties;
    }
}
