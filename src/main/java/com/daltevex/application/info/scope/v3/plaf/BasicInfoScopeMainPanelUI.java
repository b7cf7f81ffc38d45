/*
 * Supplies one shared UI delegate, which createUI returns whatever component it is given.
 */
package com.daltevex.application.info.scope.v3.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class BasicInfoScopeMainPanelUI extends InfoScopeMainPanelUI {

  private static InfoScopeMainPanelUI ui = new BasicInfoScopeMainPanelUI();

  public static ComponentUI createUI(JComponent c) {
    return ui;
  }

}
