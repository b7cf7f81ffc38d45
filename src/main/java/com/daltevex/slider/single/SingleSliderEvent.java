/*
 * Carries no data; listeners learn only that the slider changed.
 */
package com.daltevex.slider.single;

public class SingleSliderEvent {
}
