/*
 * Switches the locale of a preference-backed resources object through a language menu item. It
 * then checks that the locale, a text bound to a menu key and a change listener all follow the
 * switch, while a frame width shared by every language keeps its value.
 */
package com.daltevex.util.swing.locale;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.application.info.scope.v3.InfoScopeResource_de;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.swing.text.LocalizedText;
import java.util.Locale;
import java.util.prefs.Preferences;
import javax.swing.Action;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LanguageItemTest {
    private static final String APP = "LanguageItemTest";

    @AfterEach
    void forgetStoredValues() throws Exception {
        // Stored values live under a preferences node named after the test; removing it after each
        // test keeps one run's choices out of the next.
        Preferences.userNodeForPackage(InfoScopeResource.class).node(APP).removeNode();
    }

    @Test
    void choosingALanguageRelabelsTheMenusFromItsBundle() {
        LocaleResources resources = LocaleResourcesFactory.create(APP, InfoScopeResource.class, Locale.ENGLISH, InfoScopeResource.getPersistentKeys());
        LocalizedText fileMenu = new LocalizedText("menu.file.label", resources.getProperties());
        int[] told = {0};
        resources.addListener(event -> told[0]++);

        new LanguageItem("Deutsch", "de", resources, resources.getPropertyStore()).actionPerformed(null);

        assertEquals("de", resources.getLocale().getLanguage());
        assertEquals(new InfoScopeResource_de().getString("menu.file.label"), fileMenu.getValue(Action.NAME));
        // One language change notifies the listener exactly once.
        assertEquals(1, told[0]);
        // the frame size is shared by every language
        assertEquals(InfoScopeResource.mainFrameWidth, resources.getProperties().getProperty("mainFrame.width"));
    }
}
