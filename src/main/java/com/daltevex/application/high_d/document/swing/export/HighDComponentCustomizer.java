/*
 * Leaves the component untouched: configure returns the same instance and restore does nothing.
 */
package com.daltevex.application.high_d.document.swing.export;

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
