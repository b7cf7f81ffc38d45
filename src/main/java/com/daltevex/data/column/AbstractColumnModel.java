package com.daltevex.data.column;

/**
 * A read-only column; subclasses that allow edits override isEditable and setObject.
 */
public abstract class AbstractColumnModel implements ColumnModel {

    public boolean isEditable() {
        return false;
    }

    public void setObject(int index, Object value) {
        // Every read-only column throws here, so callers check isEditable first.
        throw new UnsupportedOperationException("Column " + getName() + " is read-only");
    }

    public String toString() {
        // String.valueOf prints a null name as "null" instead of throwing.
        return String.valueOf(getName());
    }
}
