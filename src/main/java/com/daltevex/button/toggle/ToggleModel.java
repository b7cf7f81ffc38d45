package com.daltevex.button.toggle;

/**
 * A state that a toggle button steps through, from 0 to one less than the state count.
 */
public interface ToggleModel {

    int getState();

    int getStateCount();

    /**
     * source identifies the caller to listeners; DefaultToggleModel notifies only when the state
     * actually changes.
     */
    void setState(Object source, int state);

    void addListener(ToggleListener listener);
}
