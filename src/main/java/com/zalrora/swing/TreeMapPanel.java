/*
 * Puts a treemap's native Swing component in the centre of a border-layout panel so it fills the
 * panel, and hands the panel itself out as the native component.
 */
package com.zalrora.swing;

import com.zalrora.TreeMap;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A Swing panel that holds the view of a treemap.
 */
public class TreeMapPanel extends JPanel implements com.daltevex.treemap.TreeMapPanel<JComponent> {
    public TreeMapPanel(TreeMap<JComponent, ?, ?, ?, ?, ?> treeMap) {
        super(new BorderLayout());
        add(treeMap.getNativeComponent(), BorderLayout.CENTER);
    }

    public JComponent getNativeComponent() {
        return this;
    }
}
