package com.daltevex.application.info.scope.v3.table;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.data.MutableDataTable;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.resources.LocaleResources;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The table view's models, built as the dataset models build them: a "table" configuration table
 * over the data.
 */
class TableModelTest {

    private static final LocaleResources RESOURCES = LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH, InfoScopeResource.getPersistentKeys());

    @Test
    void aConfiguredColumnMissingFromTheDataIsNoTableColumn() {
        MutableDataTable data = table(new Object[] {"City", "Population"}, new Object[][] {{"Bern", 134794.0}, {"Basel", 171017.0}});
        MutableDataTable config = table(new Object[] {"ColumnName", "ColumnTitle", "Pattern", "Format"}, new Object[][] {
                {"City", "Town", null, null}, {"Region", "Region", null, null}, {"Population", "Inhabitants", "#,##0", "decimal"}});

        ColumnConfig columns = new ColumnConfig(config, data, null, null, null, null, null, RESOURCES);

        assertEquals(2, columns.getColumnCount());
        assertEquals("Inhabitants", columns.columnTitle(1));
        assertEquals(171017.0, columns.getColumnValues(1).getValueAt(1));
        assertEquals("171,017", columns.getFormat(1).format(171017.0));
    }
}
