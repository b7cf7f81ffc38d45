/*
 * Describes a plot document's state. That state is a table of rows plus the shared objects that
 * views observe on those rows: a single probed row, a multi-row selection, a filter, a second
 * filter, and a per-row color mapping. The document is restored from and saved to XML elements,
 * can reload its table, and reports property changes to registered listeners.
 */
package com.daltevex.application.cartoplot.model;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.data.table.Row;
import com.daltevex.filter.MutableFilter;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.table.TableModel;

import nu.xom.Element;

/**
 * Model of the CartoPlot.
 */
public interface CartoPlotModel {

    TableModel getTableModel();
    
    MutableSingleSelection<Row> getProbing();

    MutableSelection<Row> getSelection();

    MutableFilter<Row> getFilter();

    /**
     * In the default implementation, each change to this filter is copied into getFilter, with
     * this filter passed as the change source.
     */
    MutableFilter<Row> getMutableFilter();

    MutableColoring<Color, Row> getColoring();

    void load(Element parentElement);

    void reload(Component contentPane);

    /**
     * Appends the model's elements to the given element; the file lets the data source store its
     * own part alongside.
     */
    void save(File file, Element element);

    void addPropertyChangeListener(String columnName, PropertyChangeListener propertyChangeListener);

    void addPropertyChangeListener(PropertyChangeListener propertyChangeListener);

    void removePropertyChangeListener(PropertyChangeListener propertyChangeListener);

    void removePropertyChangeListener(String columnName, PropertyChangeListener propertyChangeListener);
}
