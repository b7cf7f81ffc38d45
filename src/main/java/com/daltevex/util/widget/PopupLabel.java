package com.daltevex.util.widget;

import javax.swing.JLabel;

/**
 * A small opaque label shown above other components (for example in a popup layer) next to the
 * value it names.
 */
public class PopupLabel extends JLabel {

    public PopupLabel(String label) {
        super(label);
        // Opaque, so the background is painted and what lies beneath doesn't show through.
        setOpaque(true);
    }

    public void setLabel(String label) {
        setText(label);
        // setText alone keeps the old size, which would clip or pad the new text.
        setSize(getPreferredSize());
    }
}
