/*
 * Turns row-filter changes that the owner did not make into hidden-member counts. An active event
 * lowers the count of each group row of the changed row, and an inactive event raises it.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;
import com.daltevex.application.info.scope.v3.model.ItemModel;

final class RowSelectionListener implements RowFilterListener {
   final CounterFilter owner;
   private final ItemModel model;

   RowSelectionListener(CounterFilter counterFilter, ItemModel itemModel) {
      this.owner = counterFilter;
      this.model = itemModel;
   }

   public void filterChanged(RowFilterEvent event) {
      if(this.owner.getSource() != event.getSource()) {
         // A row in several groups updates each of them, so one filter change can enable or
         // disable several shapes.
         for(int i = 0; i < this.model.getGroupCount(event.getRow()); ++i) {
            int index = this.model.getGroupOf(event.getRow(), i);
            // A group index of -1 is skipped, so it never reaches the owner's counts vector.
            if(index != -1) {
               if(event.isActive()) {
                  this.owner.deselect(this.owner.getSource(), index);
               } else {
                  // An inactive change is counted like the members that initCounts finds not
                  // visible.
                  this.owner.select(this.owner.getSource(), index);
               }
            }
         }

      }
   }
}
