/*
 * An integer value and extent within minimum and maximum bounds. Setters take the source of the
 * change, and ValueListeners can be registered.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

/**
 * Interface representing the model for the {@link ZoomScrollbar}.
 *
 */
public interface ZoomModel {

    public int getValue();

    public void setValue(Object source, int value);

    public void setExtent(Object source, int extent);

    public int getExtent();

    public int getMinimum();

    public int getMaximum();

    public void addValueListener(ValueListener valueListener);
    
}
