/*
 * Paints a range slider view without a theme: after the default paint it lays out the arrows and
 * the track, then paints the background and the visible area, so painting uses up-to-date
 * geometry.
 */
package com.daltevex.application.info.scope.v3.slider.plaf;

import com.daltevex.application.info.scope.v3.slider.RangeSliderView;

import java.awt.Graphics;

import javax.swing.JComponent;

public class BasicSliderViewUI extends SliderViewUI {

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        RangeSliderView sliderView = (RangeSliderView) c;
        sliderView.getSize();
        sliderView.layoutArrows();
        sliderView.layoutTrack();
        sliderView.paintBackground(g);
        sliderView.paintVisibleArea(g);
    }
}
