package com.daltevex.slider;

/**
 * A controller that turns the mouse input on a slider view into changes of the slider's model.
 */
public interface SliderController {
}
