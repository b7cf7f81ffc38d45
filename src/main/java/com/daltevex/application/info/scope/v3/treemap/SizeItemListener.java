/*
 * Forwards every change in the size combo box to the panel that owns it, which applies the
 * selected field as the treemap's size variable.
 */
package com.daltevex.application.info.scope.v3.treemap;

import com.daltevex.treemap.swing.SwingTreeMap;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class SizeItemListener implements ItemListener {
    final TreemapPanel owner;
    private final JComboBox sizeBox;
    private final SwingTreeMap treeMap;

    SizeItemListener(TreemapPanel owner, JComboBox sizeBox, SwingTreeMap treeMap) {
        this.owner = owner;
        this.sizeBox = sizeBox;
        this.treeMap = treeMap;
    }

    /**
     * A selection change fires both a deselect and a select event; updateSize reads the current
     * selection, so both apply the same value.
     */
    public void itemStateChanged(ItemEvent e) {
        owner.updateSize(this.sizeBox, this.treeMap);
    }
}
