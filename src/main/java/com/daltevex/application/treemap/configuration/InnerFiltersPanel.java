/*
 * Builds one filter widget per data frame column of the treemap model and applies the widgets to
 * every node. Numeric columns with known bounds get a range slider; other comparable columns that
 * are not arrays, temporal or geometry get a categorical filter; the rest get none. The filters
 * list keeps a null placeholder for columns without a widget, so list index equals column index
 * and the column-based setters look filters up directly. Filtering is recomputed when a filter
 * changes, when the table model changes (after the widgets are rebuilt) and when the grouping
 * changes.
 */
package com.daltevex.application.treemap.configuration;

import com.jidesoft.utils.TypeUtils;
import com.daltevex.layoutmanager.MinimumProportionalConstraint;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

class InnerFiltersPanel<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column> extends JPanel {

    private final List<FilterPanel> filters;
    private MTreeMapModel<N, Row, Column> treeMapModel;

    public InnerFiltersPanel() {
        filters = new ArrayList<FilterPanel>();
        setLayout(new VerticalProportionalLayoutManager());
    }

    public void setModel(final MTreeMapModel<N, Row, Column> treeMapModel) {
        this.treeMapModel = treeMapModel;
        createFilters(treeMapModel);
        treeMapModel.addListener(new TreeMapListener() {
            public void tableModelChanged() {
                for (final FilterPanel filter : filters) {
                    if (filter != null) {
                        // The old widgets' marks are removed from the model's filter before those
                        // widgets are replaced. The rebuilt set is then applied.
                        treeMapModel.getFilter().clearFilter(filter);
                    }
                }
                createFilters(treeMapModel);
                applyFilters();
            }

            public void treeMapChanged(final TreeMapEvent event) {
                // Only group-by changes reapply filters here; other treemap changes leave the
                // marks as they are.
                if (event.isGroupByChanged()) {
                    applyFilters();
                }
            }
        });
        applyFilters();
    }

    public void resetFilters() {
        for (int i = 0; i < filters.size(); i++) {
            FilterPanel filter = filters.get(i);
            // Null placeholders are skipped, and the final applyFilters pass recomputes marks from
            // the reset widgets.
            if (filter != null) {
                filter.reset();
                treeMapModel.getFilter().clearFilter(filter);
            }
        }
        applyFilters();
    }

    private void createFilters(final MTreeMapModel<N, Row, Column> treeMapModel) {
        removeAll();
        filters.clear();

        for (int i = 0; i < treeMapModel.getDataFrame().getColumnCount(); i++) {
            final TreeMapField variable = treeMapModel.getTreeMapField(i);
            // A slider needs both a numeric max and a numeric min. A numeric column whose bounds
            // are null falls through to the categorical test.
            if (TypeUtils.isNumericType(variable.getType()) && treeMapModel.getNumericMax(variable) != null && treeMapModel.getNumericMin(variable) != null) {
                RangeSliderFilterPanel filterPanel = new RangeSliderFilterPanel(this, treeMapModel, variable, i);
                add(filterPanel, new MinimumProportionalConstraint( 0, 0, 6, 0 ));
                filters.add(filterPanel);
            } else if (!variable.getType().isArray() && !TypeUtils.isTemporalType(variable.getType()) && Comparable.class.isAssignableFrom(variable.getType()) && !Geometry.class.isAssignableFrom(variable.getType())) {
                CategoricalFilterPanel filterPanel = new CategoricalFilterPanel(this, treeMapModel, variable);
                add(filterPanel, new PreferredProportionalConstraint( 0, 0, 6, 0 ));
                filters.add(filterPanel);
            } else {
                filters.add(null);
            }
        }
    }

    public void applyFilters() {
        // Does nothing until a model with a root has been set.
        if (treeMapModel != null && treeMapModel.getRoot() != null) {
            for (int i = 0; i < filters.size(); i++) {
                final FilterPanel filter = filters.get(i);
                if (filter != null) {
                    // Every node is visited breadth-first once per filter. Nodes without a row are
                    // skipped, and each row's value is read from the column whose index matches
                    // the filter's index.
                    for (final N node : (Iterable<N>) (Iterable) treeMapModel.breadthFirstIterator(treeMapModel.getRoot())) {
                        if (node.getRow() != null) {
                            final Object object = ((DataFrame) treeMapModel.getDataFrame()).getValueAt(node.getRow(), treeMapModel.getDataFrame().getColumnKey(i));
                            final Boolean toFilter = filter.applyFilters(object);
                            // A null answer leaves this filter's mark on the node unchanged.
                            if (toFilter != null) {
                                treeMapModel.getFilter().setFiltered(node, toFilter, filter);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setFilterVisible(final int column, final boolean value) {
        // column is a data frame column index, and an out-of-range value throws from List.get.
        final FilterPanel filter = filters.get(column);
        if (filter != null) {
            filter.setVisible(value);
        }
    }

    public void setCategoricalFilter(final int column, final Object[] values) {
        final FilterPanel filter = filters.get(column);
        if (filter != null && filter instanceof CategoricalFilterPanel) {
            ((CategoricalFilterPanel) filter).setFilter(values);
        }
    }

    public void setNumericalFilter(final int column, final double min, final double max) {
        final FilterPanel filter = filters.get(column);
        if (filter != null && filter instanceof RangeSliderFilterPanel) {
            ((RangeSliderFilterPanel) filter).setFilter(min, max);
        }

    }
}
