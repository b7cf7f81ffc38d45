/*
 * Fills a funnel-shaped polygon joining one full edge of this panel to the span of a range
 * slider's thumb. A listener on the slider's model repaints on every value or scale change, and
 * painting reads the thumb bounds at that moment.
 */
package com.daltevex.slider.range;

import com.daltevex.helper.ColorHelper;
import com.daltevex.slider.swing.JRangeSlider;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class TrapezoidRangeSlider extends JPanel {

	private final JRangeSlider slider;
	
	public TrapezoidRangeSlider(final JRangeSlider slider) {
		this.slider = slider;
		
		RangeSliderModel rangeSliderModel = slider.getRangeSliderModel();
		rangeSliderModel.addSliderListener(new RangeSliderListener() {
			@Override
			public void sliderChanged(RangeSliderEvent e) {
				repaint();
			}

			@Override
			public void sliderScaleChanged(RangeSliderEvent e) {
				repaint();
			}
		});
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// Foreground is darkened on backgrounds brighter than gray and brightened on darker ones,
		// and is recomputed on each look-and-feel change.
		if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.gray)) {
			setForeground(ColorHelper.darker(getBackground(), 0.85));
		} else {
			setForeground(ColorHelper.brighter(getBackground(), 0.65));
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		RangeSliderModel rangeSliderModel = slider.getRangeSliderModel();
		// Equal minimum and maximum mean an empty scale, so nothing is drawn.
		if (rangeSliderModel.getMaximum() != rangeSliderModel.getMinimum()) {
			Polygon poly = new Polygon();

			Rectangle thumbBounds =  slider.getThumbBounds();

			// Orientation 1 is vertical
			if (slider.getOrientation() == 1) {
				// Vertical: the whole left edge joins the thumb's vertical span on the right edge.
				poly.addPoint(0, 0);
				poly.addPoint(0, getSize().height);
				poly.addPoint(getWidth(), thumbBounds.y + thumbBounds.height);
				poly.addPoint(getWidth(), thumbBounds.y);
			} else {
				// Horizontal: with width 100, height 20 and a thumb at x 30 of width 10, the
				// points are (30,0), (40,0), (100,20), (0,20).
				poly.addPoint(thumbBounds.x, 0);
				poly.addPoint(thumbBounds.x + thumbBounds.width, 0);
				poly.addPoint(getSize().width, getHeight());
				poly.addPoint(0, getHeight());
			}

			Graphics2D g2 = (Graphics2D) g;
			// The previous antialiasing hint, where one was set, is restored afterwards so later
			// painting with this Graphics is unaffected.
			Object oldRenderingHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.fillPolygon(poly);
			if (oldRenderingHint != null) {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldRenderingHint);
			}
		}
	}
}
