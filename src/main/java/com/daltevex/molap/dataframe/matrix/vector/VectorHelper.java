/*
 * Copies a vector's numbers into an array by walking positions 0 to size - 1 and reading each one
 * through its key.
 */
package com.daltevex.molap.dataframe.matrix.vector;

public final class VectorHelper {

    private VectorHelper() {
    }

    /**
     * @return the numbers of the vector, in order
     */
    public static <K> double[] getData(Vector<K> vector) {
        final double[] data = new double[vector.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = vector.getDouble(vector.getKey(i));
        }
        return data;
    }
}
