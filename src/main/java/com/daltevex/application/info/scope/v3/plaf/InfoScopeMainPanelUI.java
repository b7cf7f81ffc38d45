/*
 * Common panel UI type that both main-panel delegates extend.
 */
package com.daltevex.application.info.scope.v3.plaf;

import javax.swing.plaf.PanelUI;

public class InfoScopeMainPanelUI extends PanelUI {
}
