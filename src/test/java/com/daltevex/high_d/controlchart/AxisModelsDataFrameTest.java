/*
 * Checks a data frame over axis models that offers every axis except the one chosen as x, and the
 * control chart built on such data. The first test wraps a three-city table in an axis group and
 * picks City as x through a single selection. It reads the column list and some cell values, then
 * moves the selection to Country and reads the columns again. The second test builds a control
 * chart over a table with one constant column and inspects its y axis.
 */
package com.daltevex.high_d.controlchart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class AxisModelsDataFrameTest {

    @Test
    void givesTheAxisValuesOfTheRowsForEveryAxisButX() {
        DataFrame<Integer, String, Object> table = new DefaultDataFrame<Integer, String, Object>(new DefaultTableModel(new Object[][]{
                {"Lyon", 513.0, "FR"}, {"Bern", 134.0, "CH"}, {"Nice", null, "FR"}},
                new Object[]{"City", "Population", "Country"}));
        DataFrame<Integer, String, Object> cities = new DefaultDataFrame<>(table, true);
        DefaultAxisGroupModel<Integer, String> axes = new DefaultAxisGroupModel<>(null, "Root", cities, null, null, null, null);
        SimpleSingleSelection<AxisModel<Integer, String>> x = new SimpleSingleSelection<>(axes.getAxisModel("City"));
        AxisModelsDataFrame<Integer, String> frame = new AxisModelsDataFrame<>(cities, axes, x);

        List<String> columns = new ArrayList<>();
        frame.columns().forEach(axis -> columns.add(axis.getName()));
        // Population and Country come in table order; City is left out because it is x.
        assertEquals(List.of("Population", "Country"), columns);

        // Numbers are their own axis values; texts stand at their place among the sorted values.
        AxisModel<Integer, String> population = axes.getAxisModel("Population");
        AxisModel<Integer, String> country = axes.getAxisModel("Country");
        assertEquals(513.0, frame.getValueAt(0, population));
        assertNull(frame.getValueAt(2, population));
        // The country texts FR, CH and FR sort as CH then FR, so FR stands at index 1 and CH at 0,
        // which these two assertions check.
        assertEquals(1, frame.getValueAt(0, country));
        assertEquals(0, frame.getValueAt(1, country));
        // Of 513 and 134 the minimum is 134; the missing population of Nice does not count.
        assertEquals(134.0, population.getMinimum());
        // Position 1.4 floors to index 1, which maps back to the text FR.
        assertEquals("FR", country.getOriginalFloorValue(1.4));

        // Choosing another axis as x gives the frame the other columns.
        x.setSelected(country);
        columns.clear();
        frame.columns().forEach(axis -> columns.add(axis.getName()));
        // With Country as x, City and Population remain, again in table order.
        assertEquals(List.of("City", "Population"), columns);
    }

    /** A constant column makes the covariance singular: the T2 axis then runs from 0 to 0 and has no values. */
    @Test
    void aControlChartOverAConstantColumnHasAnEmptyT2Axis() {
        DataFrame<Integer, String, Object> table = new DefaultDataFrame<Integer, String, Object>(new DefaultTableModel(new Object[][]{
                {8.0, 4.0, 18.0}, {4.0, 4.0, 24.0}, {4.0, 4.0, 33.0}},
                new Object[]{"Cylinders", "Wheels", "MPG"}));
        ControlChartScatterPlotModel<Color, Integer, String> chart = new ControlChartScatterPlotModel<>(SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), new DefaultDataFrame<>(table, true));

        // Wheels holds 4.0 in all three rows, so it is the constant column here.
        assertEquals(0.0, chart.getYAxisModel().getMaximum());
        assertNull(chart.getYAxisModel().getValue(0));
    }
}
