/*
 * An expression-based calculated column whose reported column class is never a primitive type: a
 * primitive class from the superclass is replaced by its wrapper type.
 */
package com.daltevex.application.treemap.model;

import com.jidesoft.grid.ExpressionCalculatedColumn;

import javax.swing.table.TableModel;

public class MExpressionCalculatedColumn extends ExpressionCalculatedColumn {
    public MExpressionCalculatedColumn(TableModel model, String expressionString) throws IllegalArgumentException {
        super(model, expressionString);
    }

    /**
     * Both constructors only delegate to the superclass, and this one also supplies the new
     * column's name.
     */
    public MExpressionCalculatedColumn(TableModel model, String newColumnName, String expressionString) throws IllegalArgumentException {
        super(model, newColumnName, expressionString);
    }

    /**
     * A non-primitive class passes through unchanged, and each primitive maps to its wrapper, for
     * example double.class to Double.class. Class.isPrimitive is also true for void.class, which
     * matches no branch and so reaches the IllegalArgumentException.
     */
    @Override
    public Class<?> getColumnClass() {
        final Class<?> columnClass = super.getColumnClass();
        if (!columnClass.isPrimitive()) {
            return columnClass;
        } else if (int.class == columnClass) {
            return Integer.class;
        } else if (long.class == columnClass) {
            return Long.class;
        } else if (float.class == columnClass) {
            return Float.class;
        } else if (double.class == columnClass) {
            return Double.class;
        } else if (boolean.class == columnClass) {
            return Boolean.class;
        } else if (short.class == columnClass) {
            return Short.class;
        } else if (char.class == columnClass) {
            return Character.class;
        } else if (byte.class == columnClass) {
            return Byte.class;
        } else {
            throw new IllegalArgumentException();
        }
    }

}
