package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;

import javax.swing.JCheckBoxMenuItem;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Options > Highlighting, as the menu bar builds it: the check box item switches the probing of
 * the open scope and shows its state; its label follows the texts of the current language.
 */
class ProbingActionTest {

    @Test
    void menuItemSwitchesProbingAndFollowsTheLanguage() {
        PropertyStoreImpl texts = new PropertyStoreImpl();
        texts.setProperty("action.probing.label", "Highlighting");
        ProbingAction probing = new ProbingAction(texts);
        JCheckBoxMenuItem item = new ToggleJCheckBoxMenuItem(probing);
        // Without a model the action is disabled.
        assertFalse(item.isEnabled());

        DefaultValueModel probe = new DefaultValueModel();
        // A model enables the item, and the check mark shows the model's state: a new
        // DefaultValueModel is enabled.
        probing.setModel(probe);
        assertTrue(item.isEnabled());
        assertTrue(item.isSelected());

        item.doClick();
        assertFalse(probe.isEnabled());
        assertFalse(item.isSelected());
        item.doClick();
        assertTrue(probe.isEnabled());

        // Changing the text in the store relabels the item without rebuilding it.
        texts.setProperty("action.probing.label", "Survol");
        assertEquals("Survol", item.getText());
    }
}
