package com.daltevex.slider;

/**
 * A class that implements a slider model.
 */
public abstract class AbstractSliderModel implements SliderModel {
}
