/*
 * Lets a tree's own background color take precedence over the style's BACKGROUND color, and reads
 * "Tree.dropLineColor" from UIManager instead of the delegate. All other colors and keys come from
 * the delegate. forComponent returns the shared instance or a new one bound to the delegate, as
 * the other styles here do.
 */
package de.javasoft.plaf.synthetica.componentstyles;

import de.javasoft.plaf.synthetica.StyleLookup;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public final class TreeColorStyle extends DelegatingStyle {
    private static TreeColorStyle INSTANCE = new TreeColorStyle();

    private TreeColorStyle() {
    }

    public static SynthStyle forComponent(SynthStyle style, JComponent component) {
        // Components without their own style name share one instance
        if (StyleLookup.getStyleName((Component) component) == null) {
            INSTANCE.setDelegate(style);
            return INSTANCE;
        } else {
            TreeColorStyle result;
            (result = new TreeColorStyle()).setDelegate(style);
            return result;
        }
    }

    @Override
    public final Color getColor(SynthContext context, ColorType type) {
        Component component = context.getComponent();
        // Only BACKGROUND is overridden, and only when the component has a background set; a null
        // background falls through to the delegate.
        if (type == ColorType.BACKGROUND && component.getBackground() != null) {
            return component.getBackground();
        } else {
            return delegate.getColor(context, type);
        }
    }

    @Override
    public final Object get(SynthContext context, Object key) {
        // The UIManager value is returned even when it is null; the delegate is not consulted for
        // this key.
        return "Tree.dropLineColor".equals(key) ? UIManager.get("Tree.dropLineColor") : delegate.get(context, key);
    }
}
