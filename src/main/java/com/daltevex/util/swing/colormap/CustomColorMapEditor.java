package com.daltevex.util.swing.colormap;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.ColorCellEditor;
import com.jidesoft.grid.ColorCellRenderer;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.jide.MColorComboBox;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.PaletteEvent;
import com.daltevex.palette.PaletteListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Format;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.ButtonGroup;
import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.OverlayLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

@SuppressWarnings("unchecked")
public class CustomColorMapEditor {

    private EditorContext editorContext = new EditorContext("CustomColorMapEditor");
    private JPanel myMainPanel;
    private JButton generateColorsButton;
    private JRadioButton bandsRadioButton;
    private JRadioButton rampsRadioButton;
    private MColorComboBox underflowColor;
    private MColorComboBox overflowColor;
    private MColorComboBox missingValueColor;
    private JTable table;
    private JPanel colorMapPreviewContainer;
    private JSlider brightnessSlider;
    private JSlider saturationSlider;
    private JCheckBox overColorCheckBox;
    private JCheckBox underColorCheckBox;
    private MutableColorMap<Color> colorMap;
    private Number min;
    private Number max;
    private final ColormapView colormapView;

    final ItemListener underItemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            colorMap.setUnderColor(new SwingColor(underflowColor.getSelectedColor()));
        }
    };
    final ItemListener overItemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            colorMap.setOverColor(new SwingColor(overflowColor.getSelectedColor()));
        }
    };
    final ItemListener nullItemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            colorMap.setNullColor(new SwingColor(missingValueColor.getSelectedColor()));
        }
    };

    public CustomColorMapEditor(boolean includeLedend, boolean expertMode) {
        $$$setupUI$$$();

        underflowColor.addItemListener(underItemListener);
        overflowColor.addItemListener(overItemListener);
        missingValueColor.addItemListener(nullItemListener);
        underColorCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!underColorCheckBox.isSelected()) {
                    colorMap.setUnderColor(null);
                }
            }
        });
        overColorCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!overColorCheckBox.isSelected()) {
                    colorMap.setOverColor(null);
                }
            }
        });
        bandsRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                ((InterpolatedPalette)colorMap.getPalette()).setMode(InterpolatedPalette.Mode.Bands);
            }
        });
        rampsRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                ((InterpolatedPalette)colorMap.getPalette()).setMode(InterpolatedPalette.Mode.Ramps);
            }
        });
        brightnessSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                colorMap.setBrightness(brightnessSlider.getValue());
            }
        });
        saturationSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                colorMap.setSaturation(saturationSlider.getValue());
            }
        });

        colorMapPreviewContainer.setLayout(new OverlayLayout(colorMapPreviewContainer));

        colormapView = new ColormapView(expertMode);

        if (includeLedend) {
            colorMapPreviewContainer.add(colormapView);
        }
    }

    public JPanel getMainPanel() {
        return myMainPanel;
    }

    public void setColorMap(MutableColorMap<Color> colorMap, Class valueType, Number min, Number max, Format format) {
        if (this.colorMap != null) {
            this.colorMap.getPalette().removePaletteListener(paletteListener);
        }

        this.colorMap = colorMap;
        this.min = min;
        this.max = max;

        if (valueType != null && Number.class.isAssignableFrom(valueType)) {
            valueType = Double.class;
        }

        if (this.colorMap != null) {
            this.colorMap.getPalette().addPaletteListener(paletteListener);

            updateUnderOverEnabled();

            underColorCheckBox.setSelected(colorMap.isUnderflowColorSet());
            overColorCheckBox.setSelected(colorMap.isOverflowColorSet());
            underflowColor.setSelectedColor(colorMap.getUnderflowColor().getNativeColor());
            overflowColor.setSelectedColor(colorMap.getOverflowColor().getNativeColor());
            underflowColor.setEnabled(colorMap.isUnderflowColorSet());
            overflowColor.setEnabled(colorMap.isOverflowColorSet());
            missingValueColor.setSelectedColor(colorMap.getNullColor().getNativeColor());
            bandsRadioButton.setSelected(((InterpolatedPalette)colorMap.getPalette()).getMode() == InterpolatedPalette.Mode.Bands);
            rampsRadioButton.setSelected(((InterpolatedPalette)colorMap.getPalette()).getMode() == InterpolatedPalette.Mode.Ramps);
            brightnessSlider.setValue(colorMap.getBrightness());
            saturationSlider.setValue(colorMap.getSaturation());
            table.setModel(new ColorsTableModel((InterpolatedPalette) colorMap.getPalette(), valueType, min, max));

            ((SortableTableModel)((SortableTable)table).getModel()).setAutoResort(true);
            ((SortableTableModel)((SortableTable)table).getModel()).setMultiColumnSortable(false);
            ((SortableTableModel)((SortableTable)table).getModel()).sortColumn(0, true, false);

            colormapView.setColorMap(colorMap, min, max, format);
        }
    }

    private void createUIComponents() {
        table = new SortableTable();

        ColorCellRenderer colorCellRenderer = new ColorCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                if (value != null) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    if (component instanceof ColorExComboBox) {
                        ((ColorExComboBox)component).setColorValueVisible(false);
                    }
                    return component;
                }
                else {
                    return null;
                }
            }
        };
        colorCellRenderer.setColorValueVisible(false);
        CellRendererManager.registerRenderer(Color.class, colorCellRenderer, editorContext);
        CellEditorManager.registerEditor(Color.class, new CellEditorFactory() {
            public CellEditor create() {
                ColorCellEditor editor = new ColorCellEditor() {
                    protected void customizeExComboBox() {
                        super.customizeExComboBox();
                        getComboBox().setEditable(false);
                        getComboBox().setColorIconVisible(true);
                        getComboBox().setColorValueVisible(false);
                    }
                };
                return editor;
            }
        }, editorContext);
    }

    final PaletteListener paletteListener = new PaletteListener() {
        public void paletteChanged(PaletteEvent event) {
            updateUnderOverEnabled();
        }
    };

    private void updateUnderOverEnabled() {
        TreeSet<InterpolatedPalette.Entry> entries = (TreeSet<InterpolatedPalette.Entry>) ((InterpolatedPalette)colorMap.getPalette()).getEntries();

        underColorCheckBox.setEnabled(min != null && (entries.isEmpty() || entries.first().getFraction() > 0.0));
        overColorCheckBox.setEnabled(max != null && (entries.isEmpty() || entries.last().getFraction() < 1.0));
        underflowColor.setEnabled(underColorCheckBox.isEnabled());
        overflowColor.setEnabled(overColorCheckBox.isEnabled());

        underflowColor.setSelectedColor(colorMap.getUnderflowColor().getNativeColor());
        overflowColor.setSelectedColor(colorMap.getOverflowColor().getNativeColor());
    }

    public ColormapView getLegend() {
        return colormapView;
    }

    private class ColorsTableModel extends AbstractTableModel implements ContextSensitiveTableModel {

        private final InterpolatedPalette<Color> palette;
        private final Class valueType;
        private Number min;
        private Number max;

        private ColorsTableModel(final InterpolatedPalette<Color> palette, Class valueType, Number min, Number max) {
            this.palette = palette;
            this.valueType = valueType;
            this.min = min;
            this.max = max;

            palette.addPaletteListener(new PaletteListener() {
                public void paletteChanged(PaletteEvent event) {
                    fireTableDataChanged();
                }
            });
        }

        // One extra row lets the user add a new threshold
        public int getRowCount() {
            return getInterpolatedPalette().getEntries().size() + 1;
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "Threshold";
            case 1:
                return "Color";
            default:
                return null;
            }
        }

        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
            case 0:
                return valueType;
            case 1:
                return Color.class;
            default:
                return null;
            }
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex == 1 && getInterpolatedPalette().getMode() == InterpolatedPalette.Mode.Bands && rowIndex == getInterpolatedPalette().getEntries().size() - 1) {
                return false;
            }

            return rowIndex < getInterpolatedPalette().getEntries().size() || (columnIndex == 0);
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
            case 0:
                double fraction = getEntry(rowIndex).getFraction();
                if (!Double.isNaN(fraction)) {
                    return getAbsolute(fraction);
                }
                return null;
            case 1:
                if (getInterpolatedPalette().getMode() == InterpolatedPalette.Mode.Bands && rowIndex == getInterpolatedPalette().getEntries().size() - 1) {
                    return new Color(255, 255, 255, 0);
                }
                return getEntry(rowIndex).getColor().getNativeColor();
            default:
                return null;
            }
        }

        private double getAbsolute(double fraction) {
            if (min == null || max == null) {
                return fraction;
            }

            return min.doubleValue() + fraction * (max.doubleValue() - min.doubleValue());
        }

        private InterpolatedPalette.Entry<Color> getEntry(int rowIndex) {
            if (rowIndex < getInterpolatedPalette().getEntries().size()) {
                return (InterpolatedPalette.Entry<Color>) getInterpolatedPalette().getEntries().toArray()[rowIndex];
            }
            else {
                return new InterpolatedPalette.Entry<Color>(Double.NaN, new SwingColor(new Color(255, 255, 255, 0)));
            }
        }

        private InterpolatedPalette<Color> getInterpolatedPalette() {
            return palette;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            switch (columnIndex) {
            case 0:
                InterpolatedPalette.Entry entry = getEntry(rowIndex);
                getInterpolatedPalette().setColor(entry.getFraction(), null);
                if (aValue != null && (aValue instanceof Number || aValue instanceof Date)) {

                    double value;
                    if (aValue instanceof Date) {
                        value = ((Date)aValue).getTime();
                    }
                    else {
                        value = ((Number)aValue).doubleValue();
                    }

                    double fraction = min != null && max != null ? (value - min.doubleValue()) / (max.doubleValue() - min.doubleValue()) : value;

                    if (!Double.isNaN(entry.getFraction())) {
                        getInterpolatedPalette().setColor(fraction, entry.getColor());
                    }
                    else {
                        CPColor<Color> newColor = getInterpolatedPalette().getColor(fraction);

                        if (newColor != null) {
                            getInterpolatedPalette().setColor(fraction, newColor);
                        }
                        else {
                            getInterpolatedPalette().setColor(fraction, entry.getColor());
                        }
                    }
                }
                break;
            case 1:
                getInterpolatedPalette().setColor(getEntry(rowIndex).getFraction(), new SwingColor((Color) aValue));
                break;
            }
        }

        public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
            return null;
        }

        public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
            return editorContext;
        }

        public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
            return getColumnClass(columnIndex);
        }
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        myMainPanel = new JPanel();
        myMainPanel.setLayout(new GridLayoutManager(10, 2, new Insets(0, 0, 0, 0), -1, -1));
        myMainPanel.setOpaque(false);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel1.setOpaque(false);
        panel1.setVisible(false);
        myMainPanel.add(panel1, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        generateColorsButton = new JButton();
        generateColorsButton.setEnabled(false);
        generateColorsButton.setText("Generate Colors...");
        generateColorsButton.setVisible(false);
        panel1.add(generateColorsButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        panel1.add(spacer1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final JScrollPane scrollPane1 = new JScrollPane();
        myMainPanel.add(scrollPane1, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), null, null, 0, false));
        table.setPreferredScrollableViewportSize(new Dimension(450, 150));
        scrollPane1.setViewportView(table);
        underColorCheckBox = new JCheckBox();
        underColorCheckBox.setText("Underflow Color:");
        myMainPanel.add(underColorCheckBox, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        underflowColor = new MColorComboBox();
        myMainPanel.add(underflowColor, new GridConstraints(6, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
        final JLabel label1 = new JLabel();
        label1.setText("Missing Value Color: ");
        myMainPanel.add(label1, new GridConstraints(7, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        missingValueColor = new MColorComboBox();
        myMainPanel.add(missingValueColor, new GridConstraints(7, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
        overColorCheckBox = new JCheckBox();
        overColorCheckBox.setText("Overflow Color: ");
        myMainPanel.add(overColorCheckBox, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        overflowColor = new MColorComboBox();
        myMainPanel.add(overflowColor, new GridConstraints(5, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        panel2.setOpaque(false);
        myMainPanel.add(panel2, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
        final Spacer spacer2 = new Spacer();
        panel2.add(spacer2, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel3.setOpaque(false);
        panel2.add(panel3, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), null, null, 0, false));
        bandsRadioButton = new JRadioButton();
        bandsRadioButton.setText("Steps");
        panel3.add(bandsRadioButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        rampsRadioButton = new JRadioButton();
        rampsRadioButton.setText("Ramps");
        panel3.add(rampsRadioButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label2 = new JLabel();
        label2.setText("Brightness:");
        myMainPanel.add(label2, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        brightnessSlider = new JSlider();
        brightnessSlider.setMaximum(150);
        brightnessSlider.setMinimum(-150);
        brightnessSlider.setValue(0);
        myMainPanel.add(brightnessSlider, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), null, null, 1, false));
        final JLabel label3 = new JLabel();
        label3.setText("Saturation:");
        myMainPanel.add(label3, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        saturationSlider = new JSlider();
        saturationSlider.setMaximum(150);
        saturationSlider.setMinimum(-150);
        saturationSlider.setValue(0);
        myMainPanel.add(saturationSlider, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), null, null, 1, false));
        final Spacer spacer3 = new Spacer();
        myMainPanel.add(spacer3, new GridConstraints(8, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        colorMapPreviewContainer = new JPanel();
        colorMapPreviewContainer.setLayout(new GridLayoutManager(1, 1, new Insets(2, 5, 3, 5), -1, -1));
        colorMapPreviewContainer.setOpaque(false);
        myMainPanel.add(colorMapPreviewContainer, new GridConstraints(9, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final ButtonGroup buttonGroup1;
        buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(bandsRadioButton);
        buttonGroup1.add(rampsRadioButton);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return myMainPanel;
    }
}
