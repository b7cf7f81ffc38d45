/*
 * Mirrors left and right insets for components laid out right to left. It starts from the
 * inherited insets. forComponent returns the shared instance for components without a style name,
 * otherwise a new one, each bound to the given delegate.
 */
package de.javasoft.plaf.synthetica.componentstyles;

import de.javasoft.plaf.synthetica.StyleLookup;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public final class RtlInsetsStyle extends DelegatingStyle {
    private static RtlInsetsStyle INSTANCE = new RtlInsetsStyle();

    private RtlInsetsStyle() {
    }

    public static SynthStyle forComponent(SynthStyle style, JComponent component) {
        // Components without their own style name share one instance
        if (StyleLookup.getStyleName((Component) component) == null) {
            INSTANCE.setDelegate(style);
            return INSTANCE;
        } else {
            RtlInsetsStyle result;
            (result = new RtlInsetsStyle()).setDelegate(style);
            return result;
        }
    }

    @Override
    public final Insets getInsets(SynthContext context, Insets insets) {
        // Example: inherited insets (2, 5, 3, 8) become a new Insets(2, 8, 3, 5) when right to
        // left; left to right returns the inherited object unchanged.
        insets = super.getInsets(context, insets);
        // Mirror left and right insets for right-to-left orientation
        return !context.getComponent().getComponentOrientation().isLeftToRight() ? new Insets(insets.top, insets.right, insets.bottom, insets.left) : insets;
    }
}
