/*
 * Immutable notification carrying the triggering source, the model, and a configuration name,
 * which is empty on a reload and the chosen name on selection.
 */
package com.daltevex.soom.lens.zoom.selection;

public class ZoomSelectionEvent {

    private final Object source;
    private final ZoomSelectionModel model;
    private final String configurationName;

    public ZoomSelectionEvent(Object source, ZoomSelectionModel model, String configurationName) {
        this.source = source;
        this.model = model;
        this.configurationName = configurationName;
    }

    public Object getSource() {
        return source;
    }

    public ZoomSelectionModel getModel() {
        return model;
    }

    public String getConfigurationName() {
        return configurationName;
    }
}
