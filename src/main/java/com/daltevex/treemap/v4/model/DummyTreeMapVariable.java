/*
 * Variable that holds no data: it is named "Dummy" and has member type Object, zero rows, a null
 * value for any row and index -1, and it answers false for validity, uniqueness and every kind
 * test.
 */
package com.daltevex.treemap.v4.model;

/**
 * Placeholder variable without any values.
 */
public class DummyTreeMapVariable {
    public Class getMembership() {
        return Object.class;
    }

    public String getName() {
        return "Dummy";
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

    public boolean isValid() {
        return false;
    }

    public boolean isEveryValueUnique() {
        return false;
    }

    public boolean isHierarchical() {
        return false;
    }

    public int getIndex() {
        return -1;
    }
}
