/*
 * Builds a panel for editing a color map backed by a custom palette: a table of thresholds and
 * colors, radio buttons for the palette mode, brightness and saturation sliders, and pickers with
 * check boxes for the overflow, underflow and missing-values colors. setColorMap wraps the map's
 * CustomPalette in a PaletteDataFrame, makes the Threshold column editable with a decimal format,
 * and binds each control to a property of the map or palette. The data frame converts between
 * palette fractions and values in the numeric min to max range. It also lists one trailing empty
 * row that adds a palette entry when its threshold is filled in. Palette change events drop the
 * frame's cached row index and make the table reload.
 */
package com.daltevex.colormap.editor;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.common.collection.Iterables;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.PropertySingleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPOverlayPanel;
import com.daltevex.crossplatform.CPRadioButtons;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.CPVerticalFlowPanel;
import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.molap.dataframe.AbstractMutableDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.PaletteEvent;
import com.daltevex.palette.PaletteListener;
import com.daltevex.table.Table;
import com.daltevex.table.TableFactory;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;

import java.util.Date;

public class CPCustomColorMapEditor<Component,Color> extends AbstractCustomColorMapEditor<Component, Color> {

    private final CPFactory<Component, ?, ?, Color> factory;
    private final ColorMapFactory<Color> colorMapFactory;
    private MutableSingleSelection<CustomPalette.Mode> modeSelection = (MutableSingleSelection)new SimpleSingleSelection(null);

    private CPVerticalFlowPanel<Component> mainPanel;

    private CPRadioButtons<Component, CustomPalette.Mode> modeRadioButtons;

    private CPColorPicker<Component, Color> underColorPicker;
    private CPColorPicker<Component, Color> overColorPicker;
    private CPColorPicker<Component, Color> nullColorPicker;

    private Table<Component, Color, ?, Integer, String, Object> table;

    private CPOverlayPanel<Component, Component> overlayPanel;

    private CPSlider<Component> brightnessSlider;

    private CPSlider<Component> saturationSlider;

    private CPCheckBox<Component> overColorCheckBox;
    private CPCheckBox<Component> underColorCheckBox;

    public CPCustomColorMapEditor(CPFactory<Component, ?, ?, Color> factory, ColorMapFactory<Color> colorMapFactory, TableFactory<Component, Color> tableFactory) {

        // Initialize instance variables
        this.factory = factory;
        this.colorMapFactory = colorMapFactory;

        // Initialize components
        mainPanel = factory.createVerticalFlowPanel();
        CPFormPanel panel = factory.createFormPanel();
        // One radio button per CustomPalette.Mode constant, in declaration order.
        modeRadioButtons = factory.createRadioButtons(Iterables.forArray(CustomPalette.Mode.values()));
        underColorPicker = factory.createColorPicker();
        overColorPicker = factory.createColorPicker();
        nullColorPicker = factory.createColorPicker();
        table = tableFactory.createTable();
        table.setColumnResizePolicy(Table.ColumnResizePolicy.Constrained);
        table.setPrefHeight(200);
        overlayPanel = factory.createOverlayPanel();
        brightnessSlider = factory.createSlider();
        brightnessSlider.setMinimum(-150);
        brightnessSlider.setMaximum(150);
        saturationSlider = factory.createSlider();
        saturationSlider.setMinimum(-150);
        saturationSlider.setMaximum(150);
        // These check boxes serve as the labels of the overflow and underflow pickers and are
        // later bound to the map's overColorSet and underColorSet properties.
        overColorCheckBox = factory.createCheckBox("Overflow Color:", null);
        underColorCheckBox = factory.createCheckBox("Underflow Color:", null);

        // Add components
        mainPanel.add(table);
        panel.add(null, modeRadioButtons);
        panel.add(factory.createLabel("Brightness:"), brightnessSlider);
        panel.add(factory.createLabel("Saturation:"), saturationSlider);
        panel.add(overColorCheckBox, overColorPicker);
        panel.add(underColorCheckBox, underColorPicker);
        panel.add(factory.createLabel("Missing Values Color:"), nullColorPicker);
        mainPanel.add(panel);
    }

    @Override
    public void setColorMap(final MutableColorMap<Color> colorMap, final Class type, final Number numericMin, final Number numericMax, final CPFormat format) {
        // Kept in the inherited fields before the table model is built from them.
        this.colorMap = colorMap;
        this.min = numericMin;
        this.max = numericMax;

        // The casts need the factory to also be a CPColorFactory and the map's palette to be a
        // CustomPalette, otherwise a ClassCastException is thrown here. The numeric bounds let the
        // frame convert thresholds to and from palette fractions.
        final PaletteDataFrame dataFrame = new PaletteDataFrame((CPColorFactory) factory, (CustomPalette) colorMap.getPalette(), type, numericMin, numericMax);
        final SimpleVisualObjects objectData = new SimpleVisualObjects(dataFrame);
        final SimpleVisual visual = new SimpleVisual(objectData, new SimpleColorMapping(colorMapFactory, dataFrame));

        table.setModel(dataFrame, visual);
        table.setCellRenderer("Color", new a(factory, dataFrame));

        table.setEditable(true);
        // Only the Threshold column gets an editor; its decimal format is made once per
        // setColorMap call and returned for every threshold cell.
        table.setCellEditor("Threshold", new Table.CellEditor() {

            private CPFormat format = factory.getFormatFactory().createDecimalFormat();

            @Override
            public CPFormat getFormat() {
                return format;
            }

            @Override
            public boolean isEditable(final Object rowKey, final Object columnKey, final Object value) {
                // Every threshold cell may be edited, including the trailing placeholder row,
                // which is how new entries are added.
                return true;
            }
        });

        // The selection is backed directly by the palette's mode property, so picking a button
        // changes the palette mode.
        modeRadioButtons.setSelection(new PropertySingleSelection(((CustomPalette) colorMap.getPalette()).modeProperty()));
        underColorPicker.setProperty(colorMap.underColorProperty());
        nullColorPicker.setProperty(colorMap.nullColorProperty());
        overColorPicker.setProperty(colorMap.overColorProperty());
        underColorCheckBox.setProperty(colorMap.underColorSetProperty());
        overColorCheckBox.setProperty(colorMap.overColorSetProperty());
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
     * Presents the palette entries as rows in the order of getEntries(), plus one trailing
     * placeholder row; column 0 is the threshold and column 1 the color.
     */
    private static final class PaletteDataFrame<Color> extends AbstractMutableDataFrame<Integer, String, Object> {

        private final CPColorFactory<Color> colorFactory;
        private final CustomPalette<Color> palette;
        private final Class valueClass;
        /**
         * Bounds of the value range; if either is null, thresholds are shown and entered as raw
         * palette fractions.
         */
        private Number min;
        private Number max;

        private final DefaultUniqueIndex<String> columnIndex = new DefaultUniqueIndex<String>("Threshold", "Color");
        /**
         * Built lazily and reset to null whenever the palette changes, so the row range tracks the
         * number of entries plus the placeholder.
         */
        private IntegerRangeUniqueIndex rowIndex = null;

        private PaletteDataFrame(final CPColorFactory<Color> colorFactory, final CustomPalette<Color> palette, final Class valueClass, final Number min, final Number max) {
            super();

            this.colorFactory = colorFactory;
            this.palette = palette;
            this.valueClass = valueClass;
            this.min = min;
            this.max = max;

            // Registered for the frame's lifetime; the full change event tells the table to reload
            // every row after any palette edit.
            palette.addPaletteListener(new PaletteListener() {
                @Override
                public void paletteChanged(final PaletteEvent e) {
                    rowIndex = null;
                    notifyDataFrameChanged(new DataFrameEvent(null, null, true));
                }
            });
        }

        @Override
        public UniqueIndex<Integer> getRowIndex() {
            if (rowIndex == null) {
                // With 3 palette entries there are 4 rows, so this builds the range 0 to 3.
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
            // The extra row is the placeholder returned by entry() for the first position past the
            // entries.
            return palette.getEntries().size() + 1;
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        /**
         * Rows past the last entry get a new transparent white entry with fraction NaN. setValueAt
         * and getValueAt treat that NaN as the mark of the placeholder row.
         */
        private InterpolatedPalette.Entry<Color> entry(final int row) {
            if (row < palette.getEntries().size()) {
                return (InterpolatedPalette.Entry<Color>) palette.getEntries().toArray()[row];
            } else {
                return new InterpolatedPalette.Entry<Color>(Double.NaN, colorFactory.createRGBAColor(255, 255, 255, 0));
            }
        }

        @Override
        public void setValueAt(final Integer rowKey, final String columnKey, final Object value) {
            final int row = getRowIndex().getAddress(rowKey);
            final int column = getColumnIndex().getAddress(columnKey);

            switch (column) {
                case 0:
                    // The old fraction's color is set to null before a color is set at the new
                    // fraction, so a threshold edit moves the entry rather than copying it. For
                    // the placeholder this first call uses NaN.
                    InterpolatedPalette.Entry entry = entry(row);
                    palette.setColor(entry.getFraction(), null);
                    // A null value, or one that is neither a Number nor a Date, stops after that
                    // first call.
                    if (value != null && (value instanceof Number || value instanceof Date)) {
                        CPColor color;
                        double number;
                        if (value instanceof Date) {
                            // A Date threshold is converted to its millisecond time before being
                            // scaled like any number.
                            number = ((Date) value).getTime();
                        } else {
                            number = ((Number) value).doubleValue();
                        }
                        // Converts a value to a palette fraction. With min=10 and max=20, the
                        // value 15 gives (15-10)/(20-10)=0.5. With no bounds the value is used as
                        // the fraction, and if they are equal the result is infinite or NaN.
                        final double fraction = min == null || max == null ? number : (number-min.doubleValue()) / (max.doubleValue()-min.doubleValue());
                        // A new entry made from the placeholder takes the color the palette
                        // already shows at that fraction. An existing entry keeps its own color.
                        if (Double.isNaN(entry.getFraction()) && (color = palette.getColor(fraction)) != null) {
                            palette.setColor(fraction, color);
                        } else {
                            palette.setColor(fraction, entry.getColor());
                        }
                    }
                    break;
                case 1:
                    // A color edit keeps the row's fraction and replaces only its color, so on the
                    // placeholder row it uses NaN as the fraction.
                    entry = entry(row);
                    palette.setColor(entry.getFraction(), (CPColor) value);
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
                    double fraction;
                    // Reverses the conversion in setValueAt: with min=0 and max=200, fraction 0.25
                    // shows as 0.25*(200-0)+0=50.0. The placeholder's NaN fraction shows as an
                    // empty cell.
                    if (!Double.isNaN(fraction = entry(row).getFraction())) {
                        return min == null || max == null ? fraction : fraction*(max.doubleValue()-min.doubleValue()) + min.doubleValue();
                    } else {
                        return null;
                    }
                case 1:
                    if (palette.getMode() == CustomPalette.Mode.Bands && row == palette.getEntries().size()-1) {
                        return new InterpolatedPalette.Entry<Color>(Double.NaN, colorFactory.createRGBAColor(255, 255, 255, 0));
                    } else {
                        return entry(row).getColor();
                    }
                default:
                    return null;
            }
        }

        @Override
        public Class getColumnClass(final String columnKey) {
            final int column = getColumnIndex().getAddress(columnKey);

            switch (column) {
                case 0:
                    // The Threshold column reports the class given to setColorMap, and the Color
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
            return Object.class;
        }
    }

}
