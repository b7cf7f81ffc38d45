/*
 * Declares a panel UI type that adds nothing to PanelUI.
 */
package com.daltevex.geo.map.plaf;

import javax.swing.plaf.PanelUI;

public class MapUI extends PanelUI {
}
