/*
 * Adapts a Synth style so popup menus are drawn transparently. forComponent makes the menu
 * non-opaque and turns off its double buffering when window transparency is unsupported. It
 * attaches a PopupMenuVisibilityListener that applies the same treatment to the menu's parent. It
 * then returns a style wrapping the given delegate. getInsets uses configured toplevel insets for
 * toplevel menus.
 */
package de.javasoft.plaf.synthetica.componentstyles;

import de.javasoft.plaf.synthetica.StyleLookup;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public final class PopupMenuStyle extends DelegatingStyle {
    /**
     * Used for every menu without a style name; each forComponent call for such a menu replaces
     * its delegate, so these menus share the delegate set last.
     */
    private static PopupMenuStyle INSTANCE = new PopupMenuStyle();

    private PopupMenuStyle() {
    }

    public static SynthStyle forComponent(SynthStyle style, JComponent component) {
        JPopupMenu menu;
        (menu = (JPopupMenu) component).setOpaque(false);
        if (!StyleLookup.isWindowTransparencySupported((Window) null)) {
            menu.setDoubleBuffered(false);
        }

        // The menu's parent is not touched here; the listener adjusts it when the menu's visible
        // property changes.
        menu.addPropertyChangeListener(new PopupMenuVisibilityListener());
        // Components without their own style name share one instance
        if (StyleLookup.getStyleName((Component) component) == null) {
            INSTANCE.setDelegate(style);
            return INSTANCE;
        } else {
            PopupMenuStyle result;
            (result = new PopupMenuStyle()).setDelegate(style);
            return result;
        }
    }

    @Override
    public final Insets getInsets(SynthContext context, Insets insets) {
        JPopupMenu menu = (JPopupMenu) context.getComponent();
        Insets toplevelInsets = StyleLookup.getInsets("Synthetica.popupMenu.toplevel.insets", menu, false);
        // Toplevel menus take the configured toplevel insets instead of the inherited ones; other
        // menus keep the delegate's insets.
        return StyleLookup.isToplevelPopupMenu(menu) ? toplevelInsets : super.getInsets(context, insets);
    }
}
