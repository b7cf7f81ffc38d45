/*
 * Flat, borderless button for title bars that installs a TitleButtonUI and clears opacity, fill,
 * margin, default-button and focus settings each time the look and feel is updated.
 */
package com.daltevex.docking;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

final class TitleButton extends JButton {

    @Override
    public final void updateUI() {
        setUI(new TitleButtonUI());
        setOpaque(false);
        setRolloverEnabled(true);
        setContentAreaFilled(false);
        setMargin(new Insets(0, 0, 0, 0));
        setDefaultCapable(false);
        setFocusable(false);
    }

    public TitleButton(Icon icon) {
        super(icon);
        setBorder(BorderFactory.createEmptyBorder());
    }

    public TitleButton() {
        setBorder(BorderFactory.createEmptyBorder());
    }
}
