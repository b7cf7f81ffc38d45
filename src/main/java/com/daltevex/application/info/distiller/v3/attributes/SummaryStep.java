/*
 * Wizard screen that shows a dataset's data source as a raw table and a per-column statistics
 * table, with Update and Clean buttons added in advanced mode. setDataset stores the dataset and
 * schedules BuildPanelTask on the Swing event thread. That task fills dataModel and the two
 * tables, which are null until it runs. Next copies dataModel back into the dataset through
 * applyDataModel before navigating, and the helper listeners reach the package-visible fields
 * directly.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v2.DistillerModel;
import com.daltevex.data.ColumnCollection;
import com.daltevex.data.DataModelTable;
import com.daltevex.data.DataSource;
import com.daltevex.data.DataTableModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.column.ArrayColumn;
import com.daltevex.data.column.ColumnNamesColumn;
import com.daltevex.data.column.ColumnTypesColumn;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.column.DataColumn;
import com.daltevex.data.statistics.numeric.ColumnNumericValues;
import com.daltevex.data.statistics.numeric.NumericStatistics;
import com.daltevex.data.statistics.numeric.NumericValues;
import com.daltevex.util.wizard.ScreenPanel;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

public class SummaryStep extends ScreenPanel {
    private JButton nextButton;
    private JButton previousButton;
    DistillerModel dataset;
    JXTable statisticsTable;
    JXTable rawTable;
    DataModelTable dataModel;
    /**
     * Fixed at construction; it decides both the extra buttons here and the Properties tab in
     * BuildPanelTask.
     */
    final boolean advanced;

    public SummaryStep(JFrame owner, boolean advanced) {
        this.advanced = advanced;
        this.nextButton = new JButton("Next >");
        this.previousButton = new JButton("< Previous");
        addButton(previousButton);
        addButton(nextButton);
        // Update opens a file chooser owned by the given frame; Clean calls the database's clean
        // method.
        if (advanced) {
            final JButton load = new JButton("Update...");
            load.addActionListener(new OpenFileListener(this, owner));
            addButton(load);
            final JButton clean = new JButton("Clean");
            clean.addActionListener(new CleanActionListener(this));
            addButton(clean);
        }
        nextButton.addActionListener(new NextActionListener(this));
        previousButton.addActionListener(new PreviousActionListener(this));
    }

    public void setDataset(DistillerModel dataset) {
        this.dataset = dataset;
        scheduleBuild();
    }

    /**
     * Does nothing while dataModel is null, which is the case if Next is pressed before
     * BuildPanelTask has run.
     */
    final void applyDataModel() {
        if (dataModel != null) {
            dataset.setDataSource(new SimpleDataModel(dataModel));
        }
    }

    private void scheduleBuild() {
        // invokeLater defers the build to the event thread, so setDataset returns before the
        // tables exist.
        SwingUtilities.invokeLater(new BuildPanelTask(this));
    }

    /**
     * Builds a table with one row per input column, giving that column's name, type, minimum,
     * mean, maximum and missing-value count. Minimum, mean and maximum stay null for columns whose
     * type is not a Number.
     */
    TableModel createStatisticsModel(DataSource input) {
        DataTableModel tableModel;
        // These two columns supply each input column's name and type, and they become the first
        // two result columns.
        final ColumnNamesColumn dataTable = new ColumnNamesColumn(input);
        final ColumnTypesColumn dataRows = new ColumnTypesColumn(input);

        // Each array has one slot per input column, so row i of the result describes input column
        // i.
        final DataColumn min = new ArrayColumn("Minimum", Double.class, new Double[input.getColumnCount()], false);
        final DataColumn avg = new ArrayColumn("Mean", Double.class, new Double[input.getColumnCount()], false);
        final DataColumn max = new ArrayColumn("Maximum", Double.class, new Double[input.getColumnCount()], false);
        final DataColumn missingValues = new ArrayColumn("Missing values", Integer.class, new Integer[input.getColumnCount()], false);
        for (int i = 0; i < input.getColumnCount(); i++) {
            final DataColumn dataColumn = input.getColumn(i);
            if (Number.class.isAssignableFrom(dataColumn.getType())) {
                final NumericValues aggregates = new ColumnNumericValues(dataColumn);
                min.setValue(i, new Double(NumericStatistics.minimum(aggregates)));
                // Mean is the sum divided by the valid count: the values 2 and 4 plus one missing
                // value give 6 / 2 = 3.0.
                avg.setValue(i, new Double(NumericStatistics.sum(aggregates) / NumericStatistics.validCount(aggregates)));
                max.setValue(i, new Double(NumericStatistics.maximum(aggregates)));
                // Missing values are the total size minus the valid count, so 3 - 2 = 1 in that
                // example.
                missingValues.setValue(i, new Integer(aggregates.size() - NumericStatistics.validCount(aggregates)));
            } else {
                // Non-numeric columns get only a missing count, computed from the row count and
                // ColumnValues.countValid.
                missingValues.setValue(i, new Integer(dataColumn.getRowCount() - ColumnValues.countValid(dataColumn)));
            }
        }

        ColumnCollection columns = new ColumnCollection();
        columns.addColumn(dataTable);
        columns.addColumn(dataRows);
        columns.addColumn(min);
        columns.addColumn(avg);
        columns.addColumn(max);
        columns.addColumn(missingValues);

        tableModel = new DataTableModel(columns);
        return tableModel;
    }

    public DistillerModel getDataset() {
        return dataset;
    }
}
