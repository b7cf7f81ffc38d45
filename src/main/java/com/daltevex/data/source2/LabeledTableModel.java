/*
 * A SerialTable built from a DataTableBuilder whose toString returns the given name, so components
 * that display objects through toString show that label.
 */
package com.daltevex.data.source2;

import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.table.SerialTable;

final class LabeledTableModel extends SerialTable {
    private String name;

    LabeledTableModel(DataTableBuilder builder_, String name_) {
        super(builder_);
        name = name_;
    }

    @Override
    public final String toString() {
        return name;
    }
}
