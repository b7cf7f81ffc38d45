/*
 * Holds one named layer of geometries together with a data model whose rows go with the geometries
 * in the order they were added, and keeps a running bounding rectangle over all geometries.
 * Geometries and rows come in through addGeometry while the data model is row-major, and pack or
 * serialization swaps the data model for a SimpleDataModel built from it. Serialization writes a
 * version number, the name, the geometry count, each geometry and then the data model. Reading
 * rebuilds the bounds by passing each geometry back through addGeometry.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.row.RowModel;

import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class SimpleLayerModel<G extends Geometry> implements LayerModel<G>, Externalizable {

    private static final long serialVersionUID = 3420491172402523865L;

    private String name;
	private List<G> polygons;
    private Rectangle2D bounds;
    private DataModel dataModel;

    /**
     * Public no-argument constructor as Externalizable requires; all fields stay null until
     * readExternal fills them.
     */
    public SimpleLayerModel() {
	}

	public SimpleLayerModel(String name) {
        this.name = name;
        polygons = new ArrayList<G>();
        dataModel = new RowMajorDataModel();
        bounds = null;
	}

    public void addGeometry(G polygon, RowModel row) {
        // Bounds stay null until the first geometry arrives, so an empty layer reports null
        // bounds. The first rectangle is built fresh so that later add calls grow this layer's own
        // rectangle and not the geometry's.
        if (bounds == null) {
			Rectangle2D b = polygon.getBounds();
			bounds = new Rectangle2D.Double(b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight());
        } else {
			bounds.add(polygon.getBounds());
        }
        polygons.add(polygon);
        // A row is appended only while the data model is still row-major and a row is given;
        // readExternal passes null here.
        if (dataModel instanceof RowMajorDataModel && row != null) {
			((RowMajorDataModel)dataModel).addRowModel(row);
        }
	}

	public String getName() {
		return name;
	}

    public Rectangle2D getBounds() {
        return bounds;
    }

    public Iterable<G> getGeometries() {
        return polygons;
    }

    public G getGeometry(int index) {
        return polygons.get(index);
    }

    public int getGeometryCount() {
        return polygons.size();
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public void pack() {
        dataModel = new SimpleDataModel(dataModel);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        final int version = 10000;
        out.writeInt(version);
        out.writeUTF(name);
        out.writeInt(polygons.size());
        for (G geometry : polygons) {
            out.writeObject(geometry);
        }
        // Writing replaces the field itself, so a layer that has been serialized keeps the
        // SimpleDataModel afterwards.
        if (!(dataModel instanceof SimpleDataModel)) {
            dataModel = new SimpleDataModel(dataModel);
        }
        out.writeObject(dataModel);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        // Any other version number makes readExternal read nothing further and leaves the fields
        // as they were.
        if (version == 10000) {
            name = in.readUTF();
            int size = in.readInt();
            polygons = new ArrayList<>(size);
            for (int i=0; i< size; i++) {
                // The bounds are not stored in the stream, so re-adding each geometry recomputes
                // them.
                addGeometry((G)in.readObject(), null);
            }
            dataModel = (DataModel) in.readObject();
        }
    }
}
