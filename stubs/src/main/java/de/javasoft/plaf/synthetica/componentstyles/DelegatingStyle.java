/*
 * Stand-in for the delegating Synth style of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central). Written from its subclasses: every lookup is handed on to the
 * delegate style set with setDelegate; a subclass changes single values.
 */
package de.javasoft.plaf.synthetica.componentstyles;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthGraphicsUtils;
import javax.swing.plaf.synth.SynthPainter;
import javax.swing.plaf.synth.SynthStyle;

/**
 * Every style lookup, including installDefaults and uninstallDefaults, goes straight to the style
 * given to setDelegate. Each call reads the delegate field, so setDelegate must come before the
 * first lookup.
 */
public abstract class DelegatingStyle extends SynthStyle {

    protected SynthStyle delegate;

    public void setDelegate(SynthStyle delegate) {
        this.delegate = delegate;
    }


    @Override
    protected Color getColorForState(SynthContext context, ColorType type) {
        return delegate.getColor(context, type);
    }

    @Override
    protected Font getFontForState(SynthContext context) {
        return delegate.getFont(context);
    }

    @Override
    public Color getColor(SynthContext context, ColorType type) {
        return delegate.getColor(context, type);
    }

    @Override
    public Font getFont(SynthContext context) {
        return delegate.getFont(context);
    }

    @Override
    public Insets getInsets(SynthContext context, Insets insets) {
        return delegate.getInsets(context, insets);
    }

    @Override
    public SynthGraphicsUtils getGraphicsUtils(SynthContext context) {
        return delegate.getGraphicsUtils(context);
    }

    @Override
    public SynthPainter getPainter(SynthContext context) {
        return delegate.getPainter(context);
    }

    @Override
    public boolean isOpaque(SynthContext context) {
        return delegate.isOpaque(context);
    }

    @Override
    public Object get(SynthContext context, Object key) {
        return delegate.get(context, key);
    }

    @Override
    public Icon getIcon(SynthContext context, Object key) {
        return delegate.getIcon(context, key);
    }

    @Override
    public void installDefaults(SynthContext context) {
        delegate.installDefaults(context);
    }

    @Override
    public void uninstallDefaults(SynthContext context) {
        delegate.uninstallDefaults(context);
    }
}
