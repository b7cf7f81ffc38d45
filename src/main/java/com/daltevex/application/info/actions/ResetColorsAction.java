/*
 * Action bound to Ctrl+C that clears the row selection of a ScopeContext, applies the now empty
 * selection to a ColorScheme, and sets an optional combo box back to its first entry. It stays
 * disabled until both model and scope are set, and its label follows the settings store.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;

public class ResetColorsAction extends AbstractAction {
    private ScopeContext model;
    private ColorScheme scope;
    private JComboBox combo;

    /**
     * Short form that leaves model and scope null, so the action starts disabled.
     */
    public ResetColorsAction(final PropertyStore settings) {
        this(null, null, settings);
    }

    public ResetColorsAction(ScopeContext model, ColorScheme scope, PropertyStore settings) {
        updateLabel(settings);
        settings.addListener(new DataListener() {
            public void onChange(DataEvent event) {
                updateLabel(settings);
            }
        });

        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
        
        this.model = model;
        this.scope = scope;

        updateEnabled();
    }

    /**
     * The selection is cleared before applySelection so the color scheme receives the empty
     * selection; model and scope must both be non-null.
     */
    public void actionPerformed(ActionEvent event) {
        model.getRowSelection().clearSelection();
        scope.applySelection(model.getRowSelection());
        if (combo != null) {
            combo.setSelectedIndex(0);
        }
    }

    public void setModel(ScopeContext model) {
        this.model = model;
        updateEnabled();
    }

    public void setScope(ColorScheme scope) {
        this.scope = scope;
        updateEnabled();
    }

    /**
     * Optional: the combo does not affect whether the action is enabled, and with no combo the
     * reset skips that step.
     */
    public void setCombo(JComboBox combo) {
        this.combo = combo;
    }

    private void updateLabel(PropertyStore settings) {
        String label = settings.getProperty("action.resetcolors.label", "Reset Colors");
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    /**
     * Reads the same key as updateLabel, but from a PreferenceStore, with "Reset Colors" as the
     * default.
     */
    void applyLabels(PreferenceStore preferenceStore) {
        String label = (String) preferenceStore.getValueOrDefault("action.resetcolors.label", "Reset Colors");
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    private void updateEnabled() {
        if (model != null && scope != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
