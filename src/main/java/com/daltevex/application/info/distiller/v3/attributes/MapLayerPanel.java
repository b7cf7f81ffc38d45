/*
 * Builds a wizard screen that edits the map settings held in a DistillerModel's GisModel: whether
 * a map is shown, which map file is loaded, and either a key relation between polygon layer and
 * dataset or a points layer built from latitude and longitude columns. setLayerModel stores the
 * model and calls refresh, which copies GisModel values into the widgets and refills the combo
 * boxes from the dataset's and map's columns. The enable checkbox, the two mode radios and the map
 * chooser write to the GisModel at once. All other widgets are copied back only by applyChanges,
 * which the Next and Preview buttons run before navigating or previewing. The listeners and
 * refresh all dereference layerModel, so setLayerModel must be called before the screen is used.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.application.info.data.v2.DistillerModel;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.DataSource;
import com.daltevex.geo.map.LayerFactory;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.file.filters.AlternateMapFileFilter;
import com.daltevex.util.file.filters.KmlFileFilter;
import com.daltevex.util.file.filter.ShapefileFileFilter;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.ScreenPanel;
import com.daltevex.util.swing.MFileChooser;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.filechooser.FileFilter;

public class MapLayerPanel extends ScreenPanel {
    private JButton nextButton;
    private JButton previousButton;
    private JButton previewButton;
    JPanel mainPanel;
    /**
     * Source of the GisModel that every method reads and writes; it is null until setLayerModel is
     * called.
     */
    private DistillerModel layerModel;
    JCheckBox enableMapCheckBox;
    private JTextField mapNameField;
    private JComboBox longitudeBox;
    private JComboBox latitudeBox;
    private JComboBox labelBox;
    private JButton selectMapButton;
    private JRadioButton datasetRadio;
    private JRadioButton latLonRadio;
    private JComboBox geoKeyBox;
    private JComboBox dataKeyBox;
    private JSpinner pointSizeSpinner;
    private JSpinner probedPointSizeSpinner;
    private JCheckBox antialiasCheckBox;
    /**
     * Backing models for the two size spinners, kept as fields so refresh can set their values and
     * applyChanges can read them as numbers.
     */
    private SpinnerNumberModel pointSizeModel;
    private SpinnerNumberModel probedPointSizeModel;

    public MapLayerPanel(final Action action) {
        // This must run first, because it creates every widget that the code below wires up;
        // setting spinner models or adding listeners before it would hit null fields.
        initComponents();

        nextButton = new JButton("Next >");
        previousButton = new JButton("< Previous");
        previewButton = new JButton("Preview...");

        addButton(previewButton);
        addButton(previousButton);
        addButton(nextButton);

        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Copies the form into the GisModel before navigating, so the next screen sees the
                // current choices.
                applyChanges();
                fireNext(new NavigationEvent(this, getContext()));
            }
        });
        previousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // No applyChanges here, so combo box and spinner edits are not written back when
                // going back; only the checkbox, radio and map choices, which write through
                // immediately, survive.
                firePrevious(new NavigationEvent(this, getContext()));
            }
        });

        previewButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // The preview action runs after the form has been applied, so it renders the
                // settings as they currently appear on screen.
                applyChanges();
                action.actionPerformed(event);
            }
        });

        // model
        pointSizeModel = new SpinnerNumberModel(4, 1, 10, 1);
        probedPointSizeModel = new SpinnerNumberModel(6, 1, 10, 1);
        pointSizeSpinner.setModel(pointSizeModel);
        probedPointSizeSpinner.setModel(probedPointSizeModel);

        // listeners
        enableMapCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Passing the checkbox's own state into setMapEnabled keeps the checkbox, the
                // GisModel flag and the control states in step.
                setMapEnabled(enableMapCheckBox.isSelected());
            }
        });
        // The two radios share a ButtonGroup, so each listener only has to report its own mode;
        // the group clears the other radio.
        latLonRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setLatLonMode(true);
            }
        });

        datasetRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setLatLonMode(false);
            }
        });
        selectMapButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // file starts as null, so the chooser dialog is always shown; cancelling it leaves
                // file null and nothing is loaded.
                File file = null;
                KmlFileFilter kmlFilter = new KmlFileFilter();
                FileFilter kmlFilter2 = null;
                final FileFilter[] fileFilters = new FileFilter[]{kmlFilter, new ShapefileFileFilter(), new AlternateMapFileFilter()};
                if (file == null) {
                    final JFileChooser chooser = new MFileChooser(new File(System.getProperty("user.dir"))); //NON-NLS
                    chooser.setFileSelectionMode(MFileChooser.FILES_ONLY);
                    // With the accept-all filter turned off and the KML filter preselected, the
                    // dialog offers exactly the three map formats listed in fileFilters.
                    chooser.setAcceptAllFileFilterUsed(false);
                    chooser.setControlButtonsAreShown(true);
                    for (final FileFilter fileFilter : fileFilters) {
                        chooser.addChoosableFileFilter(fileFilter);
                    }
                    chooser.setFileFilter(kmlFilter);
                    final int code = chooser.showOpenDialog(mainPanel);
                    if (code == JFileChooser.APPROVE_OPTION) {
                        file = chooser.getSelectedFile();
                        // The filter active when the dialog closes decides which loader runs
                        // below, not the file's extension.
                        kmlFilter2 = chooser.getFileFilter();
                    }
                }
                if (file != null) {
                    // fall back to the first filter that accepts the file
                    if (kmlFilter2 == null) {
                        for (final FileFilter fileFilter : fileFilters) {
                            if (fileFilter.accept(file)) {
                                kmlFilter2 = fileFilter;
                                break;
                            }
                        }
                    }
                    if (kmlFilter2 != null) {
                        // Each branch hands the loaded LayerModel to loadMap, which stores it and
                        // rebuilds the geo key list and zoom presets; a filter of none of the
                        // three types loads nothing.
                        try {
                            if (kmlFilter2 instanceof ShapefileFileFilter) {
                                loadMap(LayerFactory.loadShpMap(file));
                            } else if (kmlFilter2 instanceof KmlFileFilter) {
                                loadMap(LayerFactory.loadKmlMap(file));
                            } else if (kmlFilter2 instanceof AlternateMapFileFilter) {
                                loadMap(LayerFactory.loadGenMap(file));
                            }
                        } finally {

                        }
                    }
                }
            }
        });
    }

    /**
     * Entry point for showing the screen: the model must be set before any listener or
     * applyChanges runs, and refresh then fills every widget from it.
     */
    public void setLayerModel(DistillerModel layerModel) {
        this.layerModel = layerModel;
        refresh();
    }

    /**
     * Stores map in the GisModel (null is accepted) and rebuilds the widgets and presets that
     * depend on it. Both the chooser and refresh call it, so a reload replaces the zoom presets
     * each time.
     */
    private void loadMap(LayerModel map) {
        final GisModel gisModel = layerModel.getGisModel();
        gisModel.setMap(map);
        // The map is read back from the GisModel rather than taken from the argument. When it is
        // null the name field keeps its previous text.
        if (gisModel.getMap() != null) {
            mapNameField.setText(gisModel.getMap().getName());
        }

        // geo key box
        geoKeyBox.removeAllItems();
        // Every column of the map's data model is offered as a geo key, whatever its type.
        // Restoring the stored geo key afterwards only works if that key is one of these columns.
        if (gisModel.getMap() != null) {
            DataModel geoDataSource = gisModel.getMap().getDataModel();
            for (int i = 0; i < geoDataSource.getColumnCount(); i++) {
                final Object columnKey = geoDataSource.getColumnKey(i);
                final Class columnType = geoDataSource.getColumnType(i);
                geoKeyBox.addItem(columnKey);
            }
            if (gisModel.getGeoKey() != null) {
                geoKeyBox.setSelectedItem(gisModel.getGeoKey());
            }
        }

        // selection model
        ZoomSelectionModel zoomSelectionModel = new ZoomSelectionModel();
        // The zoom presets are built from `map`. Names starting with "world" get seven continent
        // presets; any other map, or none (points alone), gets a single centred "Reset" preset at
        // scale 1.
        if (map != null && map.getName().startsWith("world")) {
            zoomSelectionModel.addEntry(new ZoomSelectionEntry("World", "World", 0.5, 0.5, 0, 0, 1));
            zoomSelectionModel.addEntry(new ZoomSelectionEntry("North America", "North America", 0.2, 0.7, 0.05, 0.05, 3));
            zoomSelectionModel.addEntry(new ZoomSelectionEntry("South America", "South America", 0.3, 0.1, 0.05, 0.05, 3));
            zoomSelectionModel.addEntry(new ZoomSelectionEntry("Europe", "Europe", 0.5, 0.8, 0.03, 0.03, 3));
            zoomSelectionModel.addEntry(new ZoomSelectionEntry("Africa", "Africa", 0.5, 0.4, 0.1, 0.1, 2));
            zoomSelectionModel.addEntry(new ZoomSelectionEntry("Asia", "Asia", 0.75, 0.5, 0.05, 0.05, 3));
            zoomSelectionModel.addEntry(new ZoomSelectionEntry("Oceania", "Oceania", 0.95, 0.1, 0.05, 0.05, 3));

        } else {
            zoomSelectionModel.addEntry(new ZoomSelectionEntry("Reset", "Reset", 0.5, 0.5, 0, 0, 1));
        }
        gisModel.setZoomSelectionModel(zoomSelectionModel);
    }

    /**
     * Called from the checkbox listener, where setSelected is a no-op. It also keeps the checkbox
     * correct if called with a value that differs from its state.
     */
    private void setMapEnabled(boolean enable) {
        enableMapCheckBox.setSelected(enable);
        layerModel.getGisModel().setEnabled(enable);
        // The enable checkbox itself is never disabled here, so the user can always turn the map
        // back on.
        updateControlStates();
    }

    /**
     * Selects the matching radio, records the mode in the GisModel and then re-enables whichever
     * group of controls that mode uses.
     */
    private void setLatLonMode(boolean useLatLon) {
        if (useLatLon) {
            latLonRadio.setSelected(true);
        } else {
            datasetRadio.setSelected(true);
        }
        layerModel.getGisModel().setLatLonMode(useLatLon);
        updateControlStates();
    }

    /**
     * Copies the whole GisModel into the widgets. Column lists are rebuilt from the data source on
     * every call, so changes to the dataset since the last visit are picked up.
     */
    private void refresh() {
        final GisModel gisModel = layerModel.getGisModel();

        // map enabled
        boolean enabled = gisModel.isEnabled();
        enableMapCheckBox.setSelected(enabled);
        // Only the container's own enabled flag is set here; the child controls are enabled or
        // disabled by updateControlStates at the end.
        mainPanel.setEnabled(enabled);

        // data source and map
        DataSource dataSource = layerModel.getDataSource();
        // Reloading the stored map, or none, also rebuilds the zoom presets, replacing any zoom
        // selection model already in the GisModel.
        loadMap(gisModel.getMap());


        // The data key box lists every dataset column, unlike the latitude and longitude boxes,
        // which take only numeric ones.
        dataKeyBox.removeAllItems();
        for (int i = 0; i < dataSource.getColumnCount(); i++) {
            final Object columnKey = dataSource.getColumnKey(i);

            final Class columnType = dataSource.getColumnType(i);
            dataKeyBox.addItem(columnKey);
        }
        if (gisModel.getDataKey() != null) {
            dataKeyBox.setSelectedItem(gisModel.getDataKey());
        }

        // latitude & longitude
        longitudeBox.removeAllItems();
        latitudeBox.removeAllItems();
        // Only columns whose type is a Number subtype are offered. For example, columns
        // [name:String, lat:Double, lon:Double] fill both boxes with [lat, lon].
        for (int i = 0; i < dataSource.getColumnCount(); i++) {
            final Object columnKey = dataSource.getColumnKey(i);

            final Class columnType = dataSource.getColumnType(i);

            // latitude & longitude
            if (Number.class.isAssignableFrom(columnType)) {
                longitudeBox.addItem(columnKey);
                latitudeBox.addItem(columnKey);
            }
        }
        // Without a stored value, latitude defaults to the first numeric column and longitude to
        // the second. In the example above, latitude becomes lat and longitude becomes lon; with
        // only one numeric column, both take it.
        if (gisModel.getLatitude() != null) {
            latitudeBox.setSelectedItem(gisModel.getLatitude());
        } else if (latitudeBox.getItemCount() > 0) {
            latitudeBox.setSelectedIndex(0);
        }
        if (gisModel.getLongitude() != null) {
            longitudeBox.setSelectedItem(gisModel.getLongitude());
        } else if (longitudeBox.getItemCount() > 0) {
            if (longitudeBox.getItemCount() > 1) {
                longitudeBox.setSelectedIndex(1);
            } else {
                longitudeBox.setSelectedIndex(0);
            }
        }

        // labels
        labelBox.removeAllItems();
        int defaultLabelIndex = -1;
        // Every column is added, so combo index i matches column index i. The first String column
        // found becomes the default label.
        for (int i = 0; i < dataSource.getColumnCount(); i++) {
            final Object columnKey = dataSource.getColumnKey(i);

            final Class columnType = dataSource.getColumnType(i);
            labelBox.addItem(columnKey);

            // labels
            if (defaultLabelIndex == -1) {
                if (String.class.isAssignableFrom(columnType)) {
                    // With columns [id:Integer, name:String, city:String], the first match leaves
                    // defaultLabelIndex at 1. The == -1 guard keeps later String columns from
                    // replacing it.
                    defaultLabelIndex = labelBox.getItemCount() - 1;
                }
            }
        }
        // With no String column at all, the first column is used as the label default.
        if (defaultLabelIndex == -1) {
            defaultLabelIndex = 0;
        }
        if (gisModel.getLabel() != null) {
            labelBox.setSelectedItem(gisModel.getLabel());
        } else if (labelBox.getItemCount() > 0) {
            labelBox.setSelectedIndex(defaultLabelIndex);
        }

        // mode
        if (gisModel.isLatLonMode()) {
            latLonRadio.setSelected(true);
        } else {
            datasetRadio.setSelected(true);
        }

        // point size
        pointSizeModel.setValue(gisModel.getPointSize());
        probedPointSizeModel.setValue(gisModel.getProbedPointSize());
        antialiasCheckBox.setSelected(gisModel.isAntialias());

        // Runs after all values are restored, so enabling follows the GisModel's enabled flag and
        // mode as just loaded.
        updateControlStates();

        mainPanel.validate();
        // Hands mainPanel to the ScreenPanel superclass as this screen's content after the layout
        // has been validated.
        setContent(mainPanel);
    }


    /**
     * Splits the controls into three groups. The map chooser and the mode radios follow the
     * enabled flag. The relation combos need enabled and dataset mode. The point-layer controls
     * need enabled and lat-lon mode. For example, enabled with lat-lon mode disables geoKeyBox and
     * dataKeyBox but enables the latitude and longitude boxes and the spinners.
     */
    private void updateControlStates() {
        boolean enabled = layerModel.getGisModel().isEnabled();
        selectMapButton.setEnabled(enabled);
        mapNameField.setEnabled(enabled);
        latLonRadio.setEnabled(enabled);
        datasetRadio.setEnabled(enabled);
        enabled = layerModel.getGisModel().isEnabled() && !layerModel.getGisModel().isLatLonMode();
        geoKeyBox.setEnabled(enabled);
        dataKeyBox.setEnabled(enabled);

        enabled = layerModel.getGisModel().isEnabled() && layerModel.getGisModel().isLatLonMode();
        latitudeBox.setEnabled(enabled);
        longitudeBox.setEnabled(enabled);
        labelBox.setEnabled(enabled);
        pointSizeSpinner.setEnabled(enabled);
        probedPointSizeSpinner.setEnabled(enabled);
        antialiasCheckBox.setEnabled(enabled);
    }

    /**
     * Writes every widget into the GisModel, including the fields of the mode that is not
     * selected, so switching modes later keeps both sets of choices. A combo box with no items
     * yields a null selection, which is stored as such.
     */
    final void applyChanges() {
        final GisModel gisModel = layerModel.getGisModel();
        gisModel.setLatLonMode(latLonRadio.isSelected());
        gisModel.setLatitude(latitudeBox.getSelectedItem());
        gisModel.setLongitude(longitudeBox.getSelectedItem());
        gisModel.setLabel(labelBox.getSelectedItem());
        // The spinner models hold Number values, so intValue turns them into the integer sizes the
        // GisModel takes.
        gisModel.setPointSize(pointSizeModel.getNumber().intValue());
        gisModel.setProbedPointSize(probedPointSizeModel.getNumber().intValue());
        gisModel.setAntialias(antialiasCheckBox.isSelected());
        gisModel.setGeoKey(geoKeyBox.getSelectedItem());
        gisModel.setDataKey(dataKeyBox.getSelectedItem());

        // The enabled flag is written last and comes from the checkbox, matching what
        // setMapEnabled has already stored.
        layerModel.getGisModel().setEnabled(enableMapCheckBox.isSelected());
    }

    /**
     * Builds the form layout and its components.
     */
    private void initComponents() {
        // Only mainPanel is kept in a field; the nested panels exist only as its children and are
        // reached through the layout.
        mainPanel = new JPanel();
        // Grid of 5 rows and 4 columns. The GridConstraints start with row and column, then row span
        // and column span. Rows 0 to 3 hold the enable panel, the map chooser, the relation panel
        // and the points panel, and row 4 holds a spacer.
        mainPanel.setLayout(new GridLayoutManager(5, 4, new Insets(0, 0, 0, 0), -1, -1));
        final JPanel panel1 = new JPanel();
        // Points panel: labels sit in column 0 and editors in column 1. The rows run longitude,
        // latitude, labelling, point size, probed point size and antialias, top to bottom.
        panel1.setLayout(new GridLayoutManager(6, 2, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(panel1, new GridConstraints(3, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, true));
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Create points layer from dataset"));
        final JLabel label1 = new JLabel();
        label1.setText("Labelling:");
        panel1.add(label1, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        latitudeBox = new JComboBox();
        panel1.add(latitudeBox, new GridConstraints(1, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        labelBox = new JComboBox();
        panel1.add(labelBox, new GridConstraints(2, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        final JLabel label2 = new JLabel();
        label2.setText("Latitude:");
        panel1.add(label2, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        final JLabel label3 = new JLabel();
        label3.setText("Longitude:");
        panel1.add(label3, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        longitudeBox = new JComboBox();
        panel1.add(longitudeBox, new GridConstraints(0, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        final JLabel label4 = new JLabel();
        label4.setText("Point size:");
        panel1.add(label4, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        final JLabel label5 = new JLabel();
        label5.setText("Probed point size:");
        panel1.add(label5, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        final JLabel label6 = new JLabel();
        label6.setText("Antialias points:");
        panel1.add(label6, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        pointSizeSpinner = new JSpinner();
        panel1.add(pointSizeSpinner, new GridConstraints(3, 1, 1, 1, 8, 1, 4, 0, null, null, null, 0, false));
        probedPointSizeSpinner = new JSpinner();
        panel1.add(probedPointSizeSpinner, new GridConstraints(4, 1, 1, 1, 8, 1, 4, 0, null, null, null, 0, false));
        antialiasCheckBox = new JCheckBox();
        antialiasCheckBox.setText("");
        panel1.add(antialiasCheckBox, new GridConstraints(5, 1, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        // The vertical spacer in row 4 and the horizontal one in column 3 take up spare space, so
        // the form stays packed at the top left.
        mainPanel.add(spacer1, new GridConstraints(4, 1, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        final Spacer spacer2 = new Spacer();
        mainPanel.add(spacer2, new GridConstraints(3, 3, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(panel2, new GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, true));
        final JLabel label7 = new JLabel();
        label7.setText("Enable map: ");
        panel2.add(label7, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(72, 14), null, 0, false));
        enableMapCheckBox = new JCheckBox();
        enableMapCheckBox.setText("");
        panel2.add(enableMapCheckBox, new GridConstraints(0, 1, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(panel3, new GridConstraints(1, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        final JLabel label8 = new JLabel();
        label8.setText("Map:");
        panel3.add(label8, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        mapNameField = new JTextField();
        // Read-only: the name shown changes only through loadMap after a map is chosen with the
        // Select button.
        mapNameField.setEditable(false);
        panel3.add(mapNameField, new GridConstraints(0, 1, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 0, false));
        selectMapButton = new JButton();
        selectMapButton.setText("Select...");
        mainPanel.add(selectMapButton, new GridConstraints(1, 2, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        final JPanel panel4 = new JPanel();
        // Relation panel: the geographical key (map columns) is in row 0 and the data key (dataset
        // columns) in row 1.
        panel4.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(panel4, new GridConstraints(2, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        panel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Create relation between polygon layer and dataset"));
        final JLabel label9 = new JLabel();
        label9.setText("Geographical:");
        panel4.add(label9, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        geoKeyBox = new JComboBox();
        panel4.add(geoKeyBox, new GridConstraints(0, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        final JLabel label10 = new JLabel();
        label10.setText("Data:");
        panel4.add(label10, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        dataKeyBox = new JComboBox();
        panel4.add(dataKeyBox, new GridConstraints(1, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        // The radios have no text and sit in column 0 beside the relation and points panels, so
        // each panel's titled border serves as its radio's label.
        datasetRadio = new JRadioButton();
        datasetRadio.setText("");
        mainPanel.add(datasetRadio, new GridConstraints(2, 0, 1, 1, 9, 0, 3, 0, null, null, null, 0, false));
        latLonRadio = new JRadioButton();
        latLonRadio.setText("");
        mainPanel.add(latLonRadio, new GridConstraints(3, 0, 1, 1, 9, 0, 3, 0, null, null, null, 0, false));
        // Grouping makes the two modes mutually exclusive, which the radio listeners and refresh
        // rely on when they select only one button.
        final ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(datasetRadio);
        buttonGroup1.add(latLonRadio);
    }

}
