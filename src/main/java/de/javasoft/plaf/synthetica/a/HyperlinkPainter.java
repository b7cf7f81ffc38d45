/*
 * Draws a focus indicator as the hyperlink foreground, using a painter taken from the cache or
 * created on a miss.
 */
package de.javasoft.plaf.synthetica.a;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;

import java.awt.Graphics;

import javax.swing.JComponent;

public class HyperlinkPainter extends ComponentPainter {
	protected HyperlinkPainter() { super();	}

	/**
	 * With no SynthContext available, null is passed both to build the cache key and to create the
	 * painter.
	 */
	public static HyperlinkPainter getInstance() {
    	CachedPainter p = (CachedPainter) painterCache.get(getCacheKey(null, HyperlinkPainter.class, "Synthetica.HyperlinkPainter"));
    	return (HyperlinkPainter)(p == null ? createPainter(null, HyperlinkPainter.class, "Synthetica.HyperlinkPainter"):p);
    }
	
	@Override
	public final void paintForeground(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
    	// Paints at 0,0 across the full width and height, ignoring x and y, and hands the state's
    	// flags to the focus painter.
    	focusPainter.paintFocus("focus.hyperlink", c, state.getFlags(), null, g, 0, 0, w, h);
	}   	
}
