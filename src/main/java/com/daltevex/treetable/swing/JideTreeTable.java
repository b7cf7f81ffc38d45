/*
 * Tree table whose native Swing component is a TreeTablePanel showing a treemap model. The panel
 * is created with the table and gets its model in the constructor.
 */
package com.daltevex.treetable.swing;

import com.daltevex.application.treemap.presentation.implementation.treetable.TreeTablePanel;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treetable.AbstractTreeTable;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * <p>
 * A Swing tree table backed by {@link com.daltevex.application.treemap.presentation.implementation.treetable.TreeTablePanel}.
 * </p>
 */
public class JideTreeTable<N, Row, Column> extends AbstractTreeTable<JComponent, N, Row, Column, Color, Font> {

    private final TreeTablePanel nativeComponent = new TreeTablePanel(false);

    public JideTreeTable(TreeMapModel treeMapModel) {
        // The model is handed to the panel at construction; no other member of the class changes
        // it.
        nativeComponent.setModel(treeMapModel);
    }

    @Override
    public JComponent getNativeComponent() {
        // Returns the same panel instance on every call.
        return nativeComponent;
    }

}
