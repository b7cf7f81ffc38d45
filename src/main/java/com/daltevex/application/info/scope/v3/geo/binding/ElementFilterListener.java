/*
 * Handles a change to a map feature that this object's owner did not make. It finds the item-model
 * row whose name matches the feature and copies the feature's selected state onto each member of
 * that row. For each member that changes, it updates the owner's count in every group row the
 * member belongs to. Selecting adds only members that are visible and not yet selected;
 * deselecting removes any member that is selected, whether visible or not.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.geo.FeatureEntry;
import com.daltevex.application.info.scope.v3.geo.FeatureEntryListener;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;

final class ElementFilterListener implements FeatureEntryListener {
   final CountingFilter owner;
   private final ItemModel model;
   private final SelectionModel selection;
   private final RowFilter rowFilter;

   ElementFilterListener(CountingFilter countingFilter, ItemModel itemModel, SelectionModel selectionModel, RowFilter filter) {
      this.owner = countingFilter;
      this.model = itemModel;
      this.selection = selectionModel;
      this.rowFilter = filter;
   }

   public void featureEntryChanged(FeatureEntry entry) {
      // The owner's select and deselect call geoModel.setSelected with the owner's source, so this
      // check stops those calls from coming back here as new changes.
      if(this.owner.getSource() != entry.getSource()) {
         int row = this.model.indexOf((Object)entry.getName2());
         // A feature whose name is not a row in the model gives -1 and is ignored.
         if(row >= 0) {
            for(int i = 0; i < this.model.getMemberCount(row); ++i) {
               int index = this.model.getMember(row, i);
               if(entry.isSelected()) {
                  // Members hidden by the row filter stay unselected, so selecting a shape selects
                  // only its visible members.
                  if(!this.selection.isSelected(index) && this.rowFilter.isVisible(index)) {
                     // Selection changes are tagged with the owner's source so the owner's
                     // selection listener ignores them and does not count twice; the item is
                     // counted here in each row it belongs to, which marks that row's shape.
                     this.selection.select(this.owner.getSource(), index);
                     for(int group = 0; group < this.model.getGroupCount(index); ++group) {
                        this.owner.select(this.owner.getSource(), this.model.getGroupOf(index, group));
                     }
                  }
               } else if(this.selection.isSelected(index)) {
                  // This path has no visibility check, so a hidden member that is selected is also
                  // deselected.
                  this.selection.deselect(this.owner.getSource(), index);
                  for(int group = 0; group < this.model.getGroupCount(index); ++group) {
                     this.owner.deselect(this.owner.getSource(), this.model.getGroupOf(index, group));
                  }
               }
            }

         }
      }
   }
}
