/*
 * Configures and paints the title bar of a docking view. Unlike the content pane UI, each title
 * bar gets its own instance, because installUI stores a button factory in a field. Installation
 * derives the font, the active and inactive foregrounds, a horizontal BoxLayout, an empty border
 * and the button factory from look-and-feel properties read through ak, each with a fallback.
 * Painting passes the full bounds to a.b(), with a state set that carries the SELECTED flag while
 * the title bar is active.
 */
package com.daltevex.docking.plaf.basic;

import com.daltevex.docking.DockingViewTitleBar;
import com.daltevex.docking.plaf.DockingViewTitleBarUI;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.ak;
import de.javasoft.swing.plaf.b.l;
import de.javasoft.swing.plaf.b.w;
import de.javasoft.swing.plaf.basic.a;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

/**
 * Basic UI for title bar of a docking view.
 */
public class BasicDockingViewTitleBarUI extends DockingViewTitleBarUI {

    /**
     * Set during installUI: an l by default, otherwise an instance of the class named by the
     * dockingButtonFactory property.
     */
    private w buttonFactory;

    @SuppressWarnings("UnusedParameters")
    public static ComponentUI createUI(JComponent c) {
        return new BasicDockingViewTitleBarUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        DockingViewTitleBar titlebar = (DockingViewTitleBar) c;
        Font f = c.getFont();
        // Only a missing font, or one supplied by the look and feel, is rebuilt, so a font set by
        // application code survives.
        if (f == null || f instanceof UIResource) {
            Font laf = UIManager.getFont("Panel.font");
            int style = Font.PLAIN;
            String fontStyle = ak.g("JYDocking.titlebar.font.style", c);
            if (fontStyle != null) {
                // Style words are matched as substrings. For example, "BOLD ITALIC" gives BOLD |
                // ITALIC, while an unrecognised value leaves the style PLAIN.
                if (fontStyle.contains("BOLD")) {
                    style |= Font.BOLD;
                }
                if (fontStyle.contains("ITALIC")) {
                    style |= Font.ITALIC;
                }
            }
            float size = ak.a(ak.a("JYDocking.titlebar.font.size", c, 0));
            // An absent size property yields the passed default of 0, which falls back to the
            // Panel.font size. For example, a 12 pt Panel.font gives a size of 12.
            if (size == 0) {
                size = laf.getSize();
            }
            String fontName = ak.g("JYDocking.titlebar.font.name", c);
            if (fontName == null) {
                fontName = laf.getFamily();
            }
            // The int cast truncates, so a size of 11.5 becomes 11.
            c.setFont(new FontUIResource(fontName, style, (int) size));
        }
        Color fg = titlebar.getInactiveForeground();
        if (fg == null || fg instanceof UIResource) {
            // Black is used when the property is absent, and the active foreground below falls
            // back the same way.
            titlebar.setInactiveForeground(ak.a("JYDocking.titlebar.foreground", (Component) c, Color.BLACK));
        }
        fg = titlebar.getActiveForeground();
        if (fg == null || fg instanceof UIResource) {
            titlebar.setActiveForeground(ak.a("JYDocking.titlebar.active.foreground", (Component) c, Color.BLACK));
        }
        // Unlike the font and colours, the layout and border are replaced unconditionally,
        // overwriting anything set earlier.
        c.setLayout(new BoxLayout(c, BoxLayout.LINE_AXIS));
        // The default insets are top 3, left 4, bottom 1 and right 4.
        Insets defaultInsets = new Insets(3, 4, 1, 4);
        Insets insets = ak.f("JYDocking.titlebar.insets", c);
        if (insets == null) {
            insets = defaultInsets;
        }
        c.setBorder(new EmptyBorder(insets));
        String factoryName = ak.g("JYDocking.dockingButtonFactory.className", titlebar);
        if (factoryName == null) {
            buttonFactory = new l();
        } else {
            try {
                Class<?> type = Class.forName(factoryName);
                // The named class needs an accessible no-argument constructor and must be a w. Any
                // failure, including a ClassCastException, is rethrown unchecked, so installUI
                // aborts rather than leaving the factory unset.
                buttonFactory = (w) type.newInstance();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }

    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        paintTitleBar(c, g, 0, 0, c.getWidth(), c.getHeight());
    }

    protected void paintTitleBar(JComponent c, Graphics g, int x, int y, int w, int h) {
        // The state starts at 0, so an inactive bar paints with an empty state set. The x and y
        // arguments are ignored and drawing starts at the origin.
        int state = 0;
        if (((DockingViewTitleBar) c).isActive()) {
            state |= SyntheticaState.SELECTED.getFlag();
        }
        a.b().a(c, new SyntheticaStateSet(state), g, 0, 0, w, h);
    }

}
