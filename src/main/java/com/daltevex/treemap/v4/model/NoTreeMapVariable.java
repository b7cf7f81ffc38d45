/*
 * Variable with no data that differs from DummyTreeMapVariable only in its name, "None", and its
 * null member type. It also has zero rows, a null value for any row and index -1, and answers
 * false for validity, uniqueness and every kind test.
 */
package com.daltevex.treemap.v4.model;

/**
 * Empty variable to indicate no group by
 */
public class NoTreeMapVariable  {
    public Class getMembership() {
        return null;
    }

    public String getName() {
        return "None";
    }

    public int getRowCount() {
        return 0;
    }

    public Object getValue(int rowIndex) {
        return null;
    }

    public boolean isNumerical() {
        return false;
    }

    public boolean isTemporal() {
        return false;
    }

    public boolean isVisual() {
        return false;
    }

    public boolean isHierarchical() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public boolean isEveryValueUnique() {
        return false;
    }

    public int getIndex() {
        return -1;
    }
}
