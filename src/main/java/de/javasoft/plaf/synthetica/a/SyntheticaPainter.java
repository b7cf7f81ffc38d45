/*
 * Paints docking title bars and content areas with tiled background images looked up from the
 * style. paintBorder chooses the title bar image by selection state. paintContentBorder paints
 * only opaque components, and falls back to the inherited docking painting when no content image
 * is configured. Instances come from the painter cache under the docking painter key.
 */
package de.javasoft.plaf.synthetica.a;

import de.javasoft.plaf.synthetica.StyleLookup;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.swing.plaf.basic.DockingPainter;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

public class SyntheticaPainter extends DockingPainter {
	protected SyntheticaPainter() {
		super();
	}

    public static ComponentPainter getInstance() {
    	CachedPainter painter = (CachedPainter) painterCache.get(getCacheKey(null, SyntheticaPainter.class, "Synthetica.DockingPainter"));
    	return (ComponentPainter)(painter == null ? createPainter(null, SyntheticaPainter.class, "Synthetica.DockingPainter"):painter);
    }

    @Override
    public final void paintBorder(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
    	String key = "Synthetica.docking.titlebar.background.image";
    	// A selected title bar reads "Synthetica.docking.titlebar.background.image.selected"
    	// instead of the plain key.
    	if(state.hasFlag(SyntheticaState.SELECTED)) {
    		key += ".selected";
    	}
    	String imagePath = StyleLookup.getString(key, c);
    	Insets insets = StyleLookup.getInsets("Synthetica.docking.titlebar.background.image.insets", c);
    	// The same insets are passed for both inset arguments, with zero for the two trailing
    	// values.
    	TiledBackgroundPainter painter = new TiledBackgroundPainter(g, x, y, w, h, imagePath, insets, insets, 0, 0);
    	painter.paint();
    }
    
    @Override
    public final void paintContentBorder(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
    	// A missing "Synthetica.opaque" client property counts as opaque. An explicit false means
    	// nothing is painted.
    	Boolean opaque = c.getClientProperty("Synthetica.opaque") == null ?Boolean.TRUE : (Boolean)c.getClientProperty("Synthetica.opaque");
    	if(opaque) {
    		String imagePath = StyleLookup.getString("Synthetica.docking.contentPane.background.image", c);
    		if(imagePath == null) {
    			super.paintContentBorder(c, state, g, x, y, w, h);
    			return;
    		}
    		Insets insets = StyleLookup.lookupInsets("Synthetica.docking.contentPane.background.image.insets", c, true);
    		TiledBackgroundPainter painter = new TiledBackgroundPainter(g, x, y, w, h, imagePath, insets, insets, 0, 0);
    		painter.paint();
    	}
    }	
}
