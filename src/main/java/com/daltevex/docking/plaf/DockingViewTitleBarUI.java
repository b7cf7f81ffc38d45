package com.daltevex.docking.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * Title bar UI of a docking view.
 * 
 * @see com.daltevex.docking.plaf.basic.BasicDockingViewTitleBarUI
 */
public class DockingViewTitleBarUI extends ComponentUI {

}
