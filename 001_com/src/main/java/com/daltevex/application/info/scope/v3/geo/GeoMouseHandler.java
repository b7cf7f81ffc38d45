/*
 * Attaches click and drag listeners to the map component, each given this handler, and offers
 * findItemAt to turn a pixel position into a data item through the shape under it and the index.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.geo.shapes.ShapeHit;
import com.daltevex.application.info.scope.v3.index.Index;

public final class GeoMouseHandler {

	GeoModel model;
	Index selection;

	boolean dragging = false;

	public GeoMouseHandler(GeoModel model, GeoComponent canvas, Index index, DataModel dataModel, CursorModel constraintsModel) {
		this.model = model;
		this.selection = index;

		canvas.addMouseListener(new MapClickListener(this, canvas, model, index, dataModel));
		canvas.addMouseMotionListener(new MapDragListener(this, canvas, constraintsModel, model, index, dataModel));
	}

	/**
	 * Return the first data item of the shape at the given position, or -1 if there is none.
	 */
	int findItemAt(int x, int y) {
		ShapeHit hit;
		// A miss, a hidden shape or a key absent from the index gives -1, and so does a key with
		// no items; otherwise the key's first item is returned.
		if ((hit = model.getMapData().findShapeAt(x, y)) != null && !hit.isHidden() && selection.indexOf((Object) hit.getKey()) >= 0) {
			int index = selection.indexOf((Object) hit.getKey());
			if (selection.getItemCount(index) > 0) {
				return selection.getItem(index, 0);
			}
			return -1;
		}
		return -1;
	}

}
