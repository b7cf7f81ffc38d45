package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.model.ItemModel;

/**
 * Indexed collection of list entries, each with a label, item, type, layout and its own
 * selectable list.
 */
public interface ListDataModel {

    // Returns the label at the given index.
    String getLabel(int index);

    /**
     * Returns the item model.
     *
     * @param index the index
     */
    ItemModel getItem(int index);


    /**
     * Returns the filter list model at the specific index.
     *
     * @param index the zero-based index
     * @return the filter list model
     */
    SelectableList getItemModel(int index);

    /**
     * Valid indexes for the per-index methods run from 0 to this count minus 1.
     */
    int getCount();

    com.daltevex.application.info.scope.v3.selection.SelectionModel getRowSelection();

    com.daltevex.application.info.scope.v3.filter.RowFilter getRowFilter();

    /**
     * Returns the row highlight model.
     */
    com.daltevex.application.info.scope.v3.value.ValueModel getRowHighlight();

    String getLayout(int index);

    void addListener(ListEventListener listener);

    String getType(int index);
}
