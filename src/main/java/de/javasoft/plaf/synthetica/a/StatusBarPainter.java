/*
 * Paints a status bar background from images chosen by style lookup. getInstance returns a cached
 * painter or creates one. paintBackground widens the paint area under the root border when the bar
 * belongs to a root pane. It then picks insets from the root-bar, maximized and resize-handle
 * settings, and draws a tiled base image with an optional light overlay on top.
 */
package de.javasoft.plaf.synthetica.a;

import de.javasoft.plaf.synthetica.StyleLookup;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class StatusBarPainter extends ComponentPainter {

    protected StatusBarPainter() {
    }

    public static StatusBarPainter getInstance() {
        String key = "Synthetica.StatusBarPainter";
        // The cache is checked first, so createPainter runs only on a miss.
        Object cP = cache.get(cacheKey(null, StatusBarPainter.class, key));
        if (cP == null) {
            cP = createPainter(null, StatusBarPainter.class, key);
        }
        return (StatusBarPainter) cP;
    }

    @Override
    public final void paintBackground(JComponent object, Graphics g, int x, int y, int width, int height) {
        Window window = SwingUtilities.getWindowAncestor(object);
        // Only the status bar registered on its root pane, and not the root pane itself, stretches
        // into the window border, and only when the window's style enables status bar painting.
        if (!(object instanceof JRootPane) && object.getRootPane() != null && object.getRootPane().getClientProperty("Synthetica.statusBar") == object && StyleLookup
                .getBoolean("Synthetica.rootPane.paintStatusBar", window)) {
            Insets rootBorderInsets;
            if ((rootBorderInsets = StyleLookup.getInsets("Synthetica.rootPane.border.size", window)) == null) {
                rootBorderInsets = StyleLookup.getInsets("Synthetica.rootPane.border.insets", window);
            }
            // Shifting x left by the border width lets the background run under the border. For
            // example, border insets of left 4, right 4 and bottom 4 with a width of 200 give x
            // -4, width 208 and a height grown by 4.
            x = 0 - rootBorderInsets.left;
            width += rootBorderInsets.left + rootBorderInsets.right;
            height += rootBorderInsets.bottom;
        }
        String base = "Synthetica.statusBar.background", light = "Synthetica.statusBar.background.light";
        String path = StyleLookup.getString(base, object);
        Insets backgroundInsets = StyleLookup.getInsets(base + ".insets", object);
        Insets insets = backgroundInsets;
        // A status bar not marked as the root one keeps only the top background inset.
        if (!(Boolean) StyleLookup.getOrDefault("Synthetica.isRootStatusBar", object, Boolean.TRUE)) {
            insets = new Insets(backgroundInsets.top, 0, 0, 0);
        } else {
            JComponent jComponent = object;
            boolean isMaximized = false;
            if (object.getRootPane() != null && jComponent.getRootPane().getParent() instanceof JFrame) {
                JFrame frame = (JFrame) (jComponent.getRootPane().getParent());
                isMaximized = (frame.getExtendedState() == JFrame.MAXIMIZED_BOTH);
            }
            boolean isResizeHandle = StyleLookup.getBooleanOrDefault("Synthetica.statusBar.resizeHandleVisible",
                    jComponent, true);
            // This is true when the frame is maximized or no resize handle is shown; in either
            // case the right inset becomes 0 and the other three are kept.
            if (!(!isMaximized && isResizeHandle)) {
                insets = new Insets(backgroundInsets.top, backgroundInsets.left, backgroundInsets.bottom, 0);
            }
        }
        // tiling flags are passed as 0/1
        int horizontalTiled = StyleLookup.getBoolean(base + ".horizontalTiled", object) ? 1 : 0;
        int verticalTiled = StyleLookup.getBoolean(base + ".verticalTiled", object) ? 1 : 0;
        TiledBackgroundPainter p = new TiledBackgroundPainter(g, x, y, width, height, path, backgroundInsets,
                insets, horizontalTiled, verticalTiled);
        p.paint();
        if ((path = StyleLookup.getString(light, object)) != null) {
            Insets noInsets = new Insets(0, 0, 0, 0);
            // The light overlay uses zero insets and is never tiled horizontally, but it shares
            // the base image's area and vertical tiling.
            TiledBackgroundPainter q = new TiledBackgroundPainter(g, x, y, width, height, path, noInsets,
                    noInsets, 0, verticalTiled);
            q.paint();
        }
    }
}
