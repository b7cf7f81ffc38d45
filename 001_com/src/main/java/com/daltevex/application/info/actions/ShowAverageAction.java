/*
 * Toggle action that sets the ParallelPanel's collapsed state to match the toggle's selected
 * state. It starts disabled and is enabled only once setSeries supplies the panel that
 * actionPerformed needs. Its label comes from the store and refreshes on store changes.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;

import com.daltevex.application.info.scope.v3.parallel.ParallelPanel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.swing.actions.ToggleAction;

public final class ShowAverageAction extends ToggleAction {
   private ParallelPanel selection;

   public ShowAverageAction(PreferenceStore store) {
      this.updateLabels(store);
      store.addListener(new ShowAverageLocaleListener(this, store));
      this.setEnabled(false);
   }

   public final void actionPerformed(ActionEvent e) {
      super.actionPerformed(e);
      this.selection.setCollapsed(this.isSelected());
   }

   void updateLabels(PreferenceStore store) {
      String str = (String)store.getValueOrDefault("action.showaverage.label", "Show Average");
      this.putValue("Name", str);
      this.putValue("ShortDescription", str);
   }

   public final void setSeries(ParallelPanel panel) {
      this.selection = panel;
      this.setEnabled(true);
   }
}
