package com.daltevex.util.swing.panel;

import com.daltevex.util.swing.border.SimpleEtchedBorder;
import com.daltevex.util.swing.border.SimpleTitledBorder;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Panel whose etched, titled border mirrors the "Name" of an Action, and whose tooltip and enabled
 * state are copied from it once at construction.
 */
public class SimpleTitledJPanel extends JPanel {

    private SimpleTitledBorder titledBorder = new SimpleTitledBorder(
            new SimpleEtchedBorder(), "", 2, 2);

    public SimpleTitledJPanel(final Action action) {
        // Configure according to action
        configurePropertiesFromAction(action, null);

        // Listen for property changes on the action
        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                // Only a "Name" change is followed, so later changes to the description or enabled
                // state do not reach the panel. A null property name here would throw, since
                // equals is called on it.
                if (event.getPropertyName().equals("Name")) {
                    // Passing null refreshes every supported property, not just the title.
                    configurePropertiesFromAction(action, null);
                }
            }
        });

        // Set after the first configure call, so it replaces whatever font the border had while
        // the initial title was applied.
        titledBorder.setTitleFont(new Font("SansSerif", Font.PLAIN, 12));
        setBorder(titledBorder);
        // Not opaque, so the parent's background shows through inside the border.
        setOpaque(false);
    }

    public void setTitle(String title) {
        titledBorder.setTitle(title);
    }

    /**
     * Sets up this panel according to the specified action property names
     * (Name, ShortDescription, or enabled).
     *
     * @param action The action to source properties from (disregarded if null)
     * @param types  An array of action property names (all are updated if null)
     */
    void configurePropertiesFromAction(Action action, String[] types) {
        // Use all property types if unspecified
        if (types == null) {
            // "ActionCommandKey" is listed but has no branch below, so it is silently ignored.
            String[] alltypes = {"Name", "ShortDescription",
                    "ActionCommandKey", "enabled"};
            types = alltypes;
        }

        for (int i = 0; i < types.length; i++) {
            String type = types[i];

            // Null entries in the array are skipped rather than failing.
            if (type != null) {
                if (type.equals("Name")) {
                    // A non-String "Name" value makes this cast throw ClassCastException.
                    setTitle(action != null
                            ? (String) action.getValue(type) : null);
                } else if (type.equals("ShortDescription")) {
                    setToolTipText(action != null
                            ? (String) action.getValue(type) : null);
                } else if (type.equals("enabled")) {
                    // With no action the panel stays enabled.
                    setEnabled(action != null ? action.isEnabled() : true);
                }
            }
        }
    }
}
