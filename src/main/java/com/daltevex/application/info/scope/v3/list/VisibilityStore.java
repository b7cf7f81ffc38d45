package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.data.v3.layout.DataListener;

/**
 * Read side of visibility; changes are made through VisibilityModel.
 */
public interface VisibilityStore {

    /**
     * Returns whether the item with the specified index is visible.
     */
    public abstract boolean isVisible(int index);

    /**
     * Adds a <code>DataListener</code> to the listener list.
     *
     * @param dataListener The <code>DataListener</code> to be added
     */
    public abstract void addListener(DataListener dataListener);

}
