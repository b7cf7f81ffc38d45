package com.daltevex.slider;

/**
 * Listener for changes in a slider model.
 */
public interface SliderChangeListener {

    /**
     * Called synchronously on the thread that changed the model.
     */
    public void onChange(final SliderChangeEvent event);

}
