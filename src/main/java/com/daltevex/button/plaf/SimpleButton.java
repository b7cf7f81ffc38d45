/*
 * A JButton that takes an action and a properties model, and whose updateUI installs a
 * SimpleButtonUI and a SimpleButtonBorder built from that model and the optional name.
 */
package com.daltevex.button.plaf;

import com.daltevex.resources.properties.PropertiesModel;

import javax.swing.Action;
import javax.swing.JButton;

public class SimpleButton extends JButton {

    private final String name;
    private final PropertiesModel propertiesModel;

    public SimpleButton(Action action, PropertiesModel propertiesModel) {
        this(action, null, propertiesModel);
    }

    public SimpleButton(Action action, String name, PropertiesModel propertiesModel) {
        super();
        this.name = name;
        this.propertiesModel = propertiesModel;

        setAction(action);
        // JButton's own constructor already called updateUI while the model field was still null,
        // so nothing was installed then; this call installs the UI and border.
        updateUI();
    }

    public final void updateUI() {
        if (propertiesModel != null) {
            setUI(new SimpleButtonUI(name, propertiesModel));
            setBorder(new SimpleButtonBorder(propertiesModel));
        }
    }
}
