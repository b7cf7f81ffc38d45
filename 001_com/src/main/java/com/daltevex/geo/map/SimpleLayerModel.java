/*
 * Keeps a layer's items, their combined bounds and its data table in memory, and stores them in a
 * versioned Externalizable form. writeExternal writes a version number, the name, the item count,
 * each item and then the data table; readExternal reads them back in that order and rebuilds the
 * bounds from the items as they arrive, since bounds are never written.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataTable;
import com.daltevex.data.SimpleDataModel;

import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple in-memory implementation of a spatial data object.
 */
public class SimpleLayerModel implements LayerModel, Externalizable {

    private static final long serialVersionUID = 3420491172402523865L;

    /**
     * Written first by writeExternal; readExternal reads the rest only when the stream carries
     * this same value, and otherwise leaves every field as it was.
     */
    private static final int EXT_VERSION = 10000;

    private String name;

    private List items;

    private Rectangle2D bounds;

    private DataTable dataModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public final Rectangle2D getBounds() {
        return bounds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Iterable getItems() {
        return items;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Bounded getItem(int index) {
        return (Bounded) items.get(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final DataTable getDataModel() {
        return dataModel;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(EXT_VERSION);
        out.writeUTF(name);

        out.writeInt(items.size());
        for (Object o : items) {
            out.writeObject(o);
        }
        // Any table that is not a SimpleDataModel is wrapped in one before writing, and the
        // wrapper replaces the field, so later getDataModel calls return the wrapper.
        if (!(dataModel instanceof SimpleDataModel)) {
            dataModel = new SimpleDataModel(dataModel);
        }
        out.writeObject(dataModel);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();

        if (version == EXT_VERSION) {
            name = in.readUTF();
            final int count = in.readInt();
            items = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                final Bounded item = (Bounded)in.readObject();
                // The first item's bounds are copied so that growing the union with add never
                // changes that item's own rectangle; each later item widens the copy.
                if (bounds == null) {
                    final Rectangle2D bounds = item.getBounds();
                    this.bounds = new Rectangle2D.Double(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight());
                } else {
                    bounds.add(item.getBounds());
                }
                items.add(item);
            }
            dataModel = (DataTable) in.readObject();
        }
    }

}
