/*
 * A JXTable subclass that passes its model straight to JXTable; TableFactory builds and configures
 * it.
 */
package com.daltevex.application.info.distiller.v3;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

final class ConfiguredTable extends JXTable {

    ConfiguredTable(TableModel tableModel) {
        super(tableModel);
    }

}
