package com.daltevex.docking.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import com.daltevex.docking.plaf.DockingButtonUI;

/**
 * Basic UI of the toggle buttons in the docking side bars: the toggle button of the basic look and
 * feel; the Metal and Synth UIs paint over it.
 */
public class BasicDockingButtonUI extends DockingButtonUI {

    /**
     * One shared instance for every button, so it must hold no per-button state.
     */
    private static final BasicDockingButtonUI sharedInstance = new BasicDockingButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }
}
