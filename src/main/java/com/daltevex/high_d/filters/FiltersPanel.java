/*
 * Builds one filter widget per data-frame column and turns their settings into per-row filtered
 * marks on a shared mutable filter. setModel must be called first: it creates the widgets and
 * registers a listener so any data-frame change reruns every filter. Each widget calls back into
 * applyFilters when its own settings change. The widget list is indexed by column, so the
 * column-based setters find the right one.
 */
package com.daltevex.high_d.filters;

import com.daltevex.application.treemap.configuration.FilterPanel;
import com.daltevex.filter.MutableFilter;
import com.daltevex.layoutmanager.MinimumProportionalConstraint;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.utils.TypeUtils;
import com.vividsolutions.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class FiltersPanel<Row, Column> extends JPanel {

  /**
   * Same index as the data-frame column; a null entry marks a column with no widget and keeps
   * later indices aligned.
   */
  private final List<FilterPanel> filters = new ArrayList<>();

  private DataFrame<Row, Column, ?> dataFrame;
  private MutableFilter<Row> filter;

  public FiltersPanel() {
    setLayout(new VerticalProportionalLayoutManager());
  }

  public void setModel(DataFrame<Row, Column, ?> dataFrame, MutableFilter<Row> filter) {
    this.dataFrame = dataFrame;
    this.filter = filter;
    createFilters(dataFrame);
    dataFrame.addDataFrameListener(new DataFrameListener<Row, Column>() {
      public void dataFrameChanged(DataFrameEvent<Row, Column> event) {
        applyFilters();
      }
    });
    applyFilters();
  }

  public void resetFilters() {
    for (int i = 0; i < filters.size(); i++) {
      FilterPanel filter = filters.get(i);
      if (filter != null) {
        // Resets the widget, then removes the marks it made, so after the final recompute rows
        // reflect only what remains.
        filter.reset();
        this.filter.clearFilter(filter);
      }
    }
    applyFilters();
  }

  private void createFilters(DataFrame<Row, Column, ?> dataFrame) {
    // Drops widgets from any earlier model before rebuilding, so indices restart at column 0.
    removeAll();
    filters.clear();
    for (int i = 0; i < dataFrame.getColumnCount(); i++) {
      Column variable = dataFrame.getColumnKey(i);
      Class type = dataFrame.getColumnClass(variable);
      // A numeric column gets a range slider only when both its minimum and maximum exist, since
      // the slider is built from them. Arrays, temporal types, non-Comparable types and geometries
      // get no widget, and any other column gets a categorical list.
      if (TypeUtils.isNumericType(type) && dataFrame.getMax(variable).getValue() != null &&
              dataFrame.getMin(variable).getValue() != null) {
        RangeSliderFilterPanel filterPanel = new RangeSliderFilterPanel(this, dataFrame, variable);
        add(filterPanel, new MinimumProportionalConstraint(0, 0, 6, 0));
        filters.add(filterPanel);
      } else if (type.isArray() || TypeUtils.isTemporalType(type) || !Comparable.class.isAssignableFrom(type) ||
               (Geometry.class.isAssignableFrom(type))) {
        filters.add(null);
      } else {
        CategoricalFilterPanel filterPanel = new CategoricalFilterPanel(this, dataFrame, variable);
        add(filterPanel, new PreferredProportionalConstraint(0, 0, 6, 0));
        filters.add(filterPanel);
      }
    }
  }

  public void applyFilters() {
    // Does nothing before setModel. Cost is rows times filterable columns. A null answer leaves
    // that row's existing mark untouched. The widget is passed as the source of each mark, the
    // same key resetFilters clears by.
    if (dataFrame != null) {
      for (int i = 0; i < filters.size(); i++) {
        FilterPanel filter = filters.get(i);
        if (filter != null) {
          for (Row row : dataFrame.rows()) {
            Object object = dataFrame.getValueAt(row, dataFrame.getColumnKey(i));
            Boolean toFilter = filter.applyFilters(object);
            if (toFilter != null) {
              this.filter.setFiltered(row, toFilter, filter);
            }
          }
        }
      }
    }
  }

  public void setFilterVisible(int column, boolean value) {
    // The argument is a data-frame column index; List.get throws for one outside the list, and a
    // column without a widget is ignored.
    FilterPanel filter = filters.get(column);
    if (filter != null) {
      filter.setVisible(value);
    }
  }

  public void setCategoricalFilter(int column, Object[] values) {
    // Acts only on a column with a categorical widget; values absent from its list are skipped.
    FilterPanel filter = filters.get(column);
    if (filter != null) {
      if (filter instanceof CategoricalFilterPanel) {
        ((CategoricalFilterPanel) filter).setFilter(values);
      }
    }
  }

  public void setNumericalFilter(int column, double min, double max) {
    // Acts only on a column with a range-slider widget.
    FilterPanel filter = filters.get(column);
    if (filter != null) {
      if (filter instanceof RangeSliderFilterPanel) {
        ((RangeSliderFilterPanel) filter).setFilter(min, max);
      }
    }
  }

}
