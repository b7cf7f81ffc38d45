package com.daltevex.docking.plaf;

import javax.swing.plaf.ButtonUI;

/**
 * Abstract base class for docking button UIs.
 */
public abstract class DockingButtonUI extends ButtonUI {

}
