package com.daltevex.application.info.scope.v3.list;

/**
 * Joins data, selection, filtering and highlight into one list model, with getters for each part.
 */
public interface SelectableList extends
        FilterModel,
        SelectionState,
        ListFilterable,
        SelectionModel,
        SelectionSupport,
        ListDataSource {

    /**
     * Returns the data model.
     */
    ListDataSource getDataModel();

    /**
     * Returns the selection model.
     */
    SelectionState getSelectionModel();

    /**
     * Returns the selection handler.
     */

    SelectionModel getSelectionHandler();

    /**
     * Returns the selection view.
     */
    SelectionSupport getSelectionView();

    /**
     * Returns the filter model.
     */
    ProbeSource getFilter();

    /**
     * Returns the highlight model.
     */
    IndexSelectionModel getHighlightModel();

}
