/*
 * A JXTreeTable subclass that passes its tree-table model straight to JXTreeTable; TableFactory
 * builds and configures each instance.
 */
package com.daltevex.application.info.distiller.v3;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

final class ConfiguredTreeTable extends JXTreeTable {

    ConfiguredTreeTable(TreeTableModel treeTableModel) {
        super(treeTableModel);
    }

}
