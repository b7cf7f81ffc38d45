/*
 * Tracks, for each row of the item model, how many of its members the row filter hides, and turns
 * that row's shape on in layer 1 of the geo model once every member is hidden. Counts start from a
 * full scan of the filter in the constructor. After that, RowSelectionListener keeps them current
 * by calling select when a member becomes hidden and deselect when it shows again.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.model.ItemModel;

import java.util.Vector;

public class CounterFilter extends com.daltevex.util.event.AbstractSource {
   private final GeoModel2 geoModel;
   private final ItemModel model;
   private final RowFilter rowFilter;
   /**
    * One Integer per model row, at the same index as the row; it is sized once at construction and
    * never resized.
    */
   private Vector counts;

   public CounterFilter(GeoModel2 geoModel, ItemModel model, RowFilter rowFilter) {
      this.geoModel = geoModel;
      this.model = model;
      this.rowFilter = rowFilter;
      model.addModelListener(new OwnerListener(this));
      this.initCounts();
      // The filter listener is added only after initCounts, so filter events cannot reach a counts
      // vector that is not yet filled.
      rowFilter.addListener(new RowSelectionListener(this, model));
   }

   private int countAt(int index) {
      return ((Integer)this.counts.elementAt(index)).intValue();
   }

   final void select(Object source, int index) {
      int count = this.countAt(index);
      this.counts.setElementAt(new Integer(count + 1), index);
      // Example: a row with 3 members is enabled when its third hidden member brings the count to
      // 3. A row with no members is never enabled, because select is never called for it.
      if(this.countAt(index) == this.model.getMemberCount(index)) {
         this.geoModel.setEnabled(1, this.model.getItem(index).toString(), true);
      }

   }

   final void deselect(Object source, int index) {
      int count = this.countAt(index);
      this.counts.setElementAt(new Integer(count - 1), index);
      // This runs on every deselect that leaves the count below the member count, not only on the
      // step down from full.
      if(this.countAt(index) < this.model.getMemberCount(index)) {
         this.geoModel.setEnabled(1, this.model.getItem(index).toString(), false);
      }

   }

   private void initCounts() {
      this.counts = new Vector(this.model.getSize());

      for(int i = 0; i < this.model.getSize(); ++i) {
         this.counts.addElement(new Integer(0));
      }

      // Each member found hidden goes through select, so a row that is fully hidden at startup is
      // enabled here as well.
      for(int i = 0; i < this.model.getSize(); ++i) {
         for(int j = 0; j < this.model.getMemberCount(i); ++j) {
            if(!this.rowFilter.isVisible(this.model.getMember(i, j))) {
               this.select(this.getSource(), i);
            }
         }
      }

   }
}
