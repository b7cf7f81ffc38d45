/*
 * Paints a range slider in the Synth style by drawing its track, thumb and arrow buttons as scroll
 * bar parts, using a JScrollBar and a JButton that exist only as painting sources. createUI gives
 * every slider the same instance, so these two helper components are shared by all sliders. For
 * that reason, paint first adjusts the scroll bar to the slider being painted and only then runs
 * the inherited painting. The track, thumb and arrow button painters each build a SynthContext
 * from one of the helpers and pass it, with the target rectangle, to the painting calls.
 */
package com.daltevex.slider.plaf.synth;

import com.daltevex.slider.SliderModel;
import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;
import com.daltevex.slider.rangeslider.RangeSlider;

import de.javasoft.plaf.synthetica.a.E;
import de.javasoft.plaf.synthetica.a.f;
import de.javasoft.plaf.synthetica.ak;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.RasterFormatException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

/**
 * Range slider UI for the Synth look and feel.
 */
public class SynthRangeSliderUI extends BasicRangeSliderUI {
    /**
     * Single instance returned by createUI, so its fields, including the helper components below,
     * are shared by every slider that uses this UI.
     */
    private final static SynthRangeSliderUI sharedInstance = new SynthRangeSliderUI();

    // Used for scrollbar like drawing.
    private final JScrollBar scrollBar = new JScrollBar();
    /**
     * Made a child of scrollBar in the constructor; its size and arrow direction are set again on
     * each paintArrowButton call.
     */
    private final JButton arrowButton = new JButton();

    public SynthRangeSliderUI() {
        // Set once here and shared by every slider that uses this instance.
        baseColor = new Color(189, 218, 240);
        lightColor = new Color(220, 235, 246);

        // The button serves only as a painting source, so it never takes focus or acts as a
        // default button.
        arrowButton.setEnabled(true);
        arrowButton.setFocusable(false);
        arrowButton.setName("ScrollBar.button");
        arrowButton.setDefaultCapable(false);

        scrollBar.add(arrowButton);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Keep the scroll bar's orientation in step with the slider's.
        scrollBar.setOrientation(((RangeSlider) c).getTrackLength() == 0 ? JScrollBar.HORIZONTAL : JScrollBar.VERTICAL);

        // Matching the slider's size lets scroll bar based painting work with this slider's
        // dimensions, since one scroll bar serves all sliders.
        scrollBar.setSize(c.getSize());

        super.paint(g, c);

    }

    public static ComponentUI createUI(JComponent c) {
        // The component is not used; every slider receives sharedInstance.
        return sharedInstance;
    }

    /**
     * Paints the thumb.
     *
     * @param slider  the range slider
     * @param g       the graphics context to use for painting
     */
    @Override
    public final void paintThumb(SliderModel m, RangeSlider slider, Graphics g, int hint, Rectangle rect, Rectangle trackRect) {
        // The track rectangle, not the thumb's rect, is what gets passed along with the scroll bar
        // context.
        int x = trackRect.x;
        int y = trackRect.y;
        int width = trackRect.width;
        int height = trackRect.height;
        SynthContext context = ak.a(scrollBar, Region.SCROLL_BAR, 1024);
        E.a().a(context, g, x, y, width, height);
        E.a();

        x = rect.x;
        y = rect.y;
        width = rect.width;
        height = rect.height;

        E.e();
    }

    /**
     * Paints the track.
     *
     * @param slider the range slider
     * @param g      the graphics context to use for painting
     * @param rect   The bounding rectangle of the object to be drawn.
     */
    @Override
    public final void paintTrack(RangeSlider slider, Graphics g, Rectangle rect) {
        // A disabled slider, or one with no track area, gets no track painted.
        if (rect.isEmpty() || !slider.isEnabled()) {
            return;
        }

        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        SynthContext context = ak.a(scrollBar, Region.SCROLL_BAR, 1024);
        E.a();
        // Orientation is chosen the same way as in paint: a zero track length selects HORIZONTAL.
        E.a(context, g, x, y, width, height, slider.getTrackLength() == 0 ? JScrollBar.HORIZONTAL : JScrollBar.VERTICAL);
        E.a();

        x = rect.x;
        y = rect.y;
        width = rect.width;
        height = rect.height;
        scrollBar.getOrientation();

        E.d();
    }

    @Override
    public final void paintArrowButton(JComponent c, Graphics g, int hint, Rectangle rect) {
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        
        // The hint is stored as a client property on the shared button, so each call overwrites
        // the direction left by the previous one.
        arrowButton.putClientProperty("__arrow_direction__", hint);
        // The shared button is resized and validated first so that its bounds match the rectangle
        // before the context is built from it.
        arrowButton.setSize(width, height);
        arrowButton.validate();
        SynthContext context = ak.a(arrowButton, Region.ARROW_BUTTON, 1);
        // Failures of these painting calls are printed and swallowed, so the exception never
        // leaves paintArrowButton.
        try {
            f.a();
            f.a(context, g, x, y, width, height);
            f.a();
            f.b();
            f.a();
            f.a(context, g, x, y, width, height, hint);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RasterFormatException e) {
            e.printStackTrace();
        }        
    }
}
