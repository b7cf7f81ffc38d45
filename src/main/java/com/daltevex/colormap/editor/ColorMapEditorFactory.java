package com.daltevex.colormap.editor;

/**
 * Creates the colour map panels of a platform.
 */
public interface ColorMapEditorFactory {

    <T, Component, Color> ColorMapPanel<T, Component, Color> createColorMapPanel();
}
