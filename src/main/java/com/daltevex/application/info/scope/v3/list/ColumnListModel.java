/*
 * Builds per-column list state from a columns table. Each row of that table describes one column:
 * its name, layout, type, sort order and a locale-specific label. For every row that is not a
 * container, it builds a sorted value index over the data table and asks the panel for a filter
 * list over that index. A LabelRefreshListener registered with the settings updates labelColumn
 * when the locale changes and then notifies the label listeners stored here.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.index.ValueIndex;
import com.daltevex.application.info.scope.v3.view.ViewModel;
import com.daltevex.data.DataTable;
import com.daltevex.resources.ResourceManager;
import com.daltevex.util.comparison.NaturalComparator;
import com.daltevex.util.error.ErrorHandler;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public final class ColumnListModel implements ListDataSource {
    private final DataTable table;
    private final DataModel dataSource;
    private final FilterModel facetModel;
    private final ViewModel viewModel;
    private final Index[] scopes;
    private final FilterListModel[] lists;
    /**
     * Package-visible so LabelRefreshListener can point it at the label column for the current
     * locale.
     */
    int labelColumn;

    /**
     * Fixed when the model is built; rows added to the columns table later are not counted.
     */
    private final int count;
    private final String[] layouts;
    private final String[] types;
    /**
     * Holds the LabelChangeListeners; LabelRefreshListener reads it directly to notify them.
     */
    Vector listeners;

    public ColumnListModel(final DataTable columnsTable, ScopeListPanel panel,
                           DataTable dataTable, DataModel dataModel, FilterModel facetModel, ViewModel viewModel,
                           ResourceManager settings) {
        table = columnsTable;
        this.dataSource = dataModel;
        this.facetModel = facetModel;
        this.viewModel = viewModel;

        listeners = new Vector();

        count = columnsTable.size();
        scopes = new Index[count];
        lists = new FilterListModel[count];
        layouts = new String[count];
        types = new String[count];

        // A negative index means the table lacks that column; the layout, type and order checks
        // below fall back to defaults in that case.
        final int nameColumn = columnsTable.indexOf("ColumnName");
        final int layoutColumn = columnsTable.indexOf("Layout");
        final int typeColumn = columnsTable.indexOf("Type");
        final int orderColumn = columnsTable.indexOf("Order");

        labelColumn = columnsTable.indexOf("Label", settings.getLocale());
        settings.addListener(new LabelRefreshListener(this, columnsTable, settings));

        for (int i = 0; i < columnsTable.size(); i++) {
            try {
                // A missing or empty Layout value defaults to "relative".
                if (layoutColumn >= 0 && columnsTable.hasValue(i, layoutColumn)) {
                    layouts[i] = (String) columnsTable.getValueAt(i, layoutColumn);
                } else {
                    layouts[i] = "relative";
                }

                if (typeColumn >= 0 && columnsTable.hasValue(i, typeColumn)) {
                    types[i] = (String) columnsTable.getValueAt(i, typeColumn);
                } else {
                    // A missing Type defaults to "filter", which gets an index and a list below.
                    types[i] = "filter";
                }

                // Types ending in "container" get no index or list, so getScope and getList return
                // null for those columns.
                if (!types[i].endsWith("container")) {
                    Comparator comparator = new NaturalComparator();
                    if (orderColumn >= 0 && columnsTable.hasValue(i, orderColumn)) {
                        // Only an Order of "descending", in any letter case, reverses the natural
                        // ordering; any other value keeps ascending order.
                        if ("descending".equalsIgnoreCase((String) columnsTable.getValueAt(i, orderColumn))) {
                            comparator = Collections.reverseOrder(comparator);
                        }
                    }

                    scopes[i] = new ValueIndex(dataTable, columnsTable.getValueAt(i, nameColumn), comparator);
                    lists[i] = panel.createFilterList(scopes[i]);
                }
            } catch (Exception e) {
                System.err.println("Error with list " + columnsTable.getValueAt(i, nameColumn));
                ErrorHandler.getInstance().handle(e);
            }
        }
    }

    @Override
    public final Index getScope(int i) {
        return scopes[i];
    }

    @Override
    public final FilterListModel getList(int i) {
        return lists[i];
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final String getLayout(int column) {
        return layouts[column];
    }

    @Override
    public final String getType(int column) {
        return types[column];
    }

    @Override
    public final String getName(int column) {
        // Reads the current labelColumn on each call, so labels follow a locale change once
        // LabelRefreshListener has updated it.
        return (String) table.getValueAt(column, labelColumn);
    }

    @Override
    public final void addListener(LabelChangeListener listener) {
        listeners.addElement(listener);
    }

    @Override
    public final DataModel getDataSource() {
        return dataSource;
    }

    @Override
    public final FilterModel getFacetModel() {
        return facetModel;
    }

    @Override
    public final ViewModel getViewModel() {
        return viewModel;
    }
}
