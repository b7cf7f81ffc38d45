package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.SwingPredefinedColorMapEditor;
import com.daltevex.format.swing.SwingFormatFactory;

import java.awt.Color;
import java.text.Format;

import javax.swing.JComponent;

/**
 * The palette editor of the colour map panel: the Swing editor, with its component as main panel,
 * taking the value format as a java.text format.
 */
public class PredefinedColorMapEditor extends SwingPredefinedColorMapEditor {

    public PredefinedColorMapEditor(boolean compact, boolean expertMode) {
        super(compact, expertMode);
    }

    public JComponent getMainPanel() {
        return getNativeComponent();
    }

    /**
     * Adapts a java.text format to the Swing editor's format type. A null format is passed on as
     * null rather than wrapped.
     */
    public void setColorMap(MutableColorMap<Color> colorMap, Number min, Number max, Format format) {
        setColorMap(colorMap, min, max, format == null ? null : SwingFormatFactory.wrap(format));
    }
}
