/*
 * Toggle action that passes its selected state to the ParallelPanel's hideSliders. It starts
 * disabled and is enabled once setSeries supplies the panel that actionPerformed needs.
 * super.actionPerformed runs first, so isSelected is read after it. The label refreshes on store
 * changes.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;

import com.daltevex.application.info.scope.v3.parallel.ParallelPanel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.swing.actions.ToggleAction;

public final class ShowMedianAction extends ToggleAction {
   private ParallelPanel selection;

   public ShowMedianAction(PreferenceStore store) {
      this.updateLabels(store);
      store.addListener(new ShowMedianLocaleListener(this, store));
      this.setEnabled(false);
   }

   public final void actionPerformed(ActionEvent e) {
      super.actionPerformed(e);
      this.selection.hideSliders(this.isSelected());
   }

   void updateLabels(PreferenceStore store) {
      String str = (String)store.getValueOrDefault("action.showmedian.label", "Show Median");
      this.putValue("Name", str);
      this.putValue("ShortDescription", str);
   }

   public final void setSeries(ParallelPanel panel) {
      this.selection = panel;
      this.setEnabled(true);
   }
}
