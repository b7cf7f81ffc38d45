/*
 * Base for vectors that treat NaN as missing: isAvailable tests getDouble, and toString reports
 * the name and the row count.
 */
package com.daltevex.data.matrix.vector;

public abstract class AbstractVectorModel implements VectorModel {

    public boolean isAvailable(int index) {
        return !Double.isNaN(getDouble(index));
    }

    public String toString() {
        return getClass().getName() + "[name=" + getName() + ",rowCount=" + getRowCount() + "]";
    }
}
