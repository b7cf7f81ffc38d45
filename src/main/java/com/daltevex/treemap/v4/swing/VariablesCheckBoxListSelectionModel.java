/*
 * Keeps a check-box list's selection model in step with a shared MutableSelection in both
 * directions: edits in the list are written into the selection, and selection events are written
 * back into the list. Selection state is read from the shared selection itself.
 */
package com.daltevex.treemap.v4.swing;

import com.jidesoft.swing.CheckBoxListSelectionModel;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import javax.swing.ListModel;

public class VariablesCheckBoxListSelectionModel<E> extends CheckBoxListSelectionModel {
    private final ListModel model;
    final MutableSelection<E> selection;


    public VariablesCheckBoxListSelectionModel(ListModel model, final MutableSelection<E> selection) {
        super(model);
        this.model = model;        
        this.selection = selection;
        // Seeds the list with the items already selected, calling the superclass so that nothing
        // is written back into the selection.
        for (E e : selection) {
            super.addSelectionInterval(getIndex(e), getIndex(e));
        }
        selection.addSelectionListener(new SelectionListener<E>() {
            public void selectionChanged(SelectionEvent<E> event) {
                for (E e : event.getAffected()) {
                    if (selection.isSelected(e)) {
                        addSelectionInterval(getIndex(e), getIndex(e));
                    } else {
                        removeSelectionInterval(getIndex(e), getIndex(e));
                    }
                }
            }
        });
    }

    /**
     * Answers from the shared selection, so the check marks follow it even without list events.
     */
    public boolean isSelectedIndex(final int index) {
        Object o = model.getElementAt(index);
        return ((MutableSelection) selection).isSelected(o);
    }

    /**
     * Linear search by equals; returns -1 when the item is not in the list model.
     */
    int getIndex(final E e) {
        for (int i=0; i<model.getSize(); i++) {
            if (e.equals(model.getElementAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setSelectionInterval(final int index0, final int index1) {
        super.setSelectionInterval(index0, index1);
        // Replacing the interval first clears the whole selection, so only items in the range stay
        // selected; for example, index0 5 and index1 2 select items 2 to 5.
        selection.clearSelection();
        for (int i=Math.min(index0, index1); i<=Math.max(index0, index1); i++) {
            selection.setSelected((E) model.getElementAt(i), true);
        }
    }

    @Override
    public void removeSelectionInterval(final int index0, final int index1) {
        super.removeSelectionInterval(index0, index1);
        for (int i=Math.min(index0, index1); i<=Math.max(index0, index1); i++) {
            selection.setSelected((E) model.getElementAt(i), false);
        }
    }

    @Override
    public void addSelectionInterval(final int index0, final int index1) {
        super.addSelectionInterval(index0, index1);
        for (int i=Math.min(index0, index1); i<=Math.max(index0, index1); i++) {
            selection.setSelected((E) model.getElementAt(i), true);
        }
    }
}
