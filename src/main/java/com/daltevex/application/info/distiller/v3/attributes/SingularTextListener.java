/*
 * Mirrors PluralTextListener for the singular field: every insert, removal or attribute change
 * copies the field's full text into the dataset's singular form.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SingularTextListener implements DocumentListener {
    final DataSetupPanel owner;

    SingularTextListener(DataSetupPanel setupPanel) {
        owner = setupPanel;
    }

    public void changedUpdate(DocumentEvent e) {
        updateDataset();
    }

    public void insertUpdate(DocumentEvent e) {
        updateDataset();
    }

    public void removeUpdate(DocumentEvent e) {
        updateDataset();
    }

    /**
     * Also called while DataSetupPanel.refreshForm sets the text, so the dataset briefly holds an
     * empty string during that replace.
     */
    public void updateDataset() {
        owner.dataset.setSingularForm(owner.singularField.getText());
    }
}
