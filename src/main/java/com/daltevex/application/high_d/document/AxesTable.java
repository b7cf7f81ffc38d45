/*
 * Wraps a table created by the table factory and shows the axes data frame in it, with one row per
 * axis. Only the Variable column, the axis name, is left visible. Style classes and the native
 * component are passed straight through to the wrapped table.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.table.Table;
import com.daltevex.table.TableFactory;
import com.daltevex.visual.Visual;

public class AxesTable<Component, Color, Row, Column> implements CPComponent<Component> {

    /**
     * The table's column keys are the AxesDataFrame.Column constants, and its row keys are the
     * axis columns.
     */
    private Table<Component, Color, ?, Column, AxesDataFrame.Column, Object> table;

    public AxesTable(CPFactory<Component, ?, ?, Color> factory, TableFactory<Component, Color> tableFactory, HighDFactory<?, Color, ?, ?, Row, Column, ?> highDFactory, AxesDataFrame<Row, Column> dataFrame, Visual<Color, Column, AxesDataFrame.Column> visual) {
        table = tableFactory.createTable();

        table.setColumnResizePolicy(Table.ColumnResizePolicy.Constrained);

        // The model is set before any columns are hidden, so the visibility calls below refer to
        // columns of this data frame.
        table.setModel(dataFrame, visual);

        // Ten of the eleven Column constants are hidden here, leaving only Variable. A constant
        // added to AxesDataFrame.Column gets no visibility call from this constructor.
        table.setColumnVisible(AxesDataFrame.Column.Categories, false);
        table.setColumnVisible(AxesDataFrame.Column.Visualizations, false);
        table.setColumnVisible(AxesDataFrame.Column.Table, false);
        table.setColumnVisible(AxesDataFrame.Column.Minimum, false);
        table.setColumnVisible(AxesDataFrame.Column.Maximum, false);
        table.setColumnVisible(AxesDataFrame.Column.Start, false);
        table.setColumnVisible(AxesDataFrame.Column.End, false);
        table.setColumnVisible(AxesDataFrame.Column.BinType, false);
        table.setColumnVisible(AxesDataFrame.Column.BinCount, false);
        table.setColumnVisible(AxesDataFrame.Column.ScaleTransform, false);
    }

    public void setStyleClass(String... styleClass) {
        table.setStyleClass(styleClass);
    }

    @Override
    public Component getNativeComponent() {
        return table.getNativeComponent();
    }
}
