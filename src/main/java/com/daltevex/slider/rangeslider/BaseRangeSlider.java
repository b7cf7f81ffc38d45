/*
 * Abstract JComponent that implements SliderView and adds no fields or methods of its own.
 */
package com.daltevex.slider.rangeslider;

import com.daltevex.slider.SliderView;

import javax.swing.JComponent;

public abstract class BaseRangeSlider extends JComponent implements SliderView
{
}
