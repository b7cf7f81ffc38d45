/*
 * Paints a range slider in three layers: the track, then the selected range as a gradient bar,
 * then an arrow button on each end handle. The geometry comes from the slider. The arrows are
 * oriented by which handle lies nearer the start of the track, so they point away from each other.
 * Subclasses change only the two protected colours.
 */
package com.daltevex.slider.plaf.basic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import com.daltevex.slider.SliderModel;
import com.daltevex.slider.plaf.RangeSliderUI;
import com.daltevex.slider.rangeslider.RangeSlider;

/**
 * Basic range slider UI: the track, the selected range over it (the thumb, in baseColor and
 * lightColor) and an arrow button at each end of the range, which the user drags.
 */
public class BasicRangeSliderUI extends RangeSliderUI {

    /**
     * createUI returns this one instance for every component, so all sliders using this class
     * share its colours. Subclasses return a new instance.
     */
    private static final BasicRangeSliderUI sharedInstance = new BasicRangeSliderUI();

    /** Colours of the selected range: base at the far edge, light at the near edge. */
    protected Color baseColor = new Color(160, 160, 160);
    protected Color lightColor = new Color(220, 220, 220);

    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        RangeSlider slider = (RangeSlider) c;
        if (slider.getModel() == null) {
            return;
        }
        boolean vertical = slider.getTrackLength() == SwingConstants.VERTICAL;
        paintTrack(slider, g, slider.getTrackRect());
        paintThumb(slider.getModel(), slider, g, vertical ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL,
                slider.getSpanBounds(), slider.getTrackRect());
        Rectangle lower = slider.getLowerThumbRect();
        Rectangle upper = slider.getUpperThumbRect();
        // The handle nearer the start of the track gets the arrow pointing toward the start and
        // the other handle the one pointing toward the end, whichever handle is lower in value.
        boolean lowerFirst = vertical ? lower.y <= upper.y : lower.x <= upper.x;
        int towardsStart = vertical ? SwingConstants.NORTH : SwingConstants.WEST;
        int towardsEnd = vertical ? SwingConstants.SOUTH : SwingConstants.EAST;
        paintArrowButton(c, g, lowerFirst ? towardsStart : towardsEnd, lower);
        paintArrowButton(c, g, lowerFirst ? towardsEnd : towardsStart, upper);
    }

    /** Paints the selected range as a gradient bar inside the track. */
    public void paintThumb(SliderModel m, RangeSlider slider, Graphics g, int hint, Rectangle rect, Rectangle trackRect) {
        if (rect.isEmpty()) {
            return;
        }
        // Painting uses a copy of the graphics so the paint set here does not leak to the caller.
        // The copy is disposed in the finally block.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            // When disabled, the light colour is used for both ends, so the bar is drawn flat.
            Color base = slider.isEnabled() ? baseColor : lightColor;
            if (hint == SwingConstants.VERTICAL) {
                // The gradient runs across the bar: left to right when vertical, top to bottom
                // when horizontal, from light to base.
                g2.setPaint(new GradientPaint(rect.x, 0, lightColor, rect.x + rect.width, 0, base));
            } else {
                g2.setPaint(new GradientPaint(0, rect.y, lightColor, 0, rect.y + rect.height, base));
            }
            g2.fill(rect);
            g2.setColor(base.darker());
            // Width and height minus one keep the outline inside the filled rectangle.
            g2.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        } finally {
            g2.dispose();
        }
    }

    /** Paints the track the range lies on. */
    public void paintTrack(RangeSlider slider, Graphics g, Rectangle rect) {
        if (rect.isEmpty()) {
            return;
        }
        Color track = UIManager.getColor("ScrollBar.track");
        // Falls back to a fixed light grey when the look and feel has no track colour.
        g.setColor(track != null ? track : new Color(235, 235, 235));
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
        g.setColor(Color.GRAY);
        g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
    }

    /** Paints a button with an arrow pointing in the direction of the hint (a SwingConstants compass value). */
    public void paintArrowButton(JComponent c, Graphics g, int hint, Rectangle rect) {
        if (rect.isEmpty()) {
            return;
        }
        Color face = UIManager.getColor("Button.background");
        g.setColor(face != null ? face : lightColor);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
        g.setColor(Color.GRAY);
        g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        // The arrow scales with the smaller side, with a minimum of 2. Example: a 12 by 20 handle
        // gives size 4, so the arrow is 8 pixels wide and 4 deep.
        int size = Math.max(2, Math.min(rect.width, rect.height) / 3);
        int cx = rect.x + rect.width / 2;
        int cy = rect.y + rect.height / 2;
        int[] xs;
        int[] ys;
        switch (hint) {
            case SwingConstants.NORTH:
                xs = new int[] {cx - size, cx + size, cx};
                ys = new int[] {cy + size / 2, cy + size / 2, cy - size / 2};
                break;
            case SwingConstants.SOUTH:
                xs = new int[] {cx - size, cx + size, cx};
                ys = new int[] {cy - size / 2, cy - size / 2, cy + size / 2};
                break;
            case SwingConstants.WEST:
                xs = new int[] {cx + size / 2, cx + size / 2, cx - size / 2};
                ys = new int[] {cy - size, cy + size, cy};
                break;
            // Any hint other than NORTH, SOUTH or WEST draws an arrow pointing east.
            default:
                xs = new int[] {cx - size / 2, cx - size / 2, cx + size / 2};
                ys = new int[] {cy - size, cy + size, cy};
                break;
        }
        g.setColor(c.isEnabled() ? Color.DARK_GRAY : Color.GRAY);
        g.fillPolygon(xs, ys, 3);
    }
}
