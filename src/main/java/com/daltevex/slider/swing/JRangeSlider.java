/*
 * Draws a track, a thumb for the selected range and a handle at each end, all laid out from the
 * component's size and the model's values. Before any bounds are read or painted, updateBounds
 * recomputes all four rectangles, so the geometry always matches the current size and model. The
 * handles sit just outside the thumb, in gaps reserved at both ends of the track. A listener on
 * the model repaints on every range or scale change.
 */
package com.daltevex.slider.swing;

import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;
import com.daltevex.slider.range.RangeSliderModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A Swing range slider over a <code>RangeSliderModel</code>: a track for the scale, a thumb for the
 * selected range and a handle at each end of the thumb. A vertical slider has its maximum at the
 * top. The slider only draws; a controller (for example <code>SimpleRangeSliderController</code>)
 * turns the mouse input into model changes. The bounds getters always return the same rectangle
 * objects, updated in place, so a controller can tell them apart by identity.
 */
public class JRangeSlider extends JComponent {

    /**
     * Length of a handle along the track, in pixels. This is also the size of the gap reserved at
     * each end.
     */
    private static final int HANDLE_SIZE = 8;

    /**
     * Preferred thickness across the track when no preferred size is set.
     */
    private static final int THICKNESS = 16;

    private final int orientation;

    private RangeSliderModel model;

    private final Rectangle trackBounds = new Rectangle();

    private final Rectangle thumbBounds = new Rectangle();

    private final Rectangle minBounds = new Rectangle();

    private final Rectangle maxBounds = new Rectangle();

    private final RangeSliderListener modelListener = new RangeSliderListener() {
        @Override
        public void sliderChanged(RangeSliderEvent e) {
            repaint();
        }

        @Override
        public void sliderScaleChanged(RangeSliderEvent e) {
            repaint();
        }
    };

    public JRangeSlider(int orientation) {
        this.orientation = orientation;
        // Focusable so the component can take keyboard focus.
        setFocusable(true);
    }

    public JRangeSlider(RangeSliderModel model, int orientation) {
        this(orientation);
        setModel(model);
    }

    public void setModel(RangeSliderModel model) {
        // The listener is moved from the old model to the new one, so an old model does not keep
        // repainting this component.
        if (this.model != null) {
            this.model.removeSliderListener(modelListener);
        }
        this.model = model;
        if (model != null) {
            model.addSliderListener(modelListener);
        }
        repaint();
    }

    public RangeSliderModel getRangeSliderModel() {
        return model;
    }

    /**
     * @return SwingConstants.HORIZONTAL (0) or SwingConstants.VERTICAL (1)
     */
    public int getOrientation() {
        return orientation;
    }

    public Component getComponent() {
        return this;
    }

    public boolean isPaintTrack() {
        return true;
    }

    public boolean isPaintThumb() {
        return true;
    }

    public boolean isPaintHandles() {
        return true;
    }

    /**
     * The space left free before the track (left of it, or above it when vertical).
     */
    public int getBeforeTrackGap() {
        // The gap makes room for a handle at each end, so a range spanning the whole scale still
        // shows its handles.
        return isPaintHandles() ? HANDLE_SIZE : 0;
    }

    public int getAfterTrackGap() {
        return isPaintHandles() ? HANDLE_SIZE : 0;
    }

    /**
     * The length of the track in pixels, over which the whole scale is laid.
     */
    public int getScreenRange() {
        updateBounds();
        return orientation == SwingConstants.VERTICAL ? trackBounds.height : trackBounds.width;
    }

    public Rectangle getTrackBounds() {
        updateBounds();
        return trackBounds;
    }

    public Rectangle getThumbBounds() {
        updateBounds();
        return thumbBounds;
    }

    public Rectangle getMinBounds() {
        updateBounds();
        return minBounds;
    }

    public Rectangle getMaxBounds() {
        updateBounds();
        return maxBounds;
    }

    /**
     * The pixel position of a value along the track.
     */
    private int valueToPixel(double value) {
        // Maps the scale linearly onto the track. Example: scale 0..100, track x 8 and width 84,
        // value 25 gives ratio 0.25 and pixel 8 + 21 = 29. An empty scale maps every value to the
        // track start. Vertically the ratio is measured up from the bottom.
        double scale = model.getMaximum() - model.getMinimum();
        double ratio = scale == 0 ? 0 : (value - model.getMinimum()) / scale;
        if (orientation == SwingConstants.VERTICAL) {
            return trackBounds.y + trackBounds.height - (int) Math.round(ratio * trackBounds.height);
        }
        return trackBounds.x + (int) Math.round(ratio * trackBounds.width);
    }

    private void updateBounds() {
        int before = getBeforeTrackGap();
        int after = getAfterTrackGap();
        if (orientation == SwingConstants.VERTICAL) {
            // Max with 0 keeps the track length from going negative when the component is shorter
            // than the two gaps.
            trackBounds.setBounds(0, before, getWidth(), Math.max(0, getHeight() - before - after));
        } else {
            trackBounds.setBounds(before, 0, Math.max(0, getWidth() - before - after), getHeight());
        }
        // Without a model, only the track has a size and the other rectangles are empty.
        if (model == null) {
            thumbBounds.setBounds(0, 0, 0, 0);
            minBounds.setBounds(0, 0, 0, 0);
            maxBounds.setBounds(0, 0, 0, 0);
            return;
        }
        int p1 = valueToPixel(model.getCurrentMinimum());
        int p2 = valueToPixel(model.getCurrentMaximum());
        // Low and high are ordered because p2 may come before p1, as on a vertical slider or an
        // inverted scale, and the thumb size must not be negative.
        int low = Math.min(p1, p2);
        int high = Math.max(p1, p2);
        if (orientation == SwingConstants.VERTICAL) {
            thumbBounds.setBounds(0, low, getWidth(), high - low);
            // Vertically, the minimum handle lies below p1 and the maximum handle above p2.
            // Horizontally, the minimum handle lies left of p1 and the maximum handle right of p2.
            // So on a normal scale the handles sit outside the thumb.
            minBounds.setBounds(0, p1, getWidth(), HANDLE_SIZE);
            maxBounds.setBounds(0, p2 - HANDLE_SIZE, getWidth(), HANDLE_SIZE);
        } else {
            thumbBounds.setBounds(low, 0, high - low, getHeight());
            minBounds.setBounds(p1 - HANDLE_SIZE, 0, HANDLE_SIZE, getHeight());
            maxBounds.setBounds(p2, 0, HANDLE_SIZE, getHeight());
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // A preferred size set by the caller takes priority over the built-in 100 by 16 default.
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        return orientation == SwingConstants.VERTICAL ? new Dimension(THICKNESS, 100) : new Dimension(100, THICKNESS);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // An opaque slider fills its whole area first, so nothing stale shows through the gaps.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        updateBounds();
        Color foreground = getForeground() != null ? getForeground() : Color.darkGray;
        // The track is painted even without a model. Thumb and handles need one.
        if (isPaintTrack()) {
            g.setColor(Color.lightGray);
            g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
        }
        if (model == null) {
            return;
        }
        if (isPaintThumb()) {
            g.setColor(Color.gray);
            g.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
        }
        if (isPaintHandles()) {
            g.setColor(foreground);
            g.fillRect(minBounds.x, minBounds.y, minBounds.width, minBounds.height);
            g.fillRect(maxBounds.x, maxBounds.y, maxBounds.width, maxBounds.height);
        }
    }
}
