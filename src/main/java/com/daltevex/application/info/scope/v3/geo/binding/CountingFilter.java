/*
 * Counts how many members of each item-model row are selected, and marks that row's shape selected
 * in layer 1 of the geo model while the count is above zero. ElementFilterListener turns clicks on
 * map shapes into member selections. ElementSelectionListener turns selection changes made
 * elsewhere into count updates. Both compare event sources with this object's source, so changes
 * it makes itself are not counted twice.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;

import java.util.Vector;

public class CountingFilter extends com.daltevex.util.event.AbstractSource {
   final GeoModel2 geoModel;
   final ItemModel model;
   final SelectionModel selection;
   /**
    * One Integer per model row, at the same index as the row, holding the number of selected
    * members.
    */
   Vector counts;

   public CountingFilter(GeoModel2 geoModel, ItemModel model, SelectionModel selection, RowFilter rowFilter) {
      this.geoModel = geoModel;
      this.model = model;
      this.selection = selection;
      model.addModelListener(new CounterListener(this));
      this.initCounts();
      // Both listeners are registered after initCounts, so the counts already match the current
      // selection when the first event arrives.
      geoModel.addListener(new ElementFilterListener(this, model, selection, rowFilter));
      selection.addListener(new ElementSelectionListener(this, model));
   }

   private int countAt(int index) {
      return ((Integer)this.counts.elementAt(index)).intValue();
   }

   final void increment(int index) {
      int count = this.countAt(index);
      this.counts.setElementAt(new Integer(count + 1), index);
   }

   final void decrement(int index) {
      int count = this.countAt(index);
      this.counts.setElementAt(new Integer(count - 1), index);
   }

   final void select(Object source, int index) {
      this.increment(index);
      // setSelected is called on every increment while the count is positive, so going from 1 to 2
      // sends the same true again.
      if(this.countAt(index) > 0) {
         this.geoModel.setSelected(source, 1, this.model.getItem(index).toString(), true);
      }

   }

   final void deselect(Object source, int index) {
      this.decrement(index);
      // The shape is cleared only when the last selected member goes, for example when the count
      // drops from 1 to 0.
      if(this.countAt(index) == 0) {
         this.geoModel.setSelected(source, 1, this.model.getItem(index).toString(), false);
      }

   }

   private void initCounts() {
      this.counts = new Vector(this.model.getSize());

      for(int i = 0; i < this.model.getSize(); ++i) {
         this.counts.addElement(new Integer(0));
      }

      // A member selected before construction is counted once for every row that lists it as a
      // member.
      for(int i = 0; i < this.model.getSize(); ++i) {
         for(int j = 0; j < this.model.getMemberCount(i); ++j) {
            if(this.selection.isSelected(this.model.getMember(i, j))) {
               this.select(this.getSource(), i);
            }
         }
      }

   }
}
