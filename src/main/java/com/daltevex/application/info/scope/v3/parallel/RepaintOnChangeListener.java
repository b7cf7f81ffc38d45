package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

/**
 * Reads the plot colours again when the properties change, and redraws the lines in them.
 */
final class RepaintOnChangeListener implements DataListener {
    private final ParallelPlotPanel view;
    private final PropertyStore properties;

    RepaintOnChangeListener(ParallelPlotPanel view, PropertyStore properties) {
        this.view = view;
        this.properties = properties;
    }

    public void onChange(DataEvent event) {
        view.applyColorProperties(properties);
        // Colours are applied before the buffer is rebuilt, so the redrawn lines use the new
        // values.
        view.resizeBuffer();
    }
}
