package com.daltevex.util.swing.export;

import java.awt.Component;

/**
 * Interface to customize components.
 *
 */
public interface ComponentCustomizer {

    /**
     * Configures the component.
     *
     * @param component   Component to be configured
     */
    Component configure(Component component);

    /**
     * Undoes the configuration.
     *
     * @param component   Component to be restored
     */
    void restore(Component component);

}
