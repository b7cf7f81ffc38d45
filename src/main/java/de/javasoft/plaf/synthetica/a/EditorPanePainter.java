/*
 * Supplies the painter for editor pane backgrounds, taken from the shared painter cache or created
 * on a miss, and always drawn with a nine-square image layout.
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Graphics;

import javax.swing.plaf.synth.SynthContext;

public class EditorPanePainter extends SynthPainter {
	protected EditorPanePainter() {
		super();
	}

	public static void initialize() {};
    public static EditorPanePainter getInstance(final SynthContext ctx) {
    	// The cache key is built from the context, this class and the style key; on a miss,
    	// createPainter gets the same arguments.
    	CachedPainter painter = (CachedPainter) painterCache.get(getCacheKey(ctx, EditorPanePainter.class, "Synthetica.EditorPanePainter"));
    	return (EditorPanePainter)(painter == null ? createPainter(ctx, EditorPanePainter.class, "Synthetica.EditorPanePainter"):painter);
    }

    public final void paintEditorPaneBackground(SynthContext ctx, Graphics g, int x, int y, int w, int h) {
    	paintBackground("editorPane", ctx, g, x, y, w, h);
    }
    
	@Override
	public final ImageLayout getImageLayout(String appearance) {
		return ImageLayout.NINE_SQUARE;
	}
}
