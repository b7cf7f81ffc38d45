/*
 * Customizer whose configure returns the given component unchanged and whose restore does nothing,
 * so exports use the component as it is.
 */
package com.daltevex.application.high_d.action.export;

import com.daltevex.util.swing.export.ComponentCustomizer;

import java.awt.Component;

public class HighDComponentCustomizer implements ComponentCustomizer {
    @Override
    public Component configure(Component component) {
        return component;
    }

    @Override
    public void restore(Component component) {
    }
}
