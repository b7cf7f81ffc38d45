/*
 * When the watched value changes and the owner did not make the change, shows in layer 1 the shape
 * of the first group row of the selected index. It hides layer 1 when there is no such row.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;
import com.daltevex.application.info.scope.v3.value.ValueModel;

final class LabelUpdater implements ValueChangeListener {
	final SelectionLinker owner;
	private final ValueModel selection;
	private final ItemModel model;
	private final GeoModel2 geoModel;

	LabelUpdater(SelectionLinker selectionLinker, ValueModel valueModel, ItemModel itemModel, GeoModel2 geoModel2) {
		owner = selectionLinker;
		selection = valueModel;
		model = itemModel;
		geoModel = geoModel2;
	}

	public void valueChanged(ValueChangeEvent ev) {
		if (owner.getSource() != ev.getSource()) {
			// A negative value means nothing is selected. A group count of 0 or -1 fails the > 0
			// test, so both lead to the hide branch.
			if (selection.getValue() >= 0 && model.getGroupCount(selection.getValue()) > 0) {
				// Only the first group is used. Example: if the selected member belongs to rows 4
				// and 7, only row 4's shape is shown.
				int itemIndex = model.getGroupOf(selection.
												 getValue(), 0);
				geoModel.setVisible(1, model.getItem(
						itemIndex).toString(), true);
			}
			else {
				geoModel.setVisible(1, null, false);
			}
		}
	}
}
