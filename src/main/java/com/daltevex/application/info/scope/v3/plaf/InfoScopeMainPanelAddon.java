/*
 * Registers the main panel's UI delegate class with the look-and-feel addon system, choosing the
 * Synth-based delegate when Synth is in use and the basic one otherwise. Both branches first add
 * the parent's basic defaults.
 */
package com.daltevex.application.info.scope.v3.plaf;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class InfoScopeMainPanelAddon extends AbstractComponentAddon {

  public InfoScopeMainPanelAddon() {
    super("InfoScopeMainPanelAddon");
  }

  @Override
  protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list) {
    String prefix = "com.daltevex.application.info.scope.v3.plaf.";
    if (isSynth()) {
      super.addBasicDefaults(addon, list);
      list.add("InfoScopeMainPanelUI", prefix + "SynthInfoScopeMainPanelUI");
    } else {
      super.addBasicDefaults(addon, list);
      list.add("InfoScopeMainPanelUI", prefix + "BasicInfoScopeMainPanelUI");
    }
  }
}
