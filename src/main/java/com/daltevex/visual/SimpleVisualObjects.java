package com.daltevex.visual;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * The rows of a data frame as the objects a view draws, read through to the frame, so rows it
 * gains or loses show at once.
 */
public class SimpleVisualObjects<O> implements VisualObjects<O> {

    private final DataFrame<O, ?, ?> dataFrame;

    public SimpleVisualObjects(final DataFrame<O, ?, ?> dataFrame) {
        this.dataFrame = dataFrame;
    }

    @Override
    public int getObjectCount() {
        // The row count is read on every call, so it follows the frame.
        return dataFrame.getRowCount();
    }

    @Override
    public O getObject(final int index) {
        // The object at an index is the key of that row.
        return dataFrame.getRowKey(index);
    }
}
