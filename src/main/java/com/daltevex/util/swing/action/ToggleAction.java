/*
 * Two-state action that keeps its selected flag as a Boolean under the STATE key and flips it on
 * each invocation. Some constructors take a fixed name and optional icon; others read name and
 * tooltip from a properties model under a key and re-read them on each properties change.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Toggle Action
 */
public class ToggleAction extends AbstractAction {
    public static final String STATE = "STATE";

    /**
     * propertiesModel is used directly, so it must be non-null; a missing key gives the label
     * Unknown, and STATE stays unset, which isSelected reads as false.
     */
    public ToggleAction(final String key, final PropertiesModel propertiesModel) {
        updateProperties(key, propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(key, propertiesModel);
            }
        });
    }

    public ToggleAction(final String key, final boolean selected, final PropertiesModel propertiesModel) {
        updateProperties(key, propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(key, propertiesModel);
            }
        });

        setSelected(selected);
    }

    public ToggleAction(String name) {
        this(name, false);
    }

    public ToggleAction(String name, Icon icon) {
        this(name, icon, false);
    }

    public ToggleAction() {
        this(false);
    }

    public ToggleAction(String name, boolean selected) {
        super(name);
        setSelected(selected);
    }

    public ToggleAction(String name, Icon icon, boolean selected) {
        super(name, icon);
        setSelected(selected);
    }


    public ToggleAction(boolean selected) {
        setSelected(selected);
    }

    public boolean isSelected() {
        // Identity test works because setSelected stores only the Boolean.TRUE or Boolean.FALSE
        // constants; an unset STATE is null and reads as false.
        return getValue(STATE) == Boolean.TRUE;
    }

    public void setSelected(boolean state) {
        // Writes only on a real change, so setSelected(false) on a fresh action leaves STATE null.
        if (isSelected() != state) {
            putValue(STATE, (state ? Boolean.TRUE : Boolean.FALSE));
        }
    }

    public void actionPerformed(ActionEvent ev) {
        setSelected(!isSelected());
    }

    private void updateProperties(String key, PropertiesModel propertiesModel) {
        String name = "Unknown";

        if (propertiesModel.isAvailable(key)) {
            name = (String)propertiesModel.getValue(key);
        }

        putValue(Action.NAME, name);
        putValue(Action.SHORT_DESCRIPTION, name);
    }
}
