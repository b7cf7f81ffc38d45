package com.daltevex.molap.dataframe;

/**
 * A change of a data frame. Null rows or columns mean all of them; structureChanged tells that
 * the rows or columns themselves changed, not only values.
 */
public class DataFrameEvent<R, C> {

    private final Iterable<R> affectedRows;
    private final Iterable<C> affectedColumns;
    /**
     * False when only values changed.
     */
    private final boolean structureChanged;

    /**
     * Null rows and null columns with structureChanged true is how a whole exchange of a frame is
     * announced.
     */
    public DataFrameEvent(Iterable<R> affectedRows, Iterable<C> affectedColumns, boolean structureChanged) {
        this.affectedRows = affectedRows;
        this.affectedColumns = affectedColumns;
        this.structureChanged = structureChanged;
    }

    public Iterable<R> getAffectedRows() {
        return affectedRows;
    }

    public Iterable<C> getAffectedColumns() {
        return affectedColumns;
    }

    public boolean isStructureChanged() {
        return structureChanged;
    }
}
