/*
 * Builds per-row list data from a description table in which each row gives a type, a layout
 * keyword and a column name. Rows whose type does not end in "container" get a GroupedItemModel
 * over the data table for that column, plus a SelectableList made by the component factory;
 * container rows leave both entries null. The selection, filter and highlight models are shared by
 * all rows. Labels are read from the locale-specific label column; LabelObserver updates that
 * column's index when the locale changes and then sends a ListEvent to registered listeners.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.model.GroupedItemModel;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.data.DataTable;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.resources.LocaleResources;

import java.util.Vector;

public class FilterListModel implements ListDataModel {

    private final SelectionModel selectionModel;
    private final RowFilter rowFilter;
    private final ValueModel valueModel;
    private final int count;
    private final ItemModel[] items;
    private final SelectableList[] renderers;
    private final String[] layouts;
    private final String[] types;
    private final DataTable table;
    /**
     * Package-private so that LabelObserver can reset it when the locale changes.
     */
    int labelIndex;
    private Vector listeners;

    public FilterListModel(DataTable table, ListComponentFactory listComponentFactory, DataTable dataTable, SelectionModel selectionModel, RowFilter rowFilter, ValueModel valueModel, LocaleResources localeResources) {
	this.table = table;
	this.selectionModel = selectionModel;
	this.rowFilter = rowFilter;
	this.valueModel = valueModel;
	listeners = new Vector();

	// All four arrays have one slot per table row, indexed by row.
	count = table.getRowCount();
	items = new ItemModel[count];
	renderers = new SelectableList[count];
	layouts = new String[count];
	types = new String[count];
	int displayNameIndex = table.getColumnIndex("ColumnName");
	// Layout and Type are optional columns: a negative index sends each row to its default,
	// "relative" or "filter".
	int layoutIndex = table.getColumnIndex("Layout");
	int typeIndex = table.getColumnIndex("Type");
	labelIndex = table.getLocalizedColumnIndex("Label", localeResources.getLocale());

	localeResources.addListener(new LabelObserver(this, table, localeResources));

	for (int i = 0; i < table.getRowCount(); i++) {
	    try {
		if (layoutIndex >= 0 && table.hasValue(i, layoutIndex)) {
		    layouts[i] = (String) table.getValueAt(i, layoutIndex);
		} else {
		    layouts[i] = "relative";
		}
		if (typeIndex >= 0 && table.hasValue(i, typeIndex)) {
		    types[i] = (String) table.getValueAt(i, typeIndex);
		} else {
		    types[i] = "filter";
		}
		// Both "container" and "/container" end with "container", so opening and closing markers
		// get no item or renderer.
		if (!types[i].endsWith("container")) {
		    items[i] = new GroupedItemModel(dataTable, table.getValueAt(i, displayNameIndex));
		    renderers[i] = listComponentFactory.createModel(items[i]);
		}
	    } catch (Exception e) {
		// A failing row is reported and skipped, leaving its entries null or only partly filled,
		// so the other rows still load.
		System.err.println("Error with list " + table.getValueAt(i, displayNameIndex));
		Logging.getInstance().process(e);
	    }
	}
    }

    /**
     * Returns this model itself; LabelObserver passes it as the event's model.
     */
    public ListDataModel getListModel() {
	return this;
    }

    public ItemModel getItem(int index) {
	return items[index];
    }

    public SelectableList getItemModel(int index) {
	return renderers[index];
    }

    public int getCount() {
	return count;
    }

    public String getLayout(int index) {
	return layouts[index];
    }

    public String getType(int index) {
	return types[index];
    }

    public SelectionModel getRowSelection() {
	return selectionModel;
    }

    public RowFilter getRowFilter() {
	return rowFilter;
    }

    public ValueModel getRowHighlight() {
	return valueModel;
    }

    /**
     * Reads the label from the column chosen for the current locale.
     */
    public String getLabel(int index) {
	return (String) table.getValueAt(index, labelIndex);
    }

    public void addListener(ListEventListener listener) {
	listeners.addElement(listener);
    }

    /**
     * Listeners are called in the order they were added, on the thread that calls fireChange.
     */
    void fireChange(ListEvent e) {
	for (int i = 0; i < listeners.size(); i++) {
	    ((ListEventListener) listeners.elementAt(i)).onListEvent(e);
	}
    }
}
