package com.daltevex.colormap.swing;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.format.CPFormat;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.util.function.BiConsumer;

/**
 * Base of the Swing colour map editors: a form whose brightness, saturation and missing-values
 * colour are bound to the map edited, and a legend that shows the map.
 */
abstract class AbstractSwingColorMapEditor {

    protected final SwingFactory factory = SwingFactory.getInstance();

    protected final CPFormPanel<JComponent> form = factory.createFormPanel();

    private final CPSlider<JComponent> brightness = factory.createSlider();

    private final CPSlider<JComponent> saturation = factory.createSlider();

    private final CPColorPicker<JComponent, java.awt.Color> nullColor = factory.createColorPicker();

    private final ExportColormapView legend;

    protected MutableColorMap<java.awt.Color> colorMap;

    AbstractSwingColorMapEditor(boolean expertMode) {
        legend = new ExportColormapView(expertMode);
        brightness.setMinimum(-100);
        brightness.setMaximum(100);
        saturation.setMinimum(-100);
        saturation.setMaximum(100);
    }

    /**
     * Adds the rows of brightness, saturation and missing-values colour to the form.
     */
    protected void addCommonRows() {
        form.add(factory.createLabel("Brightness:"), brightness);
        form.add(factory.createLabel("Saturation:"), saturation);
        form.add(factory.createLabel("Missing Values Color:"), nullColor);
    }

    /**
     * Binds the controls to the map's properties and shows the map in the legend; min, max and
     * format are only handed to the legend.
     */
    protected void bind(MutableColorMap<java.awt.Color> colorMap, Number min, Number max, CPFormat format) {
        this.colorMap = colorMap;
        // A null map leaves the controls bound to the previous map's properties, and only the
        // legend is told of the change.
        if (colorMap != null) {
            brightness.setProperty(colorMap.brightnessProperty());
            saturation.setProperty(colorMap.saturationProperty());
            nullColor.setProperty(colorMap.nullColorProperty());
        }
        // The format's native object must be a java.text.Format, or this cast throws.
        legend.setColorMap(colorMap, min, max, format == null ? null : (Format) format.getNativeFormat());
    }

    /**
     * A table of rows whose second column is a colour, shown as a swatch; a double click on a
     * swatch opens a colour chooser and hands the choice to setColor. The buttons go below it.
     */
    protected CPComponent<JComponent> createColorTable(final TableModel model, final BiConsumer<Integer, Color> setColor, JButton... buttons) {
        final JTable table = new JTable(model);
        // JTable picks this renderer only for columns whose model class is Color, so the model's
        // getColumnClass must report that.
        table.setDefaultRenderer(Color.class, (t, value, selected, focus, row, column) -> {
            JPanel swatch = new JPanel();
            swatch.setBackground((Color) value);
            return swatch;
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                // View row and column are used as model positions, which holds only while the
                // table is neither sorted nor has moved columns.
                if (e.getClickCount() == 2 && table.columnAtPoint(e.getPoint()) == 1 && row >= 0) {
                    Color chosen = JColorChooser.showDialog(table, "Color", (Color) model.getValueAt(row, 1));
                    // The chooser returns null on cancel, and then nothing changes.
                    if (chosen != null) {
                        setColor.accept(row, chosen);
                    }
                }
            }
        });
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(200, 120));
        // A form narrower than its rows lays them out at their minimum sizes: keep the table usable
        scrollPane.setMinimumSize(new Dimension(100, 120));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        for (JButton button : buttons) {
            buttonPanel.add(button);
        }
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        // Each call replaces this field, so it always holds the last table made.
        this.table = table;
        return factory.createComponent(panel);
    }

    /**
     * The table createColorTable made.
     */
    protected JTable table;

    public JComponent getNativeComponent() {
        return form.getNativeComponent();
    }

    public ExportColormapView getLegend() {
        return legend;
    }
}
