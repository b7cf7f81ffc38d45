/*
 * When a member's color changes, copies that color as the highlight color onto the layer 1 shape
 * of every group row the member belongs to. When the member's color is not custom, it passes null
 * instead.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.color.ColorChange;
import com.daltevex.application.info.scope.v3.color.ColorChangeListener;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.model.ItemModel;

final class ModelSelectionListener implements ColorChangeListener {
   final GeoFilter owner;
   private final ItemModel model;
   private final ColorScheme colors;
   private final GeoModel2 geoModel;

   ModelSelectionListener(GeoFilter geoFilter, ItemModel itemModel, ColorScheme colorScheme, GeoModel2 geoModel2) {
      this.owner = geoFilter;
      this.model = itemModel;
      this.colors = colorScheme;
      this.geoModel = geoModel2;
   }

   public void onColorChange(ColorChange change) {
      // Members whose group count is -1 have no group rows and are skipped.
      if(this.owner.getSource() != change.getValue() && this.model.getGroupCount(change.getIndex()) != -1) {
         for(int i = 0; i < this.model.getGroupCount(change.getIndex()); ++i) {
            int index = this.model.getGroupOf(change.getIndex(), i);
            // Both the custom check and the color come from the changed member's index, not the
            // group row's, so every row of that member gets the same color.
            if(this.colors.isCustom(change.getIndex())) {
               this.geoModel.setHighlightColor(1, this.model.getItem(index).toString(), this.colors.getColor(change.getIndex()));
            } else {
               this.geoModel.setHighlightColor(1, this.model.getItem(index).toString(), null);
            }
         }

      }
   }
}
