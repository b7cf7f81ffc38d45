/*
 * Adds a Swing editor to the geometry-column georeferencing service. The inherited logic reads
 * geometries from a data-frame column, and this class supplies a combo box for choosing that
 * column. Each change of selection goes back through the superclass's setGeometryIndex.
 */
package com.daltevex.cartoplot.swing.georeferencing;

import com.daltevex.cartoplot.georeferencing.GeometryGeoReferencingService;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.ColumnsComboBoxModel;
import com.daltevex.molap.dataframe.swing.VariableComboBox;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Geometry-based georeferencing service.
 */
public class SwingGeometryGeoReferencingService<R, C> extends GeometryGeoReferencingService<JComponent, R, C> {

    public SwingGeometryGeoReferencingService(DataFrame<R, C, ?> dataFrame) {
        // Passes the Swing platform factory and the frame to the shared superclass; the raw casts
        // bridge the generic types.
        super((CPFactory) SwingFactory.getInstance(), (DataFrame) dataFrame);
    }

    public JComponent getEditor() {
        final JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(dataFrame, false, true));
        // Selects by column key, not by position as the lookup editor does.
        latComboBox.setSelectedItem(getGeometryIndex());
        latComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            // The selected item is cast unchecked to the column type C; a null selection clears
            // the geometry column.
            public void contentsChanged(ListDataEvent e) {
                C column = (C) latComboBox.getSelectedItem();
                if (column != null) {
                    setGeometryIndex(column);
                } else {
                    setGeometryIndex(null);
                }
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(latComboBox);
        return panel;
    }
}
