/*
 * Wraps the library's Swing treemap so its model can be read and replaced as this package's model
 * type; both accessors go through the view, so whatever model the view holds is the one returned.
 */
package com.zalrora.swing;

import com.zalrora.TreeMap;
import com.zalrora.TreeMapModel;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * A treemap drawn with Swing: com.daltevex.treemap's, whose view can be given another model.
 */
public class SwingTreeMap<N, Row, Column> extends com.daltevex.treemap.swing.SwingTreeMap<N, Row, Column> implements TreeMap<JComponent, N, Row, Column, Color, Font> {
    public SwingTreeMap(TreeMapModel<N, Row, Column, Color, Font> model) {
        super(model);
    }

    @Override
    public TreeMapModel<N, Row, Column, Color, Font> getModel() {
        // The cast relies on the view holding this package's model type.
        return (TreeMapModel<N, Row, Column, Color, Font>) getView().getModel();
    }

    public void setModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        getView().setModel(model);
    }
}
