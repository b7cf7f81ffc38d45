package com.daltevex.data.core;

import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.DefaultMatrix;

/**
 * The numbers of a table, copied: one value per row and column, NaN where the table holds no number.
 */
public class Dataset extends DefaultMatrix {

    public Dataset(DataTable table) {
        // All filling from the table is done by DefaultMatrix.
        super(table);
    }
}
