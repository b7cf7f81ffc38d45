/*
 * Paints a docking view title bar by passing the painter from m.a() the bar's width and height and
 * a state set. That set carries the SELECTED flag only while the title bar reports itself active.
 * Unlike the shared-instance UIs, createUI builds a new object for each component.
 */
package com.daltevex.docking.plaf.synth;

import com.daltevex.docking.DockingViewTitleBar;
import com.daltevex.docking.plaf.basic.BasicDockingViewTitleBarUI;

import de.javasoft.plaf.synthetica.a.m;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class SyntheticaDockingViewTitleBarUI extends BasicDockingViewTitleBarUI {

    public static ComponentUI createUI(JComponent c) {
        return new SyntheticaDockingViewTitleBarUI();
    }

    @Override
	public void installUI(JComponent c) {
        super.installUI(c);
    }


    @Override
    protected final void paintTitleBar(JComponent c, Graphics g, int x, int y, int width, int height) {
        final m painter = m.a();
        final DockingViewTitleBar titleBar = (DockingViewTitleBar) c;
        // An inactive bar gets a flag value of 0.
        final SyntheticaStateSet ss = new SyntheticaStateSet(titleBar.isActive()?SyntheticaState.SELECTED.getFlag():0);
        // The origin passed on is fixed at 0,0; the x and y parameters are not used.
        painter.a(c, ss, g, 0, 0, width, height);
    }
}
