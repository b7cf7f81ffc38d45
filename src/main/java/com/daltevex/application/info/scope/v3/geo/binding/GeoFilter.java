/*
 * Joins a ColorScheme to the geo model's highlight colors through a ModelSelectionListener, and
 * attaches a GeoFilterListener to the item model. This object is the source that the color
 * listener checks.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.model.ItemModel;

public class GeoFilter extends com.daltevex.util.event.AbstractSource {

   public GeoFilter(GeoModel2 geoModel, ItemModel model, ColorScheme colors) {
      model.addModelListener(new GeoFilterListener(this));
      this.initialize();
      colors.addListener(new ModelSelectionListener(this, model, colors, geoModel));
   }

   private void initialize() {
   }
}
