package com.daltevex.util.swing.border;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A titled border; built from an action, it shows the action's name and follows its changes.
 */
public class SimpleTitledBorder extends TitledBorder {

    public SimpleTitledBorder(final Action action) {
        // The action must not be null, and its NAME must be a String or null.
        super(new SimpleEtchedBorder(), (String) action.getValue(Action.NAME));
        // Only NAME changes update the title. The action keeps this listener, and so the border,
        // as long as it lives.
        action.addPropertyChangeListener(event -> {
            if (Action.NAME.equals(event.getPropertyName())) {
                setTitle((String) event.getNewValue());
            }
        });
    }

    public SimpleTitledBorder(Border border, String title, int titleJustification, int titlePosition) {
        super(border, title, titleJustification, titlePosition);
    }

    /**
     * @return the size the border needs to show its title in full, with the insets around it
     */
    public Dimension getPreferredSize(Component c) {
        Dimension size = getMinimumSize(c);
        Insets insets = getBorderInsets(c);
        // Each side is at least the sum of the insets, so an empty title still leaves room for the
        // line.
        return new Dimension(Math.max(size.width, insets.left + insets.right), Math.max(size.height, insets.top + insets.bottom));
    }
}
