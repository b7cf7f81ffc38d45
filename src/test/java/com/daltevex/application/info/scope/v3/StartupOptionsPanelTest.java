/*
 * Checks that the startup options panel stores its restore-on-startup choice when applied and
 * stores the default again on revert. Each check creates fresh resources under the same
 * application name, so it reads back what was persisted. The preferences node is removed after
 * each test.
 */
package com.daltevex.application.info.scope.v3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.resources.LocaleResources;
import java.awt.Component;
import java.awt.Container;
import java.util.Locale;
import java.util.prefs.Preferences;
import javax.swing.AbstractButton;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StartupOptionsPanelTest {
    /**
     * Serves both as the application name for the resources and as the preferences node name
     * cleared after each test.
     */
    private static final String APP = "StartupOptionsPanelTest";
    private static final String RESTORE = "mainFrame.restoreOnStartup";

    @AfterEach
    void forgetStoredValues() throws Exception {
        // Removing the node keeps a stored value from carrying into the next test or run.
        Preferences.userNodeForPackage(InfoScopeResource.class).node(APP).removeNode();
    }

    private static LocaleResources start() {
        return LocaleResourcesFactory.create(APP, InfoScopeResource.class, Locale.ENGLISH, InfoScopeResource.getPersistentKeys());
    }

    /**
     * Returns the first button with exactly this text, searching depth first through nested
     * containers, or null if none matches.
     */
    private static AbstractButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void appliedOptionIsKeptForTheNextStartAndRevertRestoresTheDefault() {
        LocaleResources resources = start();
        StartupOptionsPanel panel = new StartupOptionsPanel(resources, resources.getProperties());

        button(panel, "Restore window position and size on startup").setSelected(true);
        button(panel, "Apply").doClick();
        // A newly created resources instance sees TRUE, which shows Apply wrote the value to
        // storage.
        assertEquals(Boolean.TRUE, start().getProperties().getProperty(RESTORE));

        button(panel, "Revert to default").doClick();
        assertFalse(button(panel, "Restore window position and size on startup").isSelected());
        // Revert both unticks the box and stores FALSE, as a fresh resources instance shows.
        assertEquals(Boolean.FALSE, start().getProperties().getProperty(RESTORE));
    }
}
