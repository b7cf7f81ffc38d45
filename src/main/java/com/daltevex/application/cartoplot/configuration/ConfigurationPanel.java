/*
 * Builds a vertical stack of titled collapsible sections whose controls edit a ThemeMapModel: a
 * georeferencing service chooser with that service's own editor below it, a colour column chooser
 * with a colour map panel, a size column chooser, and a height column chooser with height
 * settings. The constructor attaches the listeners once. Each setModel call then installs fresh
 * choice lists, selects the model's current values and stores the model only at the end, so that
 * listeners firing during the refill find a null model and write nothing back. Before the first
 * setModel call, model is null and the listeners change nothing.
 */
package com.daltevex.application.cartoplot.configuration;

import com.daltevex.application.cartoplot.CartoPlotGeoReferencingServiceFactory;
import com.daltevex.application.cartoplot.view.ThemeMapModel;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.data.table.ColumnsComboBoxModel;
import com.daltevex.data.table.VariableComboBox;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.util.swing.colormap.ColorMapPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

/**
 * The settings of a theme map, one collapsible section each: how rows are placed on the map
 * (georeferencing), which columns give the colour (with its colour map), the size and the height
 * of each row.
 */
public class ConfigurationPanel {
    private final JPanel mainPanel = new JPanel();
    private final JComboBox serviceComboBox = new JComboBox();
    private final JPanel serviceEditorPanel = new JPanel(new BorderLayout());
    private final JComboBox colorComboBox = new VariableComboBox(new DefaultComboBoxModel());
    private final ColorMapPanel<Object> colorMapPanel = new ColorMapPanel<Object>(false);
    private final JComboBox sizeComboBox = new VariableComboBox(new DefaultComboBoxModel());
    private final JComboBox heightComboBox = new VariableComboBox(new DefaultComboBoxModel());
    private final HeightSettingsPanel heightSettingsPanel = new HeightSettingsPanel();

    /**
     * This is the model that the listeners write into. It is null until the first setModel call
     * and is set back to null while setModel refills the controls; the listeners rely on that to
     * skip changes made by code.
     */
    private ThemeMapModel model;

    public ConfigurationPanel() {
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        final JPanel georeferencing = new JPanel(new BorderLayout());
        georeferencing.add(serviceComboBox, BorderLayout.NORTH);
        georeferencing.add(serviceEditorPanel, BorderLayout.CENTER);
        mainPanel.add(createSection("Georeferencing", georeferencing));
        final JPanel color = new JPanel(new BorderLayout());
        color.add(colorComboBox, BorderLayout.NORTH);
        color.add(colorMapPanel.getMainPanel(), BorderLayout.CENTER);
        mainPanel.add(createSection("Color", color));
        mainPanel.add(createSection("Size", sizeComboBox));
        final JPanel height = new JPanel(new BorderLayout());
        height.add(heightComboBox, BorderLayout.NORTH);
        height.add(heightSettingsPanel.getMainPanel(), BorderLayout.CENTER);
        mainPanel.add(createSection("Height", height));
        // The glue takes up the spare height so that BoxLayout keeps the sections packed at the
        // top instead of stretching them.
        mainPanel.add(Box.createVerticalGlue());

        serviceComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final GeoReferencingService service = (GeoReferencingService) serviceComboBox.getSelectedItem();
                // The model is updated only when the chosen service differs by identity from its
                // current one, so choosing the same service again is a no-op. The editor below is
                // rebuilt on every event, including events fired while setModel fills the box.
                if (model != null && service != null && service != model.getGeoReferencingService()) {
                    model.setGeoReferencingService(service);
                }
                showEditor(service);
            }
        });
        // Each bind gets a Getter instead of a selection, so the selection is read from the model
        // that is current when the event fires rather than the one at construction, which is still
        // null.
        bind(colorComboBox, new Getter() {
            public MutableSingleSelection get() {
                return model.getColorSelection();
            }
        });
        bind(sizeComboBox, new Getter() {
            public MutableSingleSelection get() {
                return model.getSizeSelection();
            }
        });
        bind(heightComboBox, new Getter() {
            public MutableSingleSelection get() {
                return model.getHeightSelection();
            }
        });
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Fills the choices from the table's columns and the services offered for the table, and shows
     * the model's current settings.
     */
    public void setModel(TableModel tableModel, ThemeMapModel model) {
        // The colour list is built with a different first flag than the size and height lists.
        // Each combo box gets its own list model, so their selections stay independent.
        setModel(tableModel, model, new ColumnsComboBoxModel(tableModel, false, true), new ColumnsComboBoxModel(tableModel, true, true), new ColumnsComboBoxModel(tableModel, true, true));
    }

    /**
     * The same for a theme map over a data frame: the choices are the data frame's column keys.
     */
    public void setModel(DataFrame dataFrame, ThemeMapModel model) {
        // The data frame's own column lists supply the choices, but the table used for the
        // services and the height settings is still taken from the theme map model.
        setModel(model.getTableModel(), model, new com.daltevex.molap.dataframe.swing.ColumnsComboBoxModel(dataFrame, false, true),
                new com.daltevex.molap.dataframe.swing.ColumnsComboBoxModel(dataFrame, true, true), new com.daltevex.molap.dataframe.swing.ColumnsComboBoxModel(dataFrame, true, true));
    }

    private void setModel(TableModel tableModel, ThemeMapModel model, ComboBoxModel colors, ComboBoxModel sizes, ComboBoxModel heights) {
        // Every setModel and setSelectedItem call below can fire a listener. With the model
        // cleared first, those events write nothing, so the previous model cannot pick up a new
        // list's default entry.
        this.model = null;
        // The services offered depend on the table, so the list is rebuilt for each model instead
        // of being kept.
        serviceComboBox.setModel(new DefaultComboBoxModel(CartoPlotGeoReferencingServiceFactory.getInstance(tableModel).getGeoReferencingServices().toArray()));
        serviceComboBox.setSelectedItem(model.getGeoReferencingService());
        showEditor(model.getGeoReferencingService());
        colorComboBox.setModel(colors);
        colorComboBox.setSelectedItem(model.getColorSelection().getSelected());
        sizeComboBox.setModel(sizes);
        sizeComboBox.setSelectedItem(model.getSizeSelection().getSelected());
        heightComboBox.setModel(heights);
        heightComboBox.setSelectedItem(model.getHeightSelection().getSelected());
        heightSettingsPanel.setModel(tableModel, model);
        colorMapPanel.setModel(model);
        // Assigned last, after every control already shows this model's state, so that from here
        // on user changes are written back.
        this.model = model;
    }

    private void showEditor(GeoReferencingService service) {
        // The previous service's editor is removed before the new one is added. A null service, or
        // an editor that is not an AWT Component, leaves the area empty. Revalidate and repaint
        // are needed because the children change after the panel is shown.
        serviceEditorPanel.removeAll();
        final Object editor = service != null ? service.getEditor() : null;
        if (editor instanceof Component) {
            serviceEditorPanel.add((Component) editor, BorderLayout.CENTER);
        }
        serviceEditorPanel.revalidate();
        serviceEditorPanel.repaint();
    }

    private interface Getter {
        MutableSingleSelection get();
    }

    /**
     * Choosing a column selects it in the model's selection; the empty choice clears it.
     */
    private void bind(final JComboBox comboBox, final Getter selection) {
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // While model is null, a selection change is ignored.
                if (model != null) {
                    final Object column = comboBox.getSelectedItem();
                    if (column == null) {
                        selection.get().clearSelection();
                    } else {
                        selection.get().setSelected(column);
                    }
                }
            }
        });
    }

    /**
     * Each section is a SettingsCollapsiblePane with a titled border around its content.
     */
    private static JComponent createSection(String title, JComponent content) {
        final SettingsCollapsiblePane pane = new SettingsCollapsiblePane();
        pane.setBorder(BorderFactory.createTitledBorder(title));
        pane.add(content);
        return pane;
    }
}
