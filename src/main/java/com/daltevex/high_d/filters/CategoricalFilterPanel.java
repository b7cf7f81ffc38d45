/*
 * Filter panel for one categorical column: a centered label over a multi-select list. Each change
 * to the list selection or to the list's contents copies the selected values into a set and asks
 * the owning FiltersPanel to rerun every filter. That panel then queries applyFilters value by
 * value.
 */
package com.daltevex.high_d.filters;

import com.daltevex.application.treemap.configuration.FilterPanel;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Dimension;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CategoricalFilterPanel<Row, Column> extends FilterPanel {

  private DefaultListModel model;

  private JList comboBox;

  private Set selected;

  private final DataFrame<Row, Column, ?> dataFrame;

  private FiltersPanel filtersPanel;

  public CategoricalFilterPanel(FiltersPanel filtersPanel, DataFrame<Row, Column, ?> dataFrame, Column variable) {
    this.filtersPanel = filtersPanel;
    this.dataFrame = dataFrame;

    selected = new HashSet();

    String sliderName = dataFrame.getColumnName(variable);
    // A zero minimum size lets the layout squeeze the label below its text width, while the
    // tooltip still shows the full column name.
    JLabel field = new JLabel(sliderName) {
      @Override
      public Dimension getMinimumSize() {
        return new Dimension(0, 0);
      }
    };
    field.setToolTipText(sliderName);
    field.setHorizontalAlignment(SwingConstants.CENTER);

    model = new DefaultListModel();
    comboBox = new JList();
    comboBox.setModel(model);

    fill(comboBox, variable);
    // Starts with nothing selected, so every row passes. The listeners are added afterwards, so
    // filling and clearing do not start a filter run during construction.
    comboBox.getSelectionModel().clearSelection();

    model.addListDataListener(new ListDataListener() {
      public void intervalAdded(ListDataEvent e) {
      }

      public void intervalRemoved(ListDataEvent e) {
      }

      public void contentsChanged(ListDataEvent e) {
        updateSelected();
      }
    });
    comboBox.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        updateSelected();
      }
    });

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(field);
    add(comboBox);
  }

  /**
   * Rebuilds the set from scratch rather than tracking changes, so it always mirrors the list's
   * current selection before the filters rerun.
   */
  private void updateSelected() {
    Object[] selectedValues = comboBox.getSelectedValues();
    selected.clear();
    for (Object o : selectedValues) {
      selected.add(o);
    }
    filtersPanel.applyFilters();
  }

  /**
   * Selects the given values in the list and resyncs the set from the resulting list selection.
   */
  public void setFilter(Object[] values) {
    comboBox.clearSelection();
    for (Object value : values) {
      int index = model.indexOf(value);
      if (index >= 0) {
        comboBox.addSelectionInterval(index, index);
      }
    }
    // Called directly because a selection event may never fire, for example when nothing was
    // selected and no value matches; the set and the filters are still brought up to date.
    updateSelected();
  }

  @Override
  public Boolean applyFilters(Object object) {
    // True means the row is filtered out. An empty selection filters nothing; with A and B
    // selected, A passes and C is filtered out.
    return selected.size() > 0 && !selected.contains(object);
  }

  @Override
  public void reset() {
    // When something was selected, clearing fires the selection listener, which empties the set
    // and reruns the filters.
    comboBox.clearSelection();
  }

  void fill(JList choice, Column variable) {
  }
}
