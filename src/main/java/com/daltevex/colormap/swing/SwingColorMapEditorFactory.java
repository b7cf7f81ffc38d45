/*
 * Hands out one shared factory whose panels are SwingColorMapPanel instances built with false.
 */
package com.daltevex.colormap.swing;

import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormap.editor.ColorMapPanel;

/**
 * Creates the colour map panels of Swing.
 */
public class SwingColorMapEditorFactory implements ColorMapEditorFactory {

    private static final SwingColorMapEditorFactory INSTANCE = new SwingColorMapEditorFactory();

    public static SwingColorMapEditorFactory getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T, Component, Color> ColorMapPanel<T, Component, Color> createColorMapPanel() {
        // The unchecked raw cast fits the one panel type to whatever type parameters the caller
        // requests, without checking them.
        return (ColorMapPanel) new SwingColorMapPanel<T>(false);
    }
}
