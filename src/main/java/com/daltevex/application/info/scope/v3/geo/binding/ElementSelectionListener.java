/*
 * Moves selection changes made outside the owner onto the owner's counts. Each member that is
 * selected or deselected raises or lowers the count of every group row it belongs to.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.SelectionEvent;
import com.daltevex.application.info.scope.v3.selection.SelectionListener;

final class ElementSelectionListener implements SelectionListener {
   final CountingFilter owner;
   private final ItemModel model;

   ElementSelectionListener(CountingFilter countingFilter, ItemModel itemModel) {
      this.owner = countingFilter;
      this.model = itemModel;
   }

   public void onSelectionChanged(SelectionEvent event) {
      // Changes that carry the owner's source were already counted by ElementFilterListener.
      if(this.owner.getSource() != event.getSource()) {
         if(this.model.getGroupCount(event.getIndex()) == -1) {
            event.isSelected();
         } else {
            // A member in two group rows changes both counts. Example: a member in rows 2 and 5
            // adds one to each when it is selected.
            for(int i = 0; i < this.model.getGroupCount(event.getIndex()); ++i) {
               int index = this.model.getGroupOf(event.getIndex(), i);
               if(event.isSelected()) {
                  this.owner.select(this.owner.getSource(), index);
               } else {
                  this.owner.deselect(this.owner.getSource(), index);
               }
            }

         }
      }
   }
}
