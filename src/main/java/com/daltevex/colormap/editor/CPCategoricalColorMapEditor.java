/*
 * Builds a panel that shows a categorical color map as a two-column table of assigned values and
 * their colors, with sliders for brightness and saturation and a picker for the missing-values
 * color. The constructor only creates and lays out the widgets, so setColorMap must be called
 * afterwards to give the table a model and bind the controls. setColorMap wraps the map in a
 * ColorMapDataFrame and hands it to the table. Color edits flow back to the map through that
 * frame. Map changes come back as a data frame change event that also drops the frame's cached row
 * index.
 */
package com.daltevex.colormap.editor;

import com.daltevex.colormap.ColorMapEvent;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.CPVerticalFlowPanel;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.AbstractMutableDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;
import com.daltevex.table.Table;
import com.daltevex.table.TableFactory;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;

public class CPCategoricalColorMapEditor<Component, Color> extends AbstractCategoricalColorMapEditor<Component, Color> {

    private final CPFactory<Component, ?, ?, Color> factory;
    private final ColorMapFactory<Color> colorMapFactory;

    private CPVerticalFlowPanel<Component> mainPanel;

    private CPButton<Component> generateButton;

    private Table<Component, Color, ?, Integer, String, Object> table;

    private CPColorPicker<Component, Color> nullColorPicker;

    private CPButton<Component> resetButton;

    private CPSlider<Component> brightnessSlider;

    private CPSlider<Component> saturationSlider;

    public CPCategoricalColorMapEditor(CPFactory<Component, ?, ?, Color> factory, ColorMapFactory<Color> colorMapFactory, TableFactory<Component, Color> tableFactory) {
        
        // Initialize instance variables
        this.factory = factory;
        this.colorMapFactory = colorMapFactory;

        // Initialize components
        mainPanel = factory.createVerticalFlowPanel();
        CPFormPanel panel = factory.createFormPanel();
        generateButton = factory.createButton("Generate");
        // The table has no model until setColorMap supplies one.
        table = tableFactory.createTable();
        table.setColumnResizePolicy(Table.ColumnResizePolicy.Constrained);
        table.setPrefHeight(200);
        nullColorPicker = factory.createColorPicker();
        resetButton = factory.createButton("Reset");
        brightnessSlider = factory.createSlider();
        // Both sliders span -150 to 150, and once bound in setColorMap they read and write the
        // map's brightness and saturation properties directly.
        brightnessSlider.setMinimum(-150);
        brightnessSlider.setMaximum(150);
        saturationSlider = factory.createSlider();
        saturationSlider.setMinimum(-150);
        saturationSlider.setMaximum(150);

        // Add components
        mainPanel.add(table);
        panel.add(factory.createLabel("Brightness:"), brightnessSlider);
        panel.add(factory.createLabel("Saturation:"), saturationSlider);
        panel.add(factory.createLabel("Missing Values Color:"), nullColorPicker);
        mainPanel.add(panel);

    }

    @Override
    public void setColorMap(final MutableColorMap<Color> colorMap, final Class type) {
        // Each call builds a fresh data frame and visual around the given map, and type becomes
        // the class reported for the Value column.
        final ColorMapDataFrame dataFrame = new ColorMapDataFrame(colorMap, type);
        final SimpleVisualObjects objectData = new SimpleVisualObjects(dataFrame);
        final SimpleVisual visual = new SimpleVisual(objectData, new SimpleColorMapping(colorMapFactory, dataFrame));

        table.setModel(dataFrame, visual);
        // The key matches the second column name in the data frame's column index, the one that
        // holds each value's color.
        table.setCellRenderer("Color", new a(factory, dataFrame));

        // Binding after the model is set means these controls edit the same map the table shows,
        // and a later call rebinds them to the new map.
        nullColorPicker.setProperty(colorMap.nullColorProperty());
        brightnessSlider.setProperty(colorMap.brightnessProperty());
        saturationSlider.setProperty(colorMap.saturationProperty());
    }

    @Override
    public void setStyleClass(final String... classes) {
        mainPanel.setStyleClass(classes);
    }

    @Override
    public Component getNativeComponent() {
        return mainPanel.getNativeComponent();
    }

    /**
     * Adapts the map to the table: row r is the r-th element of getAssignedValues() in that
     * collection's iteration order, column 0 holds the value and column 1 its color.
     */
    private static final class ColorMapDataFrame<Color> extends AbstractMutableDataFrame<Integer, String, Object> {

        private MutableColorMap colorMap;
        private final Class valueClass;

        private final DefaultUniqueIndex<String> columnIndex = new DefaultUniqueIndex<String>("Value", "Color");
        /**
         * Built lazily by getRowIndex and reset to null on every map change, so the row range
         * follows the current number of assigned values.
         */
        private IntegerRangeUniqueIndex rowIndex = null;

        /**
         * Held in a field so the frame itself keeps a reference to the listener it registers
         * through addWeakColorMapListener; the full change event makes the table reload all rows.
         */
        private ColorMapListener listener = new ColorMapListener() {

            @Override
            public void colorMapChanged(final ColorMapEvent e) {
                rowIndex = null;
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }
        };

        private ColorMapDataFrame(final MutableColorMap colorMap, Class valueClass) {
            super();

            this.colorMap = colorMap;
            this.valueClass = valueClass;

            colorMap.addWeakColorMapListener(listener);
        }

        @Override
        public UniqueIndex<Integer> getRowIndex() {
            if (rowIndex == null) {
                // With 3 assigned values this builds the row range 0 to 2.
                rowIndex = new IntegerRangeUniqueIndex(0, getRowCount()-1);
            }
            return rowIndex;
        }

        @Override
        public UniqueIndex<String> getColumnIndex() {
            return columnIndex;
        }

        @Override
        public int getRowCount() {
            // Asks the map on each call, so the count is current even while rowIndex is still
            // cached.
            return colorMap.getAssignedValues().size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public void setValueAt(final Integer rowKey, final String columnKey, final Object value) {
            // Row keys become positions through the row index, and the column keys Value and Color
            // become 0 and 1.
            final int row = getRowIndex().getAddress(rowKey);
            final int column = getColumnIndex().getAddress(columnKey);

            // Only the Color column writes back to the map; an edit to the Value column is
            // ignored.
            switch (column) {
                case 1:
                    // The assigned values are copied to a new array on each call, and the row
                    // position picks the same value only while that collection keeps its order.
                    colorMap.setColor(colorMap.getAssignedValues().toArray()[row], (CPColor) value);
                    break;
                default:
                    break;
            }
        }

        @Override
        public DataFrame join(final Series joinedSeries, final String[] columnNames) {
            return null;
        }

        @Override
        public Series getRow(final Integer rowKey) {
            return null;
        }

        @Override
        public Object getValueAt(final Integer rowKey, final String columnKey) {
            final int row = getRowIndex().getAddress(rowKey);
            final int column = getColumnIndex().getAddress(columnKey);

            switch (column) {
                case 0:
                    // Each cell read copies the assigned values to an array, so one read costs
                    // time in proportion to the number of values.
                    return colorMap.getAssignedValues().toArray()[row];
                case 1:
                    return colorMap.getColor(colorMap.getAssignedValues().toArray()[row]);
                default:
                    return null;
            }
        }

        @Override
        public Class getColumnClass(final String columnKey) {
            final int column = getColumnIndex().getAddress(columnKey);

            switch (column) {
                case 0:
                    // The Value column reports the class given to setColorMap, and the Color
                    // column always reports CPColor.
                    return valueClass;
                case 1:
                    return CPColor.class;
                default:
                    return null;
            }
        }

        @Override
        public Class getRowClass(final Integer rowKey) {
            return null;
        }
    }

}
