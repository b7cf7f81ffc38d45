package com.daltevex.docking.plaf;

import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Abstract base class for docking button UIs.
 */
public abstract class DockingButtonUI extends BasicToggleButtonUI {

}
