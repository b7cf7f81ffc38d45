/*
 * Attaches a LabelUpdater to a ValueModel, so each change of its value shows or hides the matching
 * shape in the geo model. The linker itself serves as the event source that the updater checks
 * against.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

public class SelectionLinker extends com.daltevex.util.event.AbstractSource {

	public SelectionLinker(GeoModel2 geoModel, ItemModel model,
						   ValueModel selection) {
		super();
		selection.addListener(new LabelUpdater(this, selection, model, geoModel));
	}
}
