package com.daltevex.application.info.scope.v3.list;

import java.util.TreeSet;

/**
 * List structure facade model that manages access to all models of a list, such as content, selection,
 * and filter.
 * Use this class to get access to the models directly.
 * <p/>
 * @see SelectableList
 * 
 *
 */
public abstract class ListViewModel implements SelectableList
{

  /**
   * Hands every call to one of the models passed in; it keeps no list state of its own.
   */
  private final ListDataSource listModel;
  private final FilterModel filterModel;
  private final SelectionState selectionModel;
  private final SelectionModel visibilityModel;
  private final SelectionSupport ghostModel;
  private final ListFilterable filterSupport;
  private final ProbeSource sortModel;
  private final IndexSelectionModel rowModel;


  /**
   * Constructor for alternative model implementations.
   *
   * @param listModel Immutable model of a list containing objects.
   * @param filterModel filter model
   * @param selectionModel selection state of each index
   * @param visibilityModel selection model
   * @param ghostModel ghost model
   * @param filterSupport filtered state of each index
   * @param sortModel probe source
   * @param rowModel highlight model
   */
  public ListViewModel(ListDataSource listModel,
                       FilterModel filterModel,
                       SelectionState selectionModel,
                       SelectionModel visibilityModel,
                       SelectionSupport ghostModel,
                       ListFilterable filterSupport,
                       ProbeSource sortModel,
                       IndexSelectionModel rowModel)
  {
    this.listModel = listModel;
    this.filterModel = filterModel;
    this.selectionModel = selectionModel;
    this.visibilityModel = visibilityModel;
    this.ghostModel = ghostModel;
    this.filterSupport = filterSupport;
    this.sortModel = sortModel;
    this.rowModel = rowModel;
  }

  /**
   * Constructor with a default set of model implementations.
   *
   * @param listModel Immutable model of a list containing objects.
   */
  public ListViewModel(ListDataSource listModel)
  {
    // Each default model is built over the same list model so that all agree on the list size.
    this(listModel,
         new IndexModel(listModel),
         new ListSelectionModel(listModel),
         new SelectionStates(listModel),
         new BooleanSelectionModel(listModel),
         new ProbeState(listModel),
         new SelectableProbe(listModel),
         new DefaultHighlightModel(listModel));
  }


  /**
   * Returns the underlying list model.
   *
   * @return  Returns the underlying list model.
   */
  public ListDataSource getDataModel()
  {
    return listModel;
  }

  /**
   * Returns the selection state model.
   *
   * @return the selection state model.
   */
  public SelectionState getSelectionModel()
  {
    return selectionModel;
  }

  /**
   * Returns the model passed in as visibilityModel.
   */
  public SelectionModel getSelectionHandler()
  {
    return visibilityModel;
  }

  /**
   * Returns the model passed in as ghostModel.
   */
  public SelectionSupport getSelectionView()
  {
    return ghostModel;
  }

  /**
   * Returns the model passed in as sortModel.
   */
  public ProbeSource getFilter()
  {
    return sortModel;
  }

  public IndexSelectionModel getHighlightModel()
  {
    return rowModel;
  }

  /**
   * {@inheritDoc}
   */
  public Object getValueAt(int index)
  {
    return listModel.getValueAt(index);
  }

  /**
   * {@inheritDoc}
   */
  public int indexOf(String objectId)
  {
    return listModel.indexOf(objectId);
  }

  /**
   * {@inheritDoc}
   */
  public int getSize()
  {
    return listModel.getSize();
  }

  /**
   * {@inheritDoc}
   */
  public void addListener(ModelListener2 listener)
  {
    listModel.addListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  public int getCount()
  {
    // Forwards to the filter model, which counts filtered indices, not visible ones.
    return filterModel.getCount();
  }

  /**
   * {@inheritDoc}
   */
  public void addFilter(Object source, int index)
  {
    filterModel.addFilter(source, index);
  }

  /**
   * {@inheritDoc}
   */
  public void removeFilter(Object source, int index)
  {
    filterModel.removeFilter(source, index);
  }

  /**
   * {@inheritDoc}
   */
  public void addListener(SelectionListener listener)
  {
    filterModel.addListener(listener);
  }

  public boolean isSelected3(int index)
  {
    return selectionModel.isSelected3(index);
  }

  public void setSelected3(Object source, int index, boolean selected)
  {
    selectionModel.setSelected3(source, index, selected);
  }

  public void setAllSelected(Object source, boolean selected)
  {
    selectionModel.setAllSelected(source, selected);
  }

  public void addListener(FilterListener listener)
  {
    selectionModel.addListener(listener);
  }

  /**
   * isSelected2, isSelected3 and isSelected each ask a different model and can answer differently
   * for the same index.
   */
  public boolean isSelected2(int index)
  {
    return visibilityModel.isSelected2(index);
  }

  public void setSelected2(Object source, int index, boolean selected)
  {
    visibilityModel.setSelected2(source, index, selected);
  }

  public int getSelectedCount()
  {
    return visibilityModel.getSelectedCount();
  }

  public void addListener(ModelChangeListener listener)
  {
    visibilityModel.addListener(listener);
  }

  public boolean isSelected(int index)
  {
    return ghostModel.isSelected(index);
  }

  public void setSelected(Object source, int index, boolean selected)
  {
    ghostModel.setSelected(source, index, selected);
  }

  public void addListener(GhostEventListener listener)
  {
    ghostModel.addListener(listener);
  }

  public boolean isFiltered(int index)
  {
    return filterSupport.isFiltered(index);
  }

  public void addListener(Marker listener)
  {
    filterSupport.addListener(listener);
  }

  /**
   * Returns the selection model's own set, so changing it also changes that model.
   */
  public TreeSet getSelectedIndices()
  {
    return selectionModel.getSelectedIndices();
  }
}
