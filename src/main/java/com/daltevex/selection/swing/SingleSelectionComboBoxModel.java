/*
 * Lets a combo box show a fixed list of choices whose selected item is read from and written to a
 * shared single selection. The choices are copied once and never change. Setting the selected item
 * writes to the selection. Every change of the selection, from any source, is reported to the
 * combo box as a change of the selected item.
 */
package com.daltevex.selection.swing;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo box model over fixed choices whose selected item is a single selection: choosing in
 * the combo box selects, and a change of the selection is shown.
 */
public class SingleSelectionComboBoxModel<E> extends AbstractListModel<E> implements ComboBoxModel<E> {
    private final MutableSingleSelection<E> selection;
    private final List<E> elements = new ArrayList<>();

    public SingleSelectionComboBoxModel(MutableSingleSelection<E> selection, Iterable<? extends E> elements) {
        this.selection = selection;
        // Copied into a list so that index lookups are direct and later changes to the iterable do
        // not alter the choices.
        for (E element : elements) {
            this.elements.add(element);
        }
        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
            public void selectionChanged(SingleSelectionEvent<E> event) {
                // The index pair -1, -1 is the Swing combo box convention for "the selected item
                // changed" rather than a change to the list entries.
                fireContentsChanged(SingleSelectionComboBoxModel.this, -1, -1);
            }
        });
    }

    public int getSize() {
        return elements.size();
    }

    public E getElementAt(int index) {
        return elements.get(index);
    }

    @SuppressWarnings("unchecked")
    public void setSelectedItem(Object item) {
        // The cast is unchecked. The item is not checked against the choices, so any value reaches
        // the selection.
        selection.setSelected((E) item);
    }

    public Object getSelectedItem() {
        return selection.getSelected();
    }
}
