package com.daltevex.docking.plaf;

import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Content pane UI of a docking view.
 * 
 * @see com.daltevex.docking.plaf.basic.BasicDockingViewContentPaneUI
 */
public class DockingViewContentPaneUI extends BasicPanelUI {

}
