/*
 * Toggle button for a DockPanel bar that keeps its DockSide and picks its UI delegate: the one
 * registered under the DockingButtonUI key if the UIManager has one, else a Synth or Metal docking
 * button UI depending on AppUtils.isSynthLookAndFeel.
 */
package com.daltevex.docking;

import com.app.ui.util.AppUtils;
import com.daltevex.docking.plaf.DockingButtonUI;
import com.daltevex.docking.plaf.metal.MetalDockingButtonUI;
import com.daltevex.docking.plaf.synth.SynthDockingButtonUI;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

public final class DockToggleButton extends JToggleButton {
    private final DockSide side;
    private final Color backgroundColor = new Color(247, 243, 239);

    public DockToggleButton(DockSide side) {
        this.side = side;
        setFocusable(false);
        setBackground(backgroundColor);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        setRolloverEnabled(true);
        setOpaque(false);
        // JToggleButton's constructor already ran updateUI before side, background and border were
        // set, so the delegate is installed again with them in place.
        updateUI();
    }

    @Override
    public final void updateUI() {
        if (UIManager.get(getUIClassID()) != null) {
            super.setUI((DockingButtonUI) UIManager.getUI(this));
        } else if (AppUtils.isSynthLookAndFeel()) {
            super.setUI(new SynthDockingButtonUI());
        } else {
            super.setUI(new MetalDockingButtonUI());
        }
    }

    @Override
    public final String getUIClassID() {
        return "DockingButtonUI";
    }

    public final DockSide getSide() {
        return side;
    }

    @Override
    public final ButtonUI getUI() {
        return (DockingButtonUI) ui;
    }
}
