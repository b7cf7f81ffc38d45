/*
 * Bundles a ListSource with seven collaborator models and implements their interfaces by
 * forwarding each call to one of them, so a view can hold a single object. Item reads go to the
 * source. Visible count and visibility setters go to visibilityModel, while isVisible and
 * DataListener registration go to visibilityStore. Selection calls go to selectionStore, filter
 * flags and the filter switch to filterModel, and highlighting to highlightModel. The sortModel
 * and scrollModel collaborators are reached only through their getters.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.data.v3.layout.DataListener;
import com.daltevex.application.info.scope.v3.index.Indexable;

import java.util.TreeSet;

/**
 * Combines a <code>ListSource</code> with the models that track visibility,
 * selection, filtering and highlighting of its items, delegating to each of them.
 */
public abstract class FilterListModel implements SelectionStore, VisibilityStore,
        VisibilityModel, ListSource, ListFilterModel, HighlightModel {

    /**
     * Returns the wrapped ListSource that every item read forwards to.
     */
    public ListSource getSelectionModel()
    {
        return source;
    }

    /**
     * Returns the selectionStore collaborator, the object the selection methods below forward to.
     */
    public SelectionStore getVisibilityModel()
    {
        return selectionStore;
    }

    /**
     * Returns the collaborator behind isFiltered, setFiltered, getSize and the filter switch
     * methods.
     */
    public ListFilterModel getFilterModel()
    {
        return filterModel;
    }

    /**
     * Returns the collaborator behind isHighlighted, setHighlighted and addRefreshListener.
     */
    public HighlightModel getSortModel()
    {
        return highlightModel;
    }

    /**
     * Returns the FilterState collaborator; FilterListView registers a repaint Listener on it.
     */
    public FilterState getHighlightModel()
    {
        return sortModel;
    }

    /**
     * Returns the index-pair model; FilterListView repaints whenever it reports a change.
     */
    public SelectionModel getScrollModel()
    {
        return scrollModel;
    }

    private final ListSource source;
    private final VisibilityModel visibilityModel;
    private final SelectionStore selectionStore;
    private final ListFilterModel filterModel;
    private final HighlightModel highlightModel;
    private final VisibilityStore visibilityStore;
    private final FilterState sortModel;
    private final SelectionModel scrollModel;

    /**
     * Stores the collaborators exactly as given, without checking them against source or against
     * each other.
     */
    public FilterListModel(ListSource source, VisibilityModel visibilityModel, SelectionStore selectionStore, ListFilterModel filterModel, HighlightModel highlightModel, VisibilityStore visibilityStore, FilterState sortModel, SelectionModel scrollModel) {
        this.source = source;
        this.visibilityModel = visibilityModel;
        this.selectionStore = selectionStore;
        this.filterModel = filterModel;
        this.highlightModel = highlightModel;
        this.visibilityStore = visibilityStore;
        this.sortModel = sortModel;
        this.scrollModel = scrollModel;
    }

    public FilterListModel(ListSource source)
    {
        // In order, the arguments become visibilityModel, selectionStore, filterModel,
        // highlightModel, visibilityStore, sortModel and scrollModel, all built on the same
        // source. BooleanSelectionModel and SelectionModel each register a listener on the source
        // while being constructed.
        this(source, new CursorModel(source), new MultiSelectionModel(source),
                new BooleanSelectionModel(source), new BooleanSelectionModel2(source),
                new FixedSelectionModel(source), new IndexFlagModel(source), new SelectionModel(source));
    }


    public Object getValue(int index) {
        return source.getValue(index);
    }

    public int indexOf(String value) {
        return source.indexOf(value);
    }

    public int size() {
        return source.size();
    }

    /**
     * Indexable listeners go to the source, while the DataListener overload further down goes to
     * visibilityStore; the argument's static type decides which one runs.
     */
    public void addListener(Indexable indexable) {
        this.source.addListener(indexable);
    }

    public int getVisibleCount() {
        return visibilityModel.getVisibleCount();
    }

    public boolean isVisible(int index) {
        // Answered by visibilityStore, whereas the visible count and the visibility setters use
        // visibilityModel.
        return visibilityStore.isVisible(index);
    }

    public void setVisible(Object source, int index) {
        visibilityModel.setVisible(source, index);
    }

    public void setVisibleSilently(Object source, int index) {
        visibilityModel.setVisibleSilently(source, index);
    }

    public void addVisibilityListener(VisibilityListener visibilityListener) {
        visibilityModel.addVisibilityListener(visibilityListener);
    }

    public boolean isSelected(int index) {
        return selectionStore.isSelected(index);
    }

    public void setSelected(Object source, int index, boolean selected) {
        selectionStore.setSelected(source, index, selected);
    }

    public void setAllSelected(Object source, boolean selected) {
        selectionStore.setAllSelected(source, selected);
    }

    public void addSelectionListener(SelectionListener selectionListener) {
        selectionStore.addSelectionListener(selectionListener);
    }

    public boolean isFiltered(int index) {
        return filterModel.isFiltered(index);
    }

    public void setFiltered(Object source, int index, boolean filtered) {
        filterModel.setFiltered(source, index, filtered);
    }

    /**
     * Returns the count of set filter flags, not the number of items; size() gives the number of
     * items.
     */
    public int getSize() {
        return filterModel.getSize();
    }

    public boolean isFilterActive() {
        return filterModel.isFilterActive();
    }

    public void setFilterActive(Object source, boolean active) {
        filterModel.setFilterActive(source, active);
    }

    public boolean isEnabled() {
        return filterModel.isEnabled();
    }

    public void addFilterListener(FilterListener2 filterListener2) {
        filterModel.addFilterListener(filterListener2);
    }

    public boolean isHighlighted(int index) {
        return highlightModel.isHighlighted(index);
    }

    public void setHighlighted(Object source, int index, boolean highlighted) {
        highlightModel.setHighlighted(source, index, highlighted);
    }

    public void addRefreshListener(RefreshListener refreshListener) {
        highlightModel.addRefreshListener(refreshListener);
    }

    public void addListener(DataListener dataListener) {
        this.visibilityStore.addListener(dataListener);
    }

    public TreeSet getSelectedIndices() {
        return selectionStore.getSelectedIndices();
    }
}
