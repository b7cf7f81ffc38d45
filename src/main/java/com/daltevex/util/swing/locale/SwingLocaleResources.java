package com.daltevex.util.swing.locale;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.resources.LocaleResources;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * The Exit action of the File menu, labelled from the property store (key "action.exit.label",
 * "Exit" while the store has none) and relabelled on each change of the store. Chosen, it ends the
 * application when its close operation is JFrame.EXIT_ON_CLOSE (the default); with any other
 * close operation (an applet) it does nothing.
 */
public class SwingLocaleResources extends AbstractAction {
    private int closeOperation = JFrame.EXIT_ON_CLOSE;

    public SwingLocaleResources(LocaleResources resources, Locale locale) {
        this(resources, resources.getProperties());
    }

    public SwingLocaleResources(LocaleResources resources, final PropertyStore properties) {
        // Every change of the store relabels the action, whichever key changed.
        properties.addListener(new DataListener() {
            public void onChange(DataEvent event) {
                updateName(properties);
            }
        });
        // Set once here so the action has a name before the store first changes.
        updateName(properties);
        putValue(MNEMONIC_KEY, Integer.valueOf('x'));
    }

    /** Sets the close operation, one of the JFrame constants. */
    public void setFocusMarkThreshold(int closeOperation) {
        this.closeOperation = closeOperation;
    }

    public void actionPerformed(ActionEvent event) {
        // Exits with status 0 without closing any window first; any other close operation leaves
        // the action doing nothing.
        if (closeOperation == JFrame.EXIT_ON_CLOSE) {
            System.exit(0);
        }
    }

    /**
     * Final because the constructor calls it; an override would run before a subclass had set its
     * own fields.
     */
    final void updateName(PropertyStore properties) {
        putValue(NAME, properties.getProperty("action.exit.label", "Exit"));
    }
}
