package com.daltevex.data.properties;

import com.daltevex.data.DataModel;
import com.daltevex.resources.properties.PropertiesModel;

/**
 * Fills a properties model from a table of two columns: the key, then the value.
 */
final class PropertiesHelper {

    private PropertiesHelper() {
    }

    /**
     * Sets one property per row whose key and value are both available; a null table sets nothing.
     */
    static void load(PropertiesModel propertiesModel, DataModel dataModel) {
        // A table with fewer than two columns also sets nothing; columns after the second are
        // ignored.
        if (dataModel == null || dataModel.getColumnCount() < 2) {
            return;
        }
        for (int row = 0; row < dataModel.getRowCount(); row++) {
            if (dataModel.isAvailable(row, 0) && dataModel.isAvailable(row, 1)) {
                // The key is the text of the first cell; the value is passed on unconverted.
                propertiesModel.setValue(dataModel.getValueAt(row, 0).toString(), dataModel.getValueAt(row, 1));
            }
        }
    }
}
