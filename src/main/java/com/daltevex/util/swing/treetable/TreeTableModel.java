/*
 * Marker subtype of the SwingX tree-table model that adds no methods.
 */
package com.daltevex.util.swing.treetable;

public interface TreeTableModel extends org.jdesktop.swingx.treetable.TreeTableModel {
}
