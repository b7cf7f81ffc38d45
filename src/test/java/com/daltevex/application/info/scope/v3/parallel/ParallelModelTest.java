/*
 * Checks the parallel model built from a configuration table over a data matrix. Configuration
 * rows name data columns with a group header and titles, optionally one per language; a row naming
 * a column the data lacks is dropped. Axis bounds come from the data unless the configuration
 * gives a Max. After a language change the labels follow the new locale and listeners are told
 * once. The arguments given as null are not used by this test.
 */
package com.daltevex.application.info.scope.v3.parallel;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.matrix.TableMatrix;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.resources.LocaleResources;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The parallel view's model, built as the dataset models build it: a "parallel" configuration
 * table over the data matrix.
 */
class ParallelModelTest {

    @Test
    void configuredColumnsBecomeGroupedAxesAndFollowTheLanguage() {
        MutableDataTable data = table(new Object[] {"price", "size", "rank"}, new Object[][] {
                {2.0, 10.0, 1.0}, {4.0, 30.0, 3.0}, {6.0, 20.0, 2.0}});
        // The "absent" row names no data column; only the size row gives a Max.
        MutableDataTable config = table(new Object[] {"HeaderName", "Header", "ColumnName", "ColumnTitle", "ColumnTitle_fr", "Max"}, new Object[][] {
                {"money", "Money", "price", "Price", "Prix", null},
                {"money", "Money", "size", "Size", "Taille", 50.0},
                {"other", "Other", "absent", "Absent", "Absent", null},
                {"other", "Other", "rank", "Rank", "Rang", null}});
        // Titles start in English; ColumnTitle_fr is used only after the switch to French below.
        LocaleResources resources = LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH, InfoScopeResource.getPersistentKeys());

        ParallelModel model = new ParallelModel(config, new TableMatrix(data), null, null, null, null, null, resources);

        // The column missing from the data is left out; the views lie between neighbouring axes.
        assertEquals(3, model.getItemCount());
        // Three axes (price, size, rank) leave two columns between neighbouring axes.
        assertEquals(2, model.getColumnCount());
        assertEquals(2, model.getRowLimit());
        assertEquals(2, model.getRank(0));
        assertEquals(1, model.getRank(1));
        assertEquals("Other", model.getTooltip(1));
        // Axis 2 is rank, the last configured column that the data has, because absent is skipped.
        assertEquals("rank", model.getValue(2));

        // Ranges come from the data unless the configuration gives a bound.
        assertEquals(2.0, model.getAxis(0).getMinBound());
        // The price values 2, 4 and 6 give the bounds 2 and 6.
        assertEquals(6.0, model.getAxis(0).getMaxBound());
        // The configured Max of 50 wins over the largest size in the data, 30.
        assertEquals(50.0, model.getAxis(1).getMaxBound());
        // Column 0 joins price and size, so its second value for row 1 is that row's size, 30;
        // column 1 joins size and rank, giving rank 3.
        assertEquals(30.0, model.getColumn(0).getSecond(1));
        assertEquals(3.0, model.getColumn(1).getSecond(1));

        int[] refreshed = new int[1];
        // The one-element array lets the listener lambda count calls.
        model.addListener(() -> refreshed[0]++);
        resources.setLocale(Locale.FRENCH);
        assertEquals("Taille", model.getLabel(1));
        // One locale change must cause exactly one refresh.
        assertEquals(1, refreshed[0]);
    }
}
