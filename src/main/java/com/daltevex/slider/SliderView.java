/*
 * Describes a component that shows a SliderModel: it reports the model, the AWT rectangles of
 * track, thumb and span, the track and thumb lengths and its Component, and it accepts mouse
 * listeners.
 */
package com.daltevex.slider;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A view object for a slider model.
 */
public interface SliderView {

    public SliderModel getModel();

    public Rectangle getTrackBounds();

    public Rectangle getThumbBounds();

    public Rectangle getSpanBounds();

    public int getTrackLength();

    public int getThumbLength();

    public Component getComponent();

    public void addMouseListener(MouseListener listener);

    public void addMouseMotionListener(MouseMotionListener listener);

    public void setVisible(final boolean hasChildren);

    public boolean isEnabled();
}
