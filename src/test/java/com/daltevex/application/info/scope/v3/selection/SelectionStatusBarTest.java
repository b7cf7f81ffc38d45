/*
 * Checks the text of the status bar summary on a four-row table. The test selects rows 0 and 3,
 * filters out row 1 and gives the words for the plural and for "selected" through a property
 * store. It then polls the label until the expected text appears or 5000 ms pass, because the
 * update comes some time after the changes.
 */
package com.daltevex.application.info.scope.v3.selection;

import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.data.DataTable;
import com.daltevex.data.export.TableModelAdapter;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The status bar under the views counts the selected rows and the rows the filters let through,
 * in the words of the current language, once a burst of changes has settled.
 */
class SelectionStatusBarTest {

    @Test
    void countsSelectedAndActiveRowsInTheWordsOfTheLanguage() throws Exception {
        // This is four rows of one empty column; only the row count matters here.
        DataTable rows = new TableModelAdapter(new DefaultTableModel(4, 1));
        DefaultSelectionModel selection = new DefaultSelectionModel(rows);
        DefaultRowFilter filter = new DefaultRowFilter(rows);
        PropertyStoreImpl texts = new PropertyStoreImpl();
        texts.setProperty("selectionview.plural", "pays");
        texts.setProperty("selectionview.selected", "choisis");
        SelectionStatusBar statusBar = new SelectionStatusBar(selection, filter, texts, new SimpleRenderingHintsModel());
        // The summary is taken to be the bar's first child, a JLabel.
        JLabel summary = (JLabel) statusBar.getComponent(0);

        selection.select(this, 0);
        selection.select(this, 3);
        filter.addFilter(this, 1);

        // The percentages are 2 selected of 4 rows and 3 of 4 rows not filtered out; "active" is
        // not one of the two words set above.
        String expected = "2 pays choisis (50%), 3 pays active (75%)";
        for (int waited = 0; waited < 5000 && !expected.equals(summary.getText()); waited += 50) {
            Thread.sleep(50);
            // This empty task waits until events queued before it have run, so a label update
            // already posted is in place before the text is checked again.
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(expected, summary.getText());
    }
}
