/*
 * Maps the language combo's display names to the codes stored in the dataset: English to "en",
 * German to "de" and French to "fr".
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LanguageItemListener implements ItemListener {
    final DataSetupPanel owner;

    LanguageItemListener(DataSetupPanel setupPanel) {
        owner = setupPanel;
    }

    /**
     * Any other item leaves the language unchanged. The deselect event for the old item writes its
     * code before the select event writes the new one.
     */
    public void itemStateChanged(ItemEvent e) {
        final String item = (String) e.getItem();
        if ("English".equals(item)) {
            owner.dataset.setLanguage("en");
        } else if ("German".equals(item)) {
            owner.dataset.setLanguage("de");
        } else if ("French".equals(item)) {
            owner.dataset.setLanguage("fr");
        }
    }
}
