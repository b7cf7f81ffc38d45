/*
 * Checks the trackers that tie a map's regions to the rows of a table whose single column names
 * each row's region. The constructor builds a fresh pair of regions, the three-row table, a
 * GeoModel over both and a ValueIndex over the region column, so a second instance of the test
 * gives a second, independent map. SelectionTracker is checked from map to rows and from rows to
 * map, with a region's selection read from its visible flag. CountingFilter is checked from rows
 * to map, and CountTracker through the region's highlight as rows enter and leave a RowFilter2.
 */
package com.daltevex.application.info.scope.v3.geo.tracking;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.filter.RowFilter2;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.application.info.scope.v3.geo.binding.CountingFilter;
import com.daltevex.application.info.scope.v3.geo.region.LinearTransform;
import com.daltevex.application.info.scope.v3.geo.region.ShapeLoader;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.index.ValueIndex;
import com.daltevex.application.info.scope.v3.model.GroupedItemModel;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.array.SimpleArrayModel;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.util.comparison.NaturalComparator;

import org.junit.jupiter.api.Test;

/**
 * The trackers that keep the regions of a map in step with the rows grouped under them: Bern holds
 * rows 0 and 2, Chur row 1.
 */
class RegionTrackingTest {

    private final ShapeLoader regions;
    private final GeoModel geo;
    private final MutableDataTable data;
    private final ValueIndex index;

    RegionTrackingTest() {
        // Both regions share the same square outline, so the tests depend only on the names. Name
        // is the column handed to ShapeLoader below.
        MutableDataTable shapes = table(new Object[] {"Name", "Sub-name", "Type", "Color", "Coordinates"},
                new Class[] {String.class, String.class, String.class, RGBColorModel.class, String.class}, new Object[][] {
                        {"Bern", "1", "region", new RGBColorModel(0, 0, 0), "0,0;40,0;40,40;0,40"},
                        {"Chur", "1", "region", new RGBColorModel(0, 0, 0), "0,0;40,0;40,40;0,40"}});
        // Rows 0 and 2 both name Bern, so Bern groups two rows and Chur one. The repeated value is
        // what lets the tests tell a region's first selected row from its last.
        data = table(new Object[] {"Canton"}, new Class[] {String.class}, new Object[][] {{"Bern"}, {"Chur"}, {"Bern"}});
        regions = new ShapeLoader(new LinearTransform(1000, 1000, 0, 100, 0, 100), shapes, "Name");
        geo = new GeoModel(regions, data, new PropertyStoreImpl());
        // This index over the Canton column is what SelectionTracker and CountTracker are given
        // below.
        index = new ValueIndex(data.getColumn(0), new NaturalComparator());
    }

    @Test
    void selectionTrackerSelectsTheRowsOfARegionAndMarksRegionsOfSelectedRows() {
        DataModel rows = new DataModel(data);
        // The tracker is never stored. Building it is enough to connect the map and the rows, as
        // the assertions below show.
        new SelectionTracker(geo, index, rows, new RowFilter2(data));

        // Selecting Bern on the map selects both of its rows, 0 and 2, and leaves Chur's row 1
        // alone.
        geo.setSelected(this, 1, "Bern", true);
        assertTrue(rows.isSelected(0));
        assertTrue(rows.isSelected(2));
        assertFalse(rows.isSelected(1));

        // The region stays marked until its last selected row is deselected; the layer keeps a
        // region's selection in its visible flag, which the map draws as the selection outline.
        rows.deselect(this, 0);
        assertTrue(regions.getItem(1, "Bern").isVisible());
        rows.deselect(this, 2);
        assertFalse(regions.getItem(1, "Bern").isVisible());

        // The other direction: selecting Chur's only row marks Chur on the map.
        rows.select(this, 1);
        assertTrue(regions.getItem(1, "Chur").isVisible());
    }

    @Test
    void selectingOneRowMarksItsRegionButSelectsNoOtherRowOfIt() {
        DataModel rows = new DataModel(data);
        new SelectionTracker(geo, index, rows, new RowFilter2(data));
        rows.select(this, 0);
        assertTrue(regions.getItem(1, "Bern").isVisible());
        // If marking Bern turned into a map selection of Bern, row 2 would come back selected too.
        assertFalse(rows.isSelected(2));
    }

    @Test
    void countingFilterMarksTheRegionOfOneSelectedRowButSelectsNoOtherRowOfIt() {
        DefaultSelectionModel rows = new DefaultSelectionModel(data);
        // CountingFilter takes a GroupedItemModel over the region column and a
        // DefaultSelectionModel instead of an index and a DataModel. The check mirrors the test
        // above.
        new CountingFilter(geo, new GroupedItemModel(data.getColumn(0)), rows, new DefaultRowFilter(data));
        rows.select(this, 0);
        assertTrue(regions.getItem(1, "Bern").isVisible());
        assertFalse(rows.isSelected(2));
    }

    @Test
    void selectingARegionOnTheMapCountsItsRowsInEveryRegionTheyBelongTo() {
        // Row 1 lies in both Bern and Chur. The tracker and the selection binding of the map view
        // each watch a map of their own.
        MutableDataTable shared = table(new Object[] {"Canton"}, new Object[][] {{"Bern"}, {new SimpleArrayModel("Bern,Chur")}, {"Chur"}});
        new SelectionTracker(geo, new ValueIndex(shared.getColumn(0), new NaturalComparator()), new DataModel(shared), new RowFilter2(shared));
        // This second test instance supplies its own GeoModel and regions, so what one tracker
        // marks cannot show up on the map the other watches.
        RegionTrackingTest other = new RegionTrackingTest();
        new CountingFilter(other.geo, new GroupedItemModel(shared.getColumn(0)), new DefaultSelectionModel(shared), new DefaultRowFilter(shared));

        // Row 1, selected with Bern, marks Chur until Bern's deselection takes it away again.
        for (RegionTrackingTest map : new RegionTrackingTest[] {this, other}) {
            // Bern's rows here are 0 and 1, and row 1 also names Chur, so selecting Bern marks
            // Chur. Deselecting Bern leaves Chur with no selected row.
            map.geo.setSelected(this, 1, "Bern", true);
            assertTrue(map.regions.getItem(1, "Chur").isVisible());
            map.geo.setSelected(this, 1, "Bern", false);
            assertFalse(map.regions.getItem(1, "Chur").isVisible());
        }
    }

    @Test
    void countTrackerHighlightsARegionWhileAllItsRowsAreFilteredOut() {
        RowFilter2 filter = new RowFilter2(data);
        // The tracker listens to the filter directly; no selection model takes part.
        new CountTracker(geo, index, filter);

        // With only row 0 out, Bern still has row 2, so it is not highlighted. Adding row 2 leaves
        // Bern with no row, and taking row 0 out of the filter again ends the highlight.
        filter.addElement(this, 0);
        assertFalse(regions.getItem(1, "Bern").isHighlighted());
        filter.addElement(this, 2);
        assertTrue(regions.getItem(1, "Bern").isHighlighted());
        filter.removeElement(this, 0);
        assertFalse(regions.getItem(1, "Bern").isHighlighted());
    }
}
