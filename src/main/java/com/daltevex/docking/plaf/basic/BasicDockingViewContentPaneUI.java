/*
 * Installs and paints the content pane of a docking view using look-and-feel properties read
 * through ak. On install it sets opacity from a property that defaults to false. Unless
 * application code has already set a border, it also gives the pane an empty border whose insets
 * come from a property or default to one pixel on each side. The background is painted only when
 * the parent is a DockableContent that reports its content border as painted.
 */
package com.daltevex.docking.plaf.basic;

import com.daltevex.docking.DockableContent;
import com.daltevex.docking.plaf.DockingViewContentPaneUI;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.ak;
import de.javasoft.swing.plaf.basic.a;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * Basic UI for the content pane of a docking view.
 */
public class BasicDockingViewContentPaneUI extends DockingViewContentPaneUI {

    /**
     * One stateless instance is shared by every content pane, so installUI must not keep
     * per-component state in fields.
     */
    private static BasicDockingViewContentPaneUI sharedInstance = new BasicDockingViewContentPaneUI();

    @SuppressWarnings("UnusedParameters")
    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        c.setOpaque(ak.a("JYDocking.contentPane.opaque", c, false));
        Border b = c.getBorder();
        // A border that is not a UIResource was set by the application and is kept. A null border,
        // or one supplied by the look and feel, is replaced.
        if (b == null || b instanceof UIResource) {
            Insets defaultInsets = new Insets(1, 1, 1, 1);
            Insets insets = ak.f("JYDocking.contentPane.insets", c);
            if (insets == null) {
                insets = defaultInsets;
            }
            // Wrapping the border in BorderUIResource marks it as supplied by the look and feel,
            // so the check above will replace it on the next install.
            c.setBorder(new BorderUIResource(new EmptyBorder(insets)));
        }
    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        if (c.getParent() instanceof DockableContent) {
            if (((DockableContent) c.getParent()).isContentBorderPainted()) {
                paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight());
            }

        }
    }

    protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
        // The x and y arguments are ignored. Drawing starts at the origin with an empty state set
        // (flag value 0).
        a.b().b(c, new SyntheticaStateSet(0), g, 0, 0, w, h);
    }

}
