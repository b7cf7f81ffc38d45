/*
 * Paints the docking view content pane's background by passing the painter from m.a() a state set
 * built from 0 and the pane's width and height. One shared instance serves every pane.
 */
package com.daltevex.docking.plaf.synth;

import com.daltevex.docking.plaf.basic.BasicDockingViewContentPaneUI;

import de.javasoft.plaf.synthetica.a.m;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class SyntheticaDockingViewContentPaneUI extends BasicDockingViewContentPaneUI {

    private static SyntheticaDockingViewContentPaneUI sharedInstance = new SyntheticaDockingViewContentPaneUI();

    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }

    @Override
    protected final void paintBackground(JComponent c, Graphics g, int x, int y, int width, int height) {
        final m painter = m.a();
        final SyntheticaStateSet ss = new SyntheticaStateSet(0);
        // The x and y parameters are not used; the origin passed on is always 0,0.
        painter.b(c, ss, g, 0, 0, width, height);
    }

}
