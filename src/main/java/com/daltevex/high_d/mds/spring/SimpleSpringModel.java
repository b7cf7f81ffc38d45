/*
 * Holds the state of a spring layout as a matrix with one row per item and ten double columns:
 * position X, Y, Z and W, then velocity X, Y, Z, then force X, Y, Z. Typed getters and setters map
 * each quantity to its fixed column index. The DataFrame constructor also scatters starting
 * positions inside a sphere. The engine reads and writes positions, velocities and forces through
 * these accessors between steps.
 */
package com.daltevex.high_d.mds.spring;

import com.daltevex.high_d.mds.AbstractMDSModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.matrix.SimpleMutableMatrix;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.util.Random;

public final class SimpleSpringModel extends AbstractMDSModel implements SpringModel {

    /**
     * Seeded with 123, so a given row count always gets the same starting positions.
     */
    private final Random rand = new Random(123);

    private double layoutBounds = 100;

    private final SimpleMutableMatrix matrix;
    private final UniqueIndex<Integer> rowIndex;
    private final UniqueIndex<String> columnIndex;

    public SimpleSpringModel(final DataFrame datasetModel) {
        // Delegating first runs the field initializers, so rand and layoutBounds are set when the
        // loop below reads them; only positions are written here, and velocity and force stay as
        // the matrix holds them.
        this(datasetModel.getRowCount());

        for (int i = 0; i < getRowCount(); i++) {
            double radius =  rand.nextDouble() * layoutBounds * .5;
            double azimuth = rand.nextDouble() * 360;
            double elevation = rand.nextDouble() * 180 - 90;

            double phi = azimuth / 180 * Math.PI;
            double theta = elevation / 180 * Math.PI;

            // Radius 20, azimuth 0 and elevation 90 put the point at (0, 0, 20).
            double x = radius * Math.cos(theta) * Math.cos(phi);
            double y = radius * Math.cos(theta) * Math.sin(phi);
            double z = radius * Math.sin(theta);

            setPosition(i, x, y, z);
        }

    }

    public SimpleSpringModel(int rowCount) {
        // The column count of 10 must match the ten names below and the fixed indices that every
        // accessor uses.
        matrix = new SimpleMutableMatrix(rowCount, 10);
        // Row keys are built from 0 and rowCount - 1, one per matrix row.
        rowIndex =new IntegerRangeUniqueIndex(0, rowCount - 1);
        columnIndex = new DefaultUniqueIndex<String>(new String[] {"X", "Y", "Z", "W", "VelocityX", "VelocityY", "VelocityZ", "ForceX", "ForceY", "ForceZ"});
    }

    public Object getValueAt(int row, int column) {
        return matrix.getValueAt(row, column);
    }

    public boolean isAvailable(int row, int column) {
        return matrix.isAvailable(row, column);
    }

    public double getDouble(int row, int column) {
        return matrix.getDouble(row, column);
    }

    public void setDouble(int row, int column, double v) {
        matrix.setDouble(row, column, v);
    }

    public int getRowCount() {
        return matrix.getRowCount();
    }

    public int getColumnCount() {
        return matrix.getColumnCount();
    }

    public void setPosition(final int row, final double x, final double y, final double z) {
        setDouble(row, 0, x);
        setDouble(row, 1, y);
        setDouble(row, 2, z);
    }

    /**
     * Only this overload writes W; the three-argument one leaves column 3 as it was.
     */
    public void setPosition(final int row, final double x, final double y, final double z, final double w) {
        setDouble(row, 0, x);
        setDouble(row, 1, y);
        setDouble(row, 2, z);
        setDouble(row, 3, w);
    }

    public void setVelocity(final int row, final double x, final double y, final double z) {
        setDouble(row, 4, x);
        setDouble(row, 5, y);
        setDouble(row, 6, z);
    }

    public void setForce(final int row, final double x, final double y, final double z) {
        setDouble(row, 7, x);
        setDouble(row, 8, y);
        setDouble(row, 9, z);
    }

    /**
     * Overwrites one force component, unlike addForce, which adds to the stored value.
     */
    public void setForceY(int row, double y) {
        setDouble(row, 8, y);
    }

    public void setForceZ(int row, double z) {
        setDouble(row, 9, z);
    }

    /**
     * Each component is read and written back, so calls add up; setForce clears the total before a
     * new round.
     */
    public void addForce(final int i, final double x, final double y, final double z) {
        setDouble(i, 7, getForceX(i) + x);
        setDouble(i, 8, getForceY(i) + y);
        setDouble(i, 9, getForceZ(i) + z);
    }

    public double getX(int row) {
        return getDouble(row, 0);
    }

    public double getY(int row) {
        return getDouble(row, 1);
    }

    public double getZ(int row) {
        return getDouble(row, 2);
    }

    public double getW(int row) {
        return getDouble(row, 3);
    }

    public double getVelocityX(int row) {
        return getDouble(row, 4);
    }

    public double getVelocityY(int row) {
        return getDouble(row, 5);
    }

    public double getVelocityZ(int row) {
        return getDouble(row, 6);
    }

    public double getForceX(int row) {
        return getDouble(row, 7);
    }

    public double getForceY(int row) {
        return getDouble(row, 8);
    }

    public double getForceZ(int row) {
        return getDouble(row, 9);
    }

    public Object getColumnName(int column) {
        return matrix.getColumnName(column);
    }

    /**
     * Linear scan over getColumnName; a later match overwrites an earlier one, so the last match
     * wins, and -1 means no column had that name.
     */
    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            final Object columnName = getColumnName(i);
            if (columnName.equals(name)) {
                index = i;
            }
        }

        return index;
    }

    public Class getColumnClass(int col) {
        return matrix.getColumnClass(col);
    }

    public UniqueIndex<Integer> getRowIndex() {
        return rowIndex;
    }

    /**
     * Built from the names passed in the constructor, and separate from the names that
     * getColumnIndex(Object) reads from the matrix.
     */
    public UniqueIndex<String> getColumnIndex() {
        return columnIndex;
    }
}
