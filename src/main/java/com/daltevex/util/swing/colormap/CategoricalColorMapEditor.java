package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.swing.SwingCategoricalColorMapEditor;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * The categorical editor of the colour map panel: the Swing editor, with its component as main panel.
 */
public class CategoricalColorMapEditor extends SwingCategoricalColorMapEditor {

    public CategoricalColorMapEditor(Action[] actions, boolean expertMode) {
        super(actions, expertMode);
    }

    public JComponent getMainPanel() {
        // This returns the editor's own native component, not a wrapper around it.
        return getNativeComponent();
    }
}
