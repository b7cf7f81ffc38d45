/*
 * Toggle action, bound to F8, that switches the model's rendering between cushion and flat. Its
 * label comes from the properties key action.cushion.label, falls back to "Cushion", and is
 * refreshed whenever the properties change.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Rendering;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * CushionToggleAction
 * .
 */
public class CushionToggleAction extends ToggleAction {
    /**
     * Null until setModel; actionPerformed then toggles only the button state.
     */
    private MTreeMapModel model;

    /**
     * A null properties model registers no listener and keeps the default label.
     */
    public CushionToggleAction(final PropertiesModel propertiesModel) {
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
        updateProperties(propertiesModel);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        // Starts selected before any model exists; setModel replaces this with the model's actual
        // rendering.
        setSelected(true);
    }

    /**
     * The model must be non-null because it is dereferenced at once. Any rendering other than
     * CUSHION, not only FLAT, leaves the toggle unselected.
     */
    public void setModel(final MTreeMapModel model) {
        this.model = model;
        model.getSettings().getRenderingSelection().addSingleSelectionListener(new SingleSelectionListener<Rendering>() {
            public void selectionChanged(final SingleSelectionEvent<Rendering> event) {
                setSelected(model.getSettings().getRendering().equals(RenderingFactory.CUSHION));
            }
        });
        setSelected(model.getSettings().getRendering().equals(RenderingFactory.CUSHION));
    }

    /**
     * super has already flipped the state, so isSelected gives the new choice: selected sets
     * CUSHION and deselected sets FLAT.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        if (model != null) {
            if (isSelected()) {
                model.getSettings().setRendering(RenderingFactory.CUSHION);
            } else {
                model.getSettings().setRendering(RenderingFactory.FLAT);
            }
        }
    }

    /**
     * Uses the property value, cast to String, only when the key is available.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Cushion";
        if (propertiesModel != null) {
            if (propertiesModel.isAvailable("action.cushion.label")) {
                name = (String) propertiesModel.getValue("action.cushion.label");
            }
        }
        putValue(NAME, name);
    }
}
