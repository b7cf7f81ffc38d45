/*
 * Toggle action that switches graphics and/or text antialiasing on a RenderingHintsModel. Its
 * selected state is derived from the model's hints at construction and whenever setForGraphics or
 * setForText changes which hints it covers. On a click, the base class handles the event first,
 * then ON or OFF is written for each covered hint. The label comes from the properties key
 * "action.antialiasing.label", defaults to "Antialiasing" and is refreshed on property changes; F7
 * is the accelerator and A the mnemonic.
 */
package com.daltevex.util.java2d;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Toggles antialiasing for graphics and fonts.
 */
@SuppressWarnings({"serial", "unused"})
public class AntialiasingToggleAction extends ToggleAction {

    // Both flags start true, so a new instance covers both graphics and text hints.
    private boolean forGraphics = true;
    private boolean forText = true;

    public AntialiasingToggleAction(RenderingHintsModel renderingHintsModel, final PropertiesModel propertiesModel) {
        // Touches only the label, so it can run before the hints model is stored; a null
        // properties model just keeps the default name.
        updateProperties(propertiesModel);

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }

        this.renderingHintsModel = renderingHintsModel;
        // Must follow the assignment above, because checkSelected reads renderingHintsModel.
        checkSelected();

        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
    }

    private void checkSelected() {

        // Selected if any covered hint is on; for example, graphics ON and text OFF gives selected
        // true.
        boolean selected = false;

        RenderingHints renderingHints = renderingHintsModel.getRenderingHints();
        if (forGraphics) {
            // The containsKey test comes first, so an absent hint counts as off instead of calling
            // equals on null.
            if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING) &&
                    renderingHints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON)) {
                selected = true;
            }
        }
        if (forText) {
            if (renderingHints.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING) &&
                    renderingHints.get(RenderingHints.KEY_TEXT_ANTIALIASING).equals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON)) {
                selected = true;
            }
        }
        setSelected(selected);
    }

    public void actionPerformed(ActionEvent ev) {
        // Base handling runs first, so isSelected below sees the state after the base class has
        // processed the event.
        super.actionPerformed(ev);

        // Every covered hint gets the same value, so a mixed state such as graphics on and text
        // off ends with both equal.
        if (isSelected()) {
            if (forGraphics) {
                renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }
            if (forText) {
                renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            }
        } else {
            if (forGraphics) {
                renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            }
            if (forText) {
                renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
        }
    }

    // Re-derives the selected state for the new coverage but writes no hints to the model.
    public void setForGraphics(boolean forGraphics) {
        this.forGraphics = forGraphics;
        checkSelected();
    }

    public void setForText(boolean forText) {
        this.forText = forText;
        checkSelected();
    }

    // Without a model, or when the key is not available, the name stays "Antialiasing".
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Antialiasing";
        if (propertiesModel != null) {
            if (propertiesModel.isAvailable("action.antialiasing.label")) {
                name = (String) propertiesModel.getValue("action.antialiasing.label");
            }
        }
        putValue(NAME, name);
    }

    private RenderingHintsModel renderingHintsModel;


}
