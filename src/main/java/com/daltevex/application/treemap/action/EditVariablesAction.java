/*
 * Opens a new 800 by 600 window that holds a JIDE calculated-column editor for the table model
 * behind the tree map's data frame. The action is enabled only while a tree map model is set.
 */
package com.daltevex.application.treemap.action;

import com.jidesoft.grid.CalculatedTableModelColumnEditor;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.treemap.v4.model.MTreeMapModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * EditVariablesAction
 * .
 */
public class EditVariablesAction extends AbstractAction {

    /**
     * Set through setTreeMapModel, which also updates the enabled state.
     */
    private MTreeMapModel tmm;

    public EditVariablesAction(final PropertiesModel propertiesModel) {
        updateProperties(propertiesModel);
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Requires the model's data frame to be a TableModelDataFrame; any other type makes the
        // cast throw ClassCastException.
        CalculatedTableModelColumnEditor editor = new CalculatedTableModelColumnEditor(((TableModelDataFrame)tmm.getDataFrame()).getTableModel());
        // Initialises the editor before it is placed in the frame.
        editor.lazyInitialize();

        // Each invocation opens a separate frame; by Swing's default close operation, closing it
        // only hides it.
        JFrame frame = new JFrame("Edit Variables");
        frame.setSize(new Dimension(800, 600));
        frame.add(editor);

        frame.setVisible(true);
    }

    public void setTreeMapModel(final MTreeMapModel tmm) {
        this.tmm = tmm;
        checkEnabled();

    }

    /**
     * Enabled exactly when a model is present.
     */
    private void checkEnabled() {
        setEnabled(tmm != null);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Edit Variables";
        name += "...";
        putValue(NAME, name);
    }

}
