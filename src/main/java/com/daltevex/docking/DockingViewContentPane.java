/*
 * Supplies a BorderLayout panel whose look comes from a UI delegate that SwingX's
 * LookAndFeelAddons resolves for the class ID returned by getUIClassID.
 */
package com.daltevex.docking;

import com.daltevex.docking.plaf.DockingViewContentPaneUI;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Contents panel for a docking view.
 */
public final class DockingViewContentPane extends JPanel {

    /**
     * Creates an empty docking view content pane.
     */
    public DockingViewContentPane() {
        super(new BorderLayout());
        setName("JYDocking.dockingView.contentPane");
    }

    public final String getUIClassID() {
        return "DockingViewContentPaneUI";
    }

    public final void updateUI() {
        // updateUI also runs inside JPanel's constructor, so the delegate is installed before
        // setName runs.
        setUI(LookAndFeelAddons.getUI(this, DockingViewContentPaneUI.class));
    }

    public final PanelUI getUI() {
        return (DockingViewContentPaneUI) ui;
    }
}
