package com.daltevex.util.swing.e;

import com.daltevex.util.rendering.HintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * Reconfigurable <code>JLabel</code> for use with <code>Action</code> objects.
 * <p/>
 */
public final class ActionLabel extends JLabel {

    private final HintsModel renderHints;

    /**
     * Creates {@link ActionLabel} that is configured from the given {@link Action}.
     *
     * @param action A non-<code>null</code> {@link Action}
     * @param renderHints the rendering hints applied when painting
     * @throws NullPointerException if <code>action</code> is <code>null</code>
     */
    public ActionLabel(Action action, HintsModel renderHints) {
        // Empty prefix and postfix make the label text exactly the action's name.
        this(action, "", "", renderHints);
    }

    /**
     * Creates {@link ActionLabel} that is configured from the given {@link Action}.
     *
     * @param action               A non-<code>null</code> {@link Action}
     * @param buttonNamePrefix     A prefix for the label's name.
     * @param buttonNamePostfix    A postfix for the label's name.
     * @param renderHints          the rendering hints applied when painting
     * @throws NullPointerException if <code>action</code> is <code>null</code>
     */
    private ActionLabel(Action action, String buttonNamePrefix, String buttonNamePostfix, HintsModel renderHints) {

        this.renderHints = renderHints;

        // Copies the current state at once; the listener added next only reacts to later name
        // changes.
        this.updateFromAction(action, null, buttonNamePrefix, buttonNamePostfix);
        // The action holds a reference to this label through the listener, and nothing shown
        // removes it.
        action.addPropertyChangeListener(
           new ActionNameListener(this, action, buttonNamePrefix, buttonNamePostfix));
    }


    /**
     * A null property list means the default set of name, tooltip, action command and enabled.
     * Null entries are skipped, and the action command key has no branch, so it changes nothing.
     */
    final void updateFromAction(final Action action,
                                  String[] actionProperties,
                                  String buttonNamePrefix,
                                  String buttonNamePostfix) {

        if (actionProperties == null) {
          actionProperties = new String[] {
              Action.NAME,
              Action.SHORT_DESCRIPTION,
              Action.ACTION_COMMAND_KEY,
              "enabled"
          };
        }

        for (int i = 0; i < actionProperties.length; i++) {
          String actionProperty = actionProperties[i];
          if (actionProperty != null) {
            if (actionProperty.equals(Action.NAME)) {

                String name = null;
                if (action != null) {
                    // If the action has no name, string concatenation yields the text "null"
                    // between the prefix and postfix.
                    name = buttonNamePrefix + (String) action.getValue(actionProperty) + buttonNamePostfix;
                }
                setText(name);

            } else if (actionProperty.equals(Action.SHORT_DESCRIPTION)) {

                String shortDescription = null;
                if (action != null) {
                    // Throws ClassCastException if the action stores a non-String description.
                    shortDescription = (String) action.getValue(actionProperty);
                }
                setToolTipText(shortDescription);

            } else if (actionProperty.equals("enabled")) {

                // A null action leaves the label enabled.
                boolean enabled = true;
                if (action != null) {
                    enabled = action.isEnabled();
                }
                setEnabled(enabled);
            }
          }

        }
    }


    public final void paint(Graphics g) {
        Graphics2D graphics2D = (Graphics2D) g;
        // Hints are set before the super call so that text and icon are rendered with them. Throws
        // NullPointerException if renderHints was null.
        graphics2D.setRenderingHints(renderHints.getHints());
        super.paint(graphics2D);
    }
}
