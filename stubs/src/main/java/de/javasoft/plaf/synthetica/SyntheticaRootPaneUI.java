/*
 * Stand-in for the root pane UI of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its callers, the root pane listeners and border of this package
 * that the tree holds: a root pane whose window asks the look and feel for its decoration gets the
 * title pane (FrameDecorator), the painted window border and background (WindowBorderPainter,
 * RootPaneBorder) and the listeners that keep window shape and transparency up to date.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.SynthRootPaneUI;

public class SyntheticaRootPaneUI extends SynthRootPaneUI {

    JRootPane rootPane;
    Window window;
    /** The decoration of the window: a WindowBorderPainter while the look and feel decorates it. */
    Object decoration;
    private FrameDecorator titlePane;
    private final RootPaneResizeListener resizeListener = new RootPaneResizeListener(this);
    private final RootPaneWindowListener windowListener = new RootPaneWindowListener(this);
    private final WindowResizeListener windowResizeListener = new WindowResizeListener(this);

    public static ComponentUI createUI(JComponent c) {
        return new SyntheticaRootPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        rootPane = (JRootPane) c;
        rootPane.addComponentListener(resizeListener);
        if (rootPane.getWindowDecorationStyle() != JRootPane.NONE) {
            installDecoration();
        }
    }

    @Override
    public void uninstallUI(JComponent c) {
        uninstallDecoration();
        rootPane.removeComponentListener(resizeListener);
        super.uninstallUI(c);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        super.propertyChange(e);
        if ("windowDecorationStyle".equals(e.getPropertyName())) {
            uninstallDecoration();
            if (rootPane.getWindowDecorationStyle() != JRootPane.NONE) {
                installDecoration();
            }
        } else if ("ancestor".equals(e.getPropertyName())) {
            setWindow(SwingUtilities.getWindowAncestor(rootPane));
        }
    }

    private void setWindow(Window w) {
        if (window != null) {
            window.removeWindowListener(windowListener);
            window.removeComponentListener(windowResizeListener);
        }
        window = w;
        if (window != null && decoration != null) {
            window.addWindowListener(windowListener);
            window.addComponentListener(windowResizeListener);
        }
    }

    private void installDecoration() {
        decoration = new WindowBorderPainter(this);
        rootPane.setBorder(new RootPaneBorder(this));
        titlePane = new FrameDecorator(rootPane);
        rootPane.getLayeredPane().add(titlePane, JLayeredPane.FRAME_CONTENT_LAYER);
        rootPane.getLayeredPane().add(((WindowBorderPainter) decoration).getBackgroundPanel(), Integer.valueOf(Integer.MIN_VALUE));
        rootPane.setLayout(new DecoratedLayout());
        setWindow(SwingUtilities.getWindowAncestor(rootPane));
    }

    private void uninstallDecoration() {
        if (decoration == null) {
            return;
        }
        setWindow(null);
        rootPane.getLayeredPane().remove(titlePane);
        rootPane.getLayeredPane().remove(((WindowBorderPainter) decoration).getBackgroundPanel());
        rootPane.setBorder(null);
        rootPane.setLayout(new DecoratedLayout());
        titlePane = null;
        decoration = null;
    }

    /** The insets of the painted window border. */
    Insets getWindowInsets() {
        Insets insets = StyleLookup.getInsets("Synthetica.rootPane.border.insets", window);
        return insets != null ? insets : new Insets(4, 4, 4, 4);
    }

    /** The status bar that the application registered on the root pane, if any. */
    JComponent getStatusBar() {
        Object bar = rootPane.getClientProperty("Synthetica.statusBar");
        return bar instanceof JComponent ? (JComponent) bar : null;
    }

    static void setContentPaneOpaque(SyntheticaRootPaneUI ui, Window w, boolean opaque) {
        if (w instanceof RootPaneContainer && ((RootPaneContainer) w).getContentPane() instanceof JComponent) {
            ((JComponent) ((RootPaneContainer) w).getContentPane()).setOpaque(opaque);
        }
    }

    /** Glass and layered pane fill the root pane; the title pane, menu bar and content pane stack up in it. */
    private final class DecoratedLayout implements LayoutManager {
        @Override
        public void addLayoutComponent(String name, Component comp) {
        }

        @Override
        public void removeLayoutComponent(Component comp) {
        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {
            Dimension content = rootPane.getContentPane().getPreferredSize();
            Dimension size = new Dimension(content);
            for (Component c : new Component[] {titlePane, rootPane.getJMenuBar()}) {
                if (c != null && c.isVisible()) {
                    size.width = Math.max(size.width, c.getPreferredSize().width);
                    size.height += c.getPreferredSize().height;
                }
            }
            Insets i = parent.getInsets();
            return new Dimension(size.width + i.left + i.right, size.height + i.top + i.bottom);
        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            return preferredLayoutSize(parent);
        }

        @Override
        public void layoutContainer(Container parent) {
            Insets i = parent.getInsets();
            Rectangle r = new Rectangle(i.left, i.top, parent.getWidth() - i.left - i.right, parent.getHeight() - i.top - i.bottom);
            rootPane.getLayeredPane().setBounds(r);
            rootPane.getGlassPane().setBounds(r);
            int y = 0;
            for (Component c : new Component[] {titlePane, rootPane.getJMenuBar()}) {
                if (c != null && c.isVisible()) {
                    int h = c.getPreferredSize().height;
                    c.setBounds(0, y, r.width, h);
                    y += h;
                }
            }
            rootPane.getContentPane().setBounds(0, y, r.width, Math.max(0, r.height - y));
            if (decoration instanceof WindowBorderPainter) {
                ((WindowBorderPainter) decoration).getBackgroundPanel().setBounds(0, 0, r.width, r.height);
            }
        }
    }
}
