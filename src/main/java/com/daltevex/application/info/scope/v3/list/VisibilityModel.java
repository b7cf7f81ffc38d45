package com.daltevex.application.info.scope.v3.list;

/**
 * Write side of visibility; the silent variant is meant to change visibility without notifying
 * listeners.
 */
public interface VisibilityModel {

    public int getVisibleCount();

    public void setVisible(Object source, int index);

    public void setVisibleSilently(Object source, int index);

    /**
     * Adds a <code>VisibilityListener</code> to the listener list.
     *
     * @param visibilityListener The <code>VisibilityListener</code> to be added
     */
    public void addVisibilityListener(VisibilityListener visibilityListener);

}
