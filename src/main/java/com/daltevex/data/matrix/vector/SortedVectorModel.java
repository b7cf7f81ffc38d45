/*
 * Copies the available values of another vector at construction and sorts them in ascending order.
 * Indices are therefore ranks, not the source's rows, and the row count is the number of available
 * values.
 */
package com.daltevex.data.matrix.vector;

import java.util.Arrays;

/**
 * The available values of a vector in ascending order; missing values are left out.
 */
public class SortedVectorModel extends AbstractVectorModel {

    private final Object name;
    private final double[] values;

    public SortedVectorModel(VectorModel vectorModel) {
        this.name = vectorModel.getName();
        // Sized for the case where every row is available, then trimmed to count; for rows 3, NaN,
        // 1 the result is 1, 3, with two rows.
        double[] available = new double[vectorModel.getRowCount()];
        int count = 0;
        for (int row = 0; row < vectorModel.getRowCount(); row++) {
            if (vectorModel.isAvailable(row)) {
                available[count++] = vectorModel.getDouble(row);
            }
        }
        values = Arrays.copyOf(available, count);
        Arrays.sort(values);
    }

    public Object getName() {
        return name;
    }

    public int getRowCount() {
        return values.length;
    }

    public double getDouble(int index) {
        return values[index];
    }
}
