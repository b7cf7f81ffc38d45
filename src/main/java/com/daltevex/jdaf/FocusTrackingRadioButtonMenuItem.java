/*
 * A radio-button menu item tied to one value of a single-selection model that belongs to the
 * active data view. Subclasses pick that model from a view through getSelection; the item attaches
 * a listener to it when a view is activated and detaches when a view is deactivated. The checked
 * state follows whether the model's current selection equals the item's value, and clicking the
 * item selects that value in the model. The item is disabled while no model is attached, or when
 * vetoEnable returns true.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.DataViewAdapter;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButtonMenuItem;

public abstract class FocusTrackingRadioButtonMenuItem<T> extends JRadioButtonMenuItem {
    private GUIApplication application;
    private MutableSingleSelection<T> selection;
    private final T value;
    private final SingleSelectionListener<T> selectionListener = new SingleSelectionListener<T>() {
        public void selectionChanged(SingleSelectionEvent<T> event) {
            // Uses equals, so a value equal to but not identical with this item's value still
            // checks the item.
            setSelected(event.getCurrentSelection().equals(value));
        }
    };

    public FocusTrackingRadioButtonMenuItem(T value, GUIApplication application) {
        // The label comes from value.toString(), so the value must not be null.
        super(value.toString());
        this.value = value;
        this.application = application;

        application.addDataViewListener(new DataViewAdapter() {
            public void dataViewActivated(DataViewEvent e) {
                updateSelection(e.getDataView());
            }

            public void dataViewDeactivated(DataViewEvent e) {
                updateSelection(null);
            }
        });

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (selection != null) {
                    selection.setSelected(value);
                }
            }
        });

        // Disabled until an activated view supplies a selection model.
        setEnabled(false);
    }

    private void updateSelection(DataView dataView) {
        final MutableSingleSelection<T> newSelection;
        if (dataView != null) {
            newSelection = getSelection(dataView);
        }
        else {
            newSelection = null;
        }

        // The same model as before changes nothing; a switch between two models disables the item,
        // moves the listener, then enables it again.
        if (newSelection != selection) {
            if (selection != null) {
                setEnabled(false);
                selection.removeSingleSelectionListener(selectionListener);
            }

            selection = newSelection;

            if (selection != null) {
                selection.addSingleSelectionListener(selectionListener);
                setSelected(selection.getSelected().equals(value));
                // vetoEnable is checked only when a model is attached, so a subclass can keep the
                // item disabled even then.
                setEnabled(!vetoEnable());
            }
        }
    }

    /**
     * May return null, which leaves the item detached and disabled.
     */
    protected abstract MutableSingleSelection<T> getSelection(DataView dataView);

    public GUIApplication getApplication() {
        return application;
    }

    /**
     * By default nothing vetoes enabling.
     */
    protected boolean vetoEnable() {
        return false;
    }
}
