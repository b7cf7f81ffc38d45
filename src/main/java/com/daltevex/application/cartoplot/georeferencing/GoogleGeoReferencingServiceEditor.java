/*
 * Builds the Swing form for the geocoding service and runs its batch geocoding. Four combo boxes
 * list the data frame's columns, and each writes its selection straight into the service's
 * address, ZIP, city or country setter. The Retrieve button submits a background task. That task
 * walks every frame row, assembles an address string from the chosen columns, shows it in a
 * progress monitor and hands it to the service's retrieve method, notifying the service's
 * listeners as it goes. $$$setupUI$$$ creates the components, so it must run before the
 * constructor wires models and listeners to them.
 */
package com.daltevex.application.cartoplot.georeferencing;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.ColumnsComboBoxModel;
import com.daltevex.molap.dataframe.swing.VariableComboBox;
import com.daltevex.utils.ConcurrentUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ProgressMonitor;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class GoogleGeoReferencingServiceEditor<Row, Column> {
    public GoogleGeoReferencingServiceEditor(final GoogleGeoReferencingService<Row, Column> service) {
        // Must come first: it creates the combo boxes and the button that the rest of the
        // constructor configures, and they would be null without it.
        $$$setupUI$$$();

        // Each combo box gets its own columns model over the service's frame. It is preselected
        // with the service's current column before the listener is attached, so the preselection
        // does not call a setter.
        addressComboBox.setModel(new ColumnsComboBoxModel(service.getDataFrame(), false, true));
        addressComboBox.setSelectedItem(service.getAddressIndex());
        addressComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            // Passes the selected column, or null when cleared, to setAddressIndex, which clears
            // the service's geometry cache when the column object differs.
            public void contentsChanged(ListDataEvent e) {
                final Column column = (Column) addressComboBox.getSelectedItem();
                if (column != null) {
                    service.setAddressIndex(column);
                } else {
                    service.setAddressIndex(null);
                }
            }
        });

        zipComboBox.setModel(new ColumnsComboBoxModel(service.getDataFrame(), false, true));
        zipComboBox.setSelectedItem(service.getZipIndex());
        zipComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                final Column column = (Column) zipComboBox.getSelectedItem();
                if (column != null) {
                    service.setZipIndex(column);
                } else {
                    service.setZipIndex(null);
                }
            }
        });

        cityComboBox.setModel(new ColumnsComboBoxModel(service.getDataFrame(), false, true));
        cityComboBox.setSelectedItem(service.getCityIndex());
        cityComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                final Column column = (Column) cityComboBox.getSelectedItem();
                if (column != null) {
                    service.setCityIndex(column);
                } else {
                    service.setCityIndex(null);
                }
            }
        });

        countryComboBox.setModel(new ColumnsComboBoxModel(service.getDataFrame(), false, true));
        countryComboBox.setSelectedItem(service.getCountryIndex());
        countryComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                final Column column = (Column) countryComboBox.getSelectedItem();
                if (column != null) {
                    service.setCountryIndex(column);
                } else {
                    service.setCountryIndex(null);
                }
            }
        });

        // The handler only submits work to the executor, so the click returns at once while
        // geocoding continues in the background.
        retrieveButton.addActionListener(actionListeners.create(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final DataFrame<Row, Column, ?> dataFrame = service.getDataFrame();
                service.getAddressIndex();

                // The service's column getters are read again for every row, so column changes
                // made during a run affect the remaining rows.
                executor.submit(new Callable() {
                    public Object call() throws Exception {
                        // The progress range runs from 0 to row count minus one, e.g. 0 to 9 for
                        // ten rows; the value set for each row is the frame's row address.
                        final ProgressMonitor progressMonitor = new ProgressMonitor(null, "Georeferencing", "", 0, dataFrame.getRowCount() - 1);
                        for (Row row : dataFrame.rows()) {
                            // Cancelling stops before the next row; geometries already retrieved
                            // stay in the service's cache.
                            if (progressMonitor.isCanceled()) {
                                break;
                            }

                            // Rows whose address cell is null are skipped entirely: no progress
                            // update, no notification and no cache entry, so getGeometry returns
                            // null for them.
                            Object value = dataFrame.getValueAt(row, service.getAddressIndex());
                            if (value != null) {
                                progressMonitor.setProgress(dataFrame.getRowAddress(row));
                                // Fired before this row's lookup, so listeners see the rows
                                // retrieved so far.
                                service.notififyGeoReferencingServiceChanged();

                                // ZIP then city follow the address after one comma. City gets its
                                // own comma part when the ZIP is missing, and country is appended
                                // last when present. E.g. address "A St", ZIP "123", city "X" and
                                // country "Y" give "A St, 123 X, Y"; without the ZIP they give "A
                                // St, X, Y".
                                String address = value.toString();
                                if (service.getZipIndex() != null && dataFrame.getValueAt(row, service.getZipIndex()) != null) {
                                    address += ", " + dataFrame.getValueAt(row, service.getZipIndex()).toString();
                                    if (service.getCityIndex() != null && dataFrame.getValueAt(row, service.getCityIndex()) != null) {
                                        address += " " + dataFrame.getValueAt(row, service.getCityIndex()).toString();
                                    }
                                } else if (service.getCityIndex() != null && dataFrame.getValueAt(row, service.getCityIndex()) != null) {
                                    address += ", " + dataFrame.getValueAt(row, service.getCityIndex()).toString();
                                }
                                if (service.getCountryIndex() != null && dataFrame.getValueAt(row, service.getCountryIndex()) != null) {
                                    address += ", " + dataFrame.getValueAt(row, service.getCountryIndex()).toString();
                                }
                                // Shows the assembled address in the monitor before the lookup for
                                // it.
                                progressMonitor.setNote(address);
                                service.retrieve(row, address);
                            }
                        }
                        // The per-row notification always precedes that row's lookup, so this
                        // final one lets listeners see the last row's geometry.
                        service.notififyGeoReferencingServiceChanged();

                        // Nothing is returned, and the Future from submit is not kept.
                        return null;
                    }
                });
            }
        }, retrieveButton));
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Supplies the VariableComboBox instances that the layout code places; it is called at the
     * start of $$$setupUI$$$.
     */
    private void createUIComponents() {
        addressComboBox = new VariableComboBox();
        zipComboBox = new VariableComboBox();
        cityComboBox = new VariableComboBox();
        countryComboBox = new VariableComboBox();
    }

    // Form layout generated by the GUI designer
    private void $$$setupUI$$$() {
        createUIComponents();
        mainPanel = new JPanel();
        // Six rows by two columns. In rows 0 to 3, labels sit in column 0 and their combo boxes in
        // column 1. The button panel spans both columns in row 4, and a spacer occupies row 5.
        mainPanel.setLayout(new GridLayoutManager(6, 2, new Insets(0, 0, 0, 0), -1, -1));
        final JLabel label1 = new JLabel();
        label1.setText("Address:");
        mainPanel.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        mainPanel.add(spacer1, new GridConstraints(5, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        mainPanel.add(addressComboBox, new GridConstraints(0, 1, 1, 1, 8, 1, 5, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        final JLabel label2 = new JLabel();
        label2.setText("ZIP:");
        mainPanel.add(label2, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        final JLabel label3 = new JLabel();
        label3.setText("City:");
        mainPanel.add(label3, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        final JLabel label4 = new JLabel();
        label4.setText("Country:");
        mainPanel.add(label4, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        final JPanel panel1 = new JPanel();
        // Inner one-row panel: a spacer in column 0 and the Retrieve button in column 1.
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(panel1, new GridConstraints(4, 0, 1, 2, 0, 3, 3, 3, null, null, null, 0, false));
        retrieveButton = new JButton();
        retrieveButton.setText("Retrieve");
        panel1.add(retrieveButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        final Spacer spacer2 = new Spacer();
        panel1.add(spacer2, new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        mainPanel.add(zipComboBox, new GridConstraints(1, 1, 1, 1, 8, 1, 5, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        mainPanel.add(cityComboBox, new GridConstraints(2, 1, 1, 1, 8, 1, 5, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        mainPanel.add(countryComboBox, new GridConstraints(3, 1, 1, 1, 8, 1, 5, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
    }

    /**
     * Returns the same panel as getMainPanel.
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }

    // Fields
    private JComboBox addressComboBox;
    private JButton retrieveButton;
    private JComboBox zipComboBox;
    private JComboBox cityComboBox;
    private JComboBox countryComboBox;
    private JPanel mainPanel;

    /**
     * Executor that runs every Retrieve task submitted by this editor.
     */
    private final ExecutorService executor = ConcurrentUtils.newFixedThreadPool(GoogleGeoReferencingService.class.getSimpleName(), 0, 1);
    /**
     * Helper that creates the listener registered on the Retrieve button.
     */
    private final WeakActionListeners actionListeners = new WeakActionListeners();
}
