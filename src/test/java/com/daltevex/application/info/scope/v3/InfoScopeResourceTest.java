/*
 * Loads InfoScope's locale resources as InfoScope does and checks two things. The help set found
 * through them has the topics the Help menu uses, and the zoom labels stay distinct in each of the
 * four languages after a LanguageItem switches to it.
 */
package com.daltevex.application.info.scope.v3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.swing.locale.LanguageItem;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Locale;

import javax.help.HelpSet;
import javax.help.Map;

import org.junit.jupiter.api.Test;

/**
 * The Help job and the language bundles of InfoScope, wired as InfoScope wires them: the locale
 * resources over the InfoScope resource classes, and a language item per language.
 */
class InfoScopeResourceTest {

    private static LocaleResources englishResources() {
        // The resources are named "InfoScope", start in English, and use the resource class and
        // its persistent keys.
        return LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH, InfoScopeResource.getPersistentKeys());
    }

    @Test
    void helpSetHasTheTopicsOfTheHelpMenu() throws Exception {
        LocaleResources resources = englishResources();
        resources.setLocale(Locale.ITALIAN);
        // no Italian help set ships, so the lookup falls back to the base one
        URL url = resources.getResource("help/infoscope", ".hs");
        assertNotNull(url);
        // A null class loader is passed, and the help set is loaded from the URL found above.
        HelpSet helpSet = new HelpSet(null, url);
        assertEquals("overview", helpSet.getHomeID().id);
        assertTrue(helpSet.getCombinedMap().isValidID("tutorial", helpSet));
        // The overview ID must both be the home ID and map to a real URL in the combined map.
        assertNotNull(helpSet.getCombinedMap().getURLFromID(Map.ID.create("overview", helpSet)));
    }

    @Test
    void zoomInOutAndResetKeepTheirOwnLabelsInEveryLanguage() {
        LocaleResources resources = englishResources();
        for (String language : new String[]{"en", "fr", "de", "it"}) {
            // Firing the item's action switches the shared resources to that language before the
            // labels are read.
            new LanguageItem(language, language, resources, resources.getPropertyStore()).actionPerformed(new ActionEvent(this, 0, null));
            Object in = resources.getProperties().getProperty("action.zoomin.label");
            Object out = resources.getProperties().getProperty("action.zoomout.label");
            Object reset = resources.getProperties().getProperty("action.zoomreset.label");
            assertNotNull(in, language);
            // A set of the three labels has size 3 only if no two labels are equal in that
            // language.
            assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(in, out, reset)).size(), language);
        }
    }
}
