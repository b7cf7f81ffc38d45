/*
 * Builds the content of a SummaryStep from its dataset's data source and installs it on the step.
 * SummaryStep.scheduleBuild runs it on the Swing event thread. It writes the step's dataModel,
 * statisticsTable and rawTable fields, which stay null until it runs, and calls setContent as its
 * last step.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.distiller.v3.TableFactory;
import com.daltevex.data.DataModelTable;
import com.daltevex.data.DataSource;
import com.daltevex.data.DataTableModel;
import com.daltevex.data.properties.PropertyTables;
import com.daltevex.database.DatabaseModel;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.OverlayLayout;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

class BuildPanelTask implements Runnable {
    final SummaryStep panel;

    BuildPanelTask(SummaryStep summaryStep) {
        panel = summaryStep;
    }

    public void run() {
        final JPanel content = new JXPanel();
        content.setOpaque(true);
        content.setLayout(new OverlayLayout(content));

        // dataModel is the table that applyDataModel later copies back into the dataset when Next
        // is pressed, so it must be set here before that button is useful.
        panel.dataModel = new DataModelTable(panel.dataset.getDataSource());
        final DataTableModel dataModel2 = new DataTableModel(panel.dataModel);
        panel.statisticsTable = TableFactory.createTable(dataModel2);
        panel.statisticsTable.setHorizontalScrollEnabled(true);

        final TableModel statisticsModel = panel.createStatisticsModel(panel.dataset.getDataSource());
        panel.rawTable = TableFactory.createTable(statisticsModel);

        JTabbedPane tabbedPane = new JTabbedPane();
        // Go by the models, not the field names: the "Statistics" tab shows rawTable, built from
        // createStatisticsModel, while the "Raw" tab shows statisticsTable, which holds the data
        // rows.
        tabbedPane.add("Statistics", new JScrollPane(panel.rawTable));
        tabbedPane.add("Raw", new JScrollPane(panel.statisticsTable));
        if (panel.advanced) {
            final DataSource propertiesDataSource = PropertyTables.createPropertyTable(panel.dataset.getDataSource());
            tabbedPane.add("Properties", new JScrollPane(new JXTable(new DataTableModel(propertiesDataSource))));
            final DatabaseModel model = panel.dataset.getDatabase();
            // Advanced mode also prints every database entry to standard error, one println per
            // entry.
            for (int i = 0; i < model.getEntryCount(); i++) {
                System.err.println(model.getEntry(i));
            }
        }
        content.add(tabbedPane);

        content.validate();
        // packAll sizes the data table's columns to their contents after the panel has been
        // validated; setContent comes last so the step receives the finished panel.
        panel.statisticsTable.packAll();
        panel.setContent(content);
    }
}
