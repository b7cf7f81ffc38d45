/*
 * Presents a single selection as a property whose value is the selected item. Setting the value
 * selects that item, and each selection change reaches property listeners as a change from the
 * previous to the current selection.
 */
package com.daltevex.common.properties;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;

public class SingleSelectionProperty<T> extends AbstractMutableProperty<T>
        implements MutableProperty<T> {

    private MutableSingleSelection<T> selection;

    /**
     * Registered once in the constructor and never removed in this class.
     */
    private final SingleSelectionListener<T> selectionListener = new SingleSelectionListener<T>() {
        @Override
        public final void selectionChanged(SingleSelectionEvent<T> e) {
            notifyPropertyChanged(new PropertyEvent<T>(e.getPreviousSelection(), e.getCurrentSelection()));
        }
    };

    public SingleSelectionProperty(MutableSingleSelection<T> selection) {
        this.selection = selection;
        selection.addSingleSelectionListener(selectionListener);
    }

    @Override
    public void setValue(T value) {
        selection.setSelected(value);
    }

    @Override
    public T getValue() {
        return selection.getSelected();
    }
}
