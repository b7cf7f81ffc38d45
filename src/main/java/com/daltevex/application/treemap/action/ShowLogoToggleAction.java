/*
 * A toggle that shows or hides the logo of a calculated tree map model. The label comes from
 * "action.showlogo.label" with "Show logo" as the fallback, and it is set again whenever
 * properties change. setModel copies the model's current logo visibility into the toggle. A click
 * writes the toggle's selected state back into the model.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.application.treemap.model.CalculatedMTreeMapModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ShowLogoToggleAction extends ToggleAction {
    private CalculatedMTreeMapModel model;

    public ShowLogoToggleAction(final PropertiesModel propertiesModel) {
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
        updateProperties(propertiesModel);
    }

    /**
     * model must not be null here, since isLogoVisible is called on it directly; actionPerformed,
     * by contrast, allows a null model.
     */
    public void setModel(CalculatedMTreeMapModel model) {
        this.model = model;
        setSelected(model.isLogoVisible());
    }

    public void actionPerformed(ActionEvent ev) {
        // The base class handles the event first; isSelected() is then read as the new visibility.
        super.actionPerformed(ev);
        if (model != null) {
            model.setLogoVisible(isSelected());
        }
    }

    /**
     * The label is replaced as a whole and gets no suffix, unlike the "Save As..." label.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Show logo";
        if (propertiesModel != null && propertiesModel.isAvailable("action.showlogo.label")) {
            name = (String) propertiesModel.getValue("action.showlogo.label");
        }
        putValue(Action.NAME, name);
    }

}
