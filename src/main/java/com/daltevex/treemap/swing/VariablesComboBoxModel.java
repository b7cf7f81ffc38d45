/*
 * Lists the columns of a treemap model whose fields pass an optional condition as a Swing combo
 * box model. The list can start with a no-column field, and its selected item is read from and
 * written to a shared selection. The list is filled on construction and rebuilt whenever the model
 * reports a table change: all old rows are reported as removed, then all new rows as added. Any
 * change in the selection fires a contents change, so views redraw the selected item. On every get
 * and set, single and multiple selections are told apart by their type.
 */
package com.daltevex.treemap.swing;

import com.daltevex.hierarchy.Condition;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.treemap.NoTreeMapField;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.TreeMapModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The fields of a treemap model that the condition accepts, as choices (a combo box or a list)
 * whose selected item is the selection of the settings: the chosen field of a single selection,
 * the first chosen one of a multiple selection.
 */
public class VariablesComboBoxModel extends AbstractListModel<TreeMapField> implements ComboBoxModel<TreeMapField> {
    private final TreeMapModel model;
    private final MutableSelection<TreeMapField> selection;
    private final boolean withNone;
    private final Condition<TreeMapField> condition;
    /**
     * Rebuilt by update; whenever withNone is true, index 0 holds the no-column field, which
     * getSelectedItem relies on.
     */
    private final List<TreeMapField> fields = new ArrayList<>();

    /**
     * @param withNone true to offer the field for no column first
     */
    public VariablesComboBoxModel(TreeMapModel model, MutableSelection<TreeMapField> selection, boolean withNone, Condition<TreeMapField> condition) {
        this.model = model;
        this.selection = selection;
        this.withNone = withNone;
        this.condition = condition;
        // Fills the list now; after this, only tableModelChanged rebuilds it.
        update();
        model.addListener(new TreeMapListener() {
            public void tableModelChanged() {
                update();
            }

            public void treeMapChanged(TreeMapEvent event) {
            }
        });
        selection.addSelectionListener(new SelectionListener<TreeMapField>() {
            public void selectionChanged(SelectionEvent<TreeMapField> event) {
                // The interval -1 to -1 tells list views that the selected item changed, not the
                // rows.
                fireContentsChanged(VariablesComboBoxModel.this, -1, -1);
            }
        });
    }

    private void update() {
        int removed = fields.size();
        fields.clear();
        // An empty list sends no removal event, since the interval 0 to -1 would be invalid.
        if (removed > 0) {
            fireIntervalRemoved(this, 0, removed - 1);
        }
        if (withNone) {
            fields.add(new NoTreeMapField());
        }
        for (int c = 0; c < model.getColumnCount(); c++) {
            TreeMapField field = model.getTreeMapField(c);
            // A null condition accepts every column.
            if (condition == null || condition.accept(field)) {
                fields.add(field);
            }
        }
        if (!fields.isEmpty()) {
            fireIntervalAdded(this, 0, fields.size() - 1);
        }
    }

    public int getSize() {
        return fields.size();
    }

    public TreeMapField getElementAt(int index) {
        return fields.get(index);
    }

    public void setSelectedItem(Object item) {
        TreeMapField field = (TreeMapField) item;
        if (selection instanceof MutableSingleSelection) {
            selection.setSelected(field);
        } else if (field == null || !field.isValid()) {
            selection.clearSelection();
        } else {
            selection.setSelectedElements(field);
        }
    }

    public Object getSelectedItem() {
        if (selection instanceof MutableSingleSelection) {
            return ((MutableSingleSelection) selection).getSelected();
        }
        Iterator<TreeMapField> selected = selection.iterator();
        // When a multiple selection is empty, the no-column entry is shown if it is offered;
        // otherwise no item is shown.
        return selected.hasNext() ? selected.next() : (withNone ? fields.get(0) : null);
    }
}
