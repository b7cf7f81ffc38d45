/*
 * Builds the v3 table view's models straight from data tables and checks two behaviours. First, a
 * configuration table that names a column the data lacks. Second, a model and a row filter that
 * have been disposed and must then ignore later changes to the dataset's shared filter, color and
 * highlight models. The second test waits past the refresh delays and flushes the event queue
 * before asserting that nothing reached the table.
 */
package com.daltevex.application.info.scope.v3.table;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.info.model.DatasetModel;
import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.data.MutableDataTable;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.resources.LocaleResources;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.junit.jupiter.api.Test;

/**
 * The table view's models, built as the dataset models build them: a "table" configuration table
 * over the data.
 */
class TableModelTest {

    /**
     * Shared English resources built once for both tests, with the same bundle name, class and
     * persistent keys that InfoScope uses.
     */
    private static final LocaleResources RESOURCES = LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH, InfoScopeResource.getPersistentKeys());

    @Test
    void aConfiguredColumnMissingFromTheDataIsNoTableColumn() {
        MutableDataTable data = table(new Object[] {"City", "Population"}, new Object[][] {{"Bern", 134794.0}, {"Basel", 171017.0}});
        // Three configuration rows, but "Region" does not exist in the data, so the expected model
        // keeps only the two data columns.
        MutableDataTable config = table(new Object[] {"ColumnName", "ColumnTitle", "Pattern", "Format"}, new Object[][] {
                {"City", "Town", null, null}, {"Region", "Region", null, null}, {"Population", "Inhabitants", "#,##0", "decimal"}});

        // Only the configuration, the data and the resources matter here, so the five other
        // arguments are null.
        ColumnConfig columns = new ColumnConfig(config, data, null, null, null, null, null, RESOURCES);

        // Three configured rows minus the missing "Region" leave two columns, so index 1 is
        // Population, taken in configuration order.
        assertEquals(2, columns.getColumnCount());
        assertEquals("Inhabitants", columns.columnTitle(1));
        // Row 1 of the data is Basel, so the column's values are read from the data table, not
        // from the configuration.
        assertEquals(171017.0, columns.getColumnValues(1).getValueAt(1));
        // The pattern "#,##0" groups thousands, so 171017.0 formats as "171,017" with no decimals.
        assertEquals("171,017", columns.getFormat(1).format(171017.0));
    }

    @Test
    void aDisposedTableNoLongerFollowsTheDatasetsModels() throws Exception {
        DatasetModel dataset = new DatasetModel(RESOURCES, table(new Object[] {"City", "Population"}, new Class[] {String.class, Double.class},
                new Object[][] {{"Bern", 134794.0}, {"Basel", 171017.0}}));
        // As the table view builds them
        TableModel model = new TableModel(dataset.getRawData(), dataset.getTableView(), dataset.getRowColors(),
                dataset.getRowSelection(), dataset.getRowFilter(), dataset.getRowHighlight());
        // Wraps the dataset's row filter model the way the view does, so it can be placed in the
        // JXTable's filter pipeline.
        RowFilter filter = new RowFilter(dataset.getRowFilter());
        JXTable table = new JXTable(model);
        table.setFilters(new FilterPipeline(new Filter[] {filter}));
        // Records every event the model fires after disposal; the test expects this list to stay
        // empty.
        List<TableModelEvent> events = new ArrayList<>();
        model.addTableModelListener(events::add);

        // Both are disposed before the shared models change, so any reaction afterwards would show
        // a listener left attached.
        model.dispose();
        filter.dispose();
        // Each of these three changes would otherwise schedule a refresh of the model or of the
        // filter.
        dataset.getRowFilter().addFilter(this, 0);
        dataset.getRowColors().setColor(1, Color.RED);
        dataset.getRowHighlight().setValue(this, 1);
        // Longer than the delays of the model's and the filter's refresh
        Thread.sleep(800);
        // An empty task run with invokeAndWait returns only after the events queued earlier on the
        // event thread have run.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(List.of(), events);
        // Both rows are still visible, which shows the filter on row 0 never reached the table.
        assertEquals(2, table.getRowCount());
    }
}
