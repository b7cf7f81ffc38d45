package com.daltevex.application.info.scope.v3.list.tracking;

import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.list.ScopeListView;
import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.model.GroupedItemModel;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.SimpleDataModel;
import org.junit.jupiter.api.Test;

import java.io.StringReader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The filter lists of the scope, built as FilterListModel and LayoutBuilder build them: one list per
 * column, its items the column's values.
 */
class RowCountTrackerTest {

    @Test
    void filterListsHideGreyOutAndSelectRows() {
        // Tab-separated text: column names, then column types, then the rows: 0 Austria/Europe, 1
        // Belgium/Europe, 2 China/Asia.
        DataTable data = new SimpleDataModel(new StringReader(
                "Country\tRegion\nString\tString\nAustria\tEurope\nBelgium\tEurope\nChina\tAsia\n"));
        RowFilter rowFilter = new DefaultRowFilter(data);
        SelectionModel rows = new DefaultSelectionModel(data);
        ItemModel regions = new GroupedItemModel(data, "Region");      // Asia, Europe
        SelectableList regionList = new ScopeListView(regions);
        ItemModel countries = new GroupedItemModel(data, "Country");   // Austria, Belgium, China
        SelectableList countryList = new ScopeListView(countries);
        // The trackers register themselves on construction; no reference is kept.
        new RowCountTracker(regions, regionList, rowFilter);
        new CountTracker(countries, countryList, rowFilter);
        new MarkerCounter(regions, regionList, rows, rowFilter, new DefaultValueModel());

        // unticking Europe hides its rows, and the countries left without a visible row are greyed out
        regionList.setSelected2(this, 1, false);
        // Rows 0 and 1 are Europe's, so both are hidden; China's row stays visible.
        assertFalse(rowFilter.isVisible(0));
        assertFalse(rowFilter.isVisible(1));
        assertTrue(rowFilter.isVisible(2));
        // Here isSelected reports the greyed-out state: Austria has no visible row left, China
        // does.
        assertTrue(countryList.isSelected(0));
        assertFalse(countryList.isSelected(2));

        // marking Asia selects its row; marking Europe selects nothing, its rows are hidden
        regionList.setSelected3(this, 0, true);
        regionList.setSelected3(this, 1, true);
        assertTrue(rows.isSelected(2));
        // Only row 2 counts as selected; Europe's hidden rows are left out.
        assertEquals(1, rows.getSelectedCount());

        // ticking Europe again shows its rows
        regionList.setSelected2(this, 1, true);
        assertTrue(rowFilter.isVisible(0));
        // Austria has a visible row again, so it is no longer greyed out.
        assertFalse(countryList.isSelected(0));
    }
}
