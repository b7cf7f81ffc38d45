/*
 * Toggle action, bound to F7 with mnemonic A, that mirrors and switches antialiasing in a shared
 * HintsModel. The selected state is read from the model at construction and when text antialiasing
 * is dropped. Each toggle writes ON or OFF for every hint kind still managed. The label comes from
 * the preference store and is refreshed through an AntialiasingListener.
 */
package com.daltevex.util.rendering;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.swing.actions.ToggleAction;

import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Controls the rendering hints for a component
 */
public final class AntialiasingAction extends ToggleAction {
    private boolean antialiasing = true;
    private boolean textAntialiasing = true;
    private HintsModel hints;

    public AntialiasingAction(HintsModel hints, PreferenceStore settings) {
        // Settings may be null, in which case the label stays at the default Antialiasing and no
        // listener is registered.
        updateName(settings);
        if (settings != null) {
            settings.addListener(new AntialiasingListener(this, settings));
        }

        this.hints = hints;
        updateFromHints();
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
    }

    private void updateFromHints() {
        // Selected if either managed hint is currently ON in the model; a missing key counts as
        // off.
        boolean selected = false;
        RenderingHints renderingHints = this.hints.getHints();

        if (this.antialiasing && renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING) && renderingHints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON)) {
            selected = true;
        }

        if (this.textAntialiasing && renderingHints.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING) && renderingHints.get(RenderingHints.KEY_TEXT_ANTIALIASING).equals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON)) {
            selected = true;
        }

        this.setSelected(selected);
    }

    public final void actionPerformed(ActionEvent event) {
        // isSelected is read only after the superclass has handled the event, and its value
        // decides whether ON or OFF values are written.
        super.actionPerformed(event);
        if (this.isSelected()) {
            if (this.antialiasing) {
                this.hints.setHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }

            if (this.textAntialiasing) {
                this.hints.setHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            }
        } else {
            if (this.antialiasing) {
                this.hints.setHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            }

            if (this.textAntialiasing) {
                this.hints.setHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
        }

    }

    public final void disableTextAntialiasing(boolean disable) {
        // Afterwards only the general antialiasing hint is read and written, and the selection is
        // recomputed from it.
        this.textAntialiasing = false;
        updateFromHints();
    }

    void updateName(PreferenceStore settings) {
        String label = "Antialiasing";
        if (settings != null && settings.containsKey("action.antialiasing.label")) {
            label = (String) settings.getValue("action.antialiasing.label");
        }
        putValue(Action.NAME, label);
    }
}
