/*
 * Paints the background and border of formatted text fields with a painter taken from the shared
 * cache or created on a miss. Both paint methods first ask shouldPaint. A field that acts as a
 * spinner editor, or as the text field inside a combo box, is left completely unpainted.
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

public class FormattedTextFieldPainter extends SynthPainter {
	protected FormattedTextFieldPainter() {
		super();
	}

    public static FormattedTextFieldPainter getInstance(final SynthContext ctx) {
    	CachedPainter painter = (CachedPainter) painterCache.get(getCacheKey(ctx, FormattedTextFieldPainter.class, "Synthetica.FormattedTextFieldPainter"));
    	return (FormattedTextFieldPainter)(painter == null ? createPainter(ctx, FormattedTextFieldPainter.class, "Synthetica.FormattedTextFieldPainter"):painter);
    }
    
	public final void paintFormattedTextFieldBackground(SynthContext ctx, Graphics g, int x, int y, int w, int h) {
		if(!shouldPaint(ctx)) return;
    	super.paintBackground("formattedTextField", ctx, g, x, y, w, h);
    }
	
	public final void paintFormattedTextFieldBorder(SynthContext ctx, Graphics g, int x, int y, int w, int h) {
		if(!shouldPaint(ctx)) return;
    	super.paintBorder("formattedTextField", ctx, g, x, y, w, h);
    }	
	
	/**
	 * Returns false when the component's name starts with "Spinner" or its parent is a JComboBox.
	 * A null name skips only the name check, so the parent check still applies.
	 */
	private static boolean shouldPaint(final SynthContext ctx) {
		final JComponent c = ctx.getComponent();
    	final String name = c.getName();	
    	//spinner editors are not painted
    	if(name != null && name.startsWith("Spinner")) return false;
    	
    	//we dont paint the combos text field
    	if(c.getParent() instanceof JComboBox) return false;
		
		return true;
	}
  
    
}
