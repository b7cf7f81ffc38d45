package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

/**
 * Reloads the colors from the store on any data change, redraws the rows in them and repaints.
 */
final class DataChangeListener implements DataListener {

    final RangeSliderPanel panel;
    private final PropertyStore data;

    DataChangeListener(RangeSliderPanel panel, PropertyStore data) {
        this.panel = panel;
        this.data = data;
    }

    public void onChange(DataEvent event) {
        panel.loadColors(data);
        panel.resizeBuffer();
        panel.repaint();
    }

}
