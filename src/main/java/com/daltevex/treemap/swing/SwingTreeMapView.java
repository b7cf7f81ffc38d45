/*
 * Renders a treemap model into a Swing component and turns mouse input into probing, selection and
 * drill changes on the model. Every paint first validates the model for the current layout bounds.
 * It then walks the nodes below the current root in preorder through a graphics copy carrying the
 * zoom transform, so parents are filled before their children cover them, and draws the selection
 * and probe outlines on top. The x and y ranges hold the zoom, and nodeAt maps mouse points back
 * through the same transform, so hit testing matches drawing. Model changes and range changes each
 * trigger a repaint.
 */
package com.daltevex.treemap.swing;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.treemap.AbstractTreeMapModel;
import com.daltevex.treemap.Labeling;
import com.daltevex.treemap.Rendering;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.TreeMapView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * Draws a treemap model in a Swing component: each shown node filled with its color (flat or
 * shaded as a cushion), parents with a header, leaves with their labels; the probed node and the
 * selection outlined. The mouse probes, clicks select, a double click drills down to the group
 * under the mouse, a double click with shift (or the right button) drills up.
 */
public class SwingTreeMapView<N, Row, Column> implements TreeMapView<JComponent, N, Row, Column, Color, Font> {
    /**
     * The component that shows the treemap.
     */
    public class NativeComponent extends JComponent {
        /**
         * Opaque because paintTreeMap fills the whole area with the background first; registering
         * with the tooltip manager makes Swing call getToolTipText while the mouse rests.
         */
        NativeComponent() {
            setOpaque(true);
            ToolTipManager.sharedInstance().registerComponent(this);
        }

        public SwingTreeMapView<N, Row, Column> getTreeMapView() {
            return SwingTreeMapView.this;
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Swing passes a Graphics2D here; all drawing is delegated to the view.
            paintTreeMap((Graphics2D) g);
        }

        @Override
        public String getToolTipText(MouseEvent event) {
            // Tooltip of the deepest node under the mouse; over empty space this is null, so no
            // tooltip shows.
            return toolTip(nodeAt(event.getX(), event.getY()));
        }
    }

    /**
     * Built with the view and kept for its lifetime; the mouse listeners and every repaint target
     * it.
     */
    private final NativeComponent component = new NativeComponent();
    private TreeMapModel<N, Row, Column, Color, Font> model;
    /**
     * Antialiasing on by default; setRenderingHints replaces this object as a whole.
     */
    private RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    private boolean showTiming;
    /**
     * Duration of the last paint in milliseconds, from the start of paintTreeMap to just before
     * the timing text is drawn.
     */
    private long lastPaintMillis;
    /**
     * The part of the treemap shown, as fractions of its width and height (all of it at first).
     */
    private final MutableBoundedInterval xRange = new SimpleBoundedInterval(0, 1, 0, 1);
    /**
     * Vertical counterpart of the x range: start and extent as fractions of the layout height.
     */
    private final MutableBoundedInterval yRange = new SimpleBoundedInterval(0, 1, 0, 1);

    /**
     * Any change of the model's data or tree only repaints; the paint itself re-validates the
     * layout.
     */
    private final TreeMapListener listener = new TreeMapListener() {
        public void tableModelChanged() {
            component.repaint();
        }

        public void treeMapChanged(TreeMapEvent event) {
            component.repaint();
        }
    };

    public SwingTreeMapView() {
        // One adapter serves both click and motion events.
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // Moving over a spot where no child of the current root lies clears the probe.
                if (model != null) {
                    N node = nodeAt(e.getX(), e.getY());
                    if (node != null) {
                        model.getProbing().setSelected(node);
                    } else {
                        model.getProbing().clearSelection();
                    }
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (model != null) {
                    // Leaving the component clears the probe so no node stays highlighted.
                    model.getProbing().clearSelection();
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (model == null) {
                    return;
                }
                N node = nodeAt(e.getX(), e.getY());
                // Swing delivers the first click of a double click with a count of one, so the
                // node is also selected before it is drilled into.
                if (e.getClickCount() == 2) {
                    // Drilling up needs no node under the mouse, so it also works over empty
                    // space.
                    if (e.isShiftDown() || SwingUtilities.isRightMouseButton(e)) {
                        drillUp();
                    } else if (node != null) {
                        drillDown(node);
                    }
                } else if (SwingUtilities.isLeftMouseButton(e)) {
                    if (node == null) {
                        model.getSelection().clearSelection();
                    } else if (e.isControlDown() || e.isMetaDown()) {
                        model.getSelection().setSelected(node, !model.getSelection().isSelected(node));
                    } else {
                        model.getSelection().setSelectedElements(node);
                    }
                }
            }
        };
        component.addMouseListener(mouse);
        component.addMouseMotionListener(mouse);
        // nodeAt and getRenderedShape read the ranges on each call, so after this repaint drawing
        // and hit testing both follow the new zoom.
        xRange.addIntervalListener(e -> component.repaint());
        yRange.addIntervalListener(e -> component.repaint());
    }

    public TreeMapModel<N, Row, Column, Color, Font> getModel() {
        return model;
    }

    public void setModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        if (this.model != null) {
            // Detached from the old model so its later changes no longer repaint this view.
            this.model.removeListener(listener);
        }
        this.model = model;
        if (model != null) {
            model.addListener(listener);
        }
        component.repaint();
    }

    public JComponent getNativeComponent() {
        return component;
    }

    public void setSize(java.awt.Dimension size) {
        component.setSize(size);
    }

    public void waitUntilReady() {
        if (model != null) {
            // Lays the model out in the same bounds painting would use, so shapes and nodeAt
            // results are in place after the call.
            model.validate(layoutBounds());
        }
    }

    public void setProgressive(Progressive progressive) {
        // Without a model, or for a null value, the setting is left unchanged.
        if (model != null && progressive != null) {
            model.getSettings().setProgressive(progressive);
        }
    }

    public RenderingHints getRenderingHints() {
        // Returns the live object, so changes made to it apply at the next paint.
        return renderingHints;
    }

    public void setRenderingHints(Map<?, ?> renderingHints) {
        // Starts from empty hints so none of the previous ones survive, including the default
        // antialiasing; a null map leaves no hints set.
        this.renderingHints = new RenderingHints(null);
        if (renderingHints != null) {
            this.renderingHints.putAll(renderingHints);
        }
        component.repaint();
    }

    /**
     * Shows how long the last drawing took, at the bottom left.
     */
    public void setShowTiming(boolean showTiming) {
        this.showTiming = showTiming;
        component.repaint();
    }

    public MutableBoundedInterval getXRangeModel() {
        return xRange;
    }

    public MutableBoundedInterval getYRangeModel() {
        return yRange;
    }

    /**
     * Shows the part x1..x2, y1..y2 (fractions of the width and height) of the treemap.
     */
    public void zoom(boolean animate, double x1, double x2, double y1, double y2) {
        // The intervals take a start and an extent, so the second value is the span; x1 0.25 and
        // x2 0.75 show the middle half, magnified twice.
        xRange.setValue(x1, x2 - x1);
        yRange.setValue(y1, y2 - y1);
    }

    private Rectangle2D layoutBounds() {
        int width = component.getWidth();
        int height = component.getHeight();
        // Before the component is laid out its size is zero; the settings' dimension stands in so
        // validation still gets a real area.
        if (width <= 0 || height <= 0) {
            java.awt.Dimension dimension = model.getSettings().getDimension();
            if (dimension != null) {
                width = dimension.width;
                height = dimension.height;
            }
        }
        // Clamped to at least 1 by 1, so a zero-size component with no dimension gives 0, 0, 1, 1
        // rather than an empty rectangle.
        return new Rectangle2D.Double(0, 0, Math.max(1, width), Math.max(1, height));
    }

    /**
     * @return the transform from the treemap's layout to the component (the zoom)
     */
    private AffineTransform zoomTransform(Rectangle2D bounds) {
        // The extent is floored at one millionth so a zero-width range does not divide by zero.
        double sx = 1 / Math.max(1e-6, xRange.getExtent());
        double sy = 1 / Math.max(1e-6, yRange.getExtent());
        AffineTransform transform = AffineTransform.getScaleInstance(sx, sy);
        // translate is concatenated after the scale, so points are shifted first and then scaled:
        // with start 0.5, extent 0.5 and width 800, sx is 2, layout x 400 lands on 0 and x 800
        // lands on 800, so the right half fills the component.
        transform.translate(-xRange.getStart() * bounds.getWidth(), -yRange.getStart() * bounds.getHeight());
        return transform;
    }

    /**
     * @return the node's shape as drawn in the component (zoom applied), or null when not shown
     */
    public Shape getRenderedShape(N node) {
        Shape shape = model != null ? model.getShape(node) : null;
        // Bounds and zoom are recomputed on each call, so the result matches the last paint only
        // while the size and zoom are unchanged.
        return shape != null ? zoomTransform(layoutBounds()).createTransformedShape(shape) : null;
    }

    /**
     * @return the deepest shown node under the point of the component, or null
     */
    public N nodeAt(int x, int y) {
        if (model == null) {
            return null;
        }
        Point2D point;
        try {
            // Maps the component point back into layout coordinates with the inverse of the
            // transform used for drawing.
            point = zoomTransform(layoutBounds()).inverseTransform(new Point2D.Double(x, y), null);
        } catch (NoninvertibleTransformException e) {
            return null;
        }
        N found = null;
        N node = model.getCurrentRoot();
        // Descends one level at a time, taking the first child whose shape contains the point; the
        // walk stops at a level with no match, so found is the deepest match and the current root
        // itself is never returned.
        while (node != null) {
            N next = null;
            for (N child : model.getChildren(node)) {
                Shape shape = model.getShape(child);
                if (shape != null && shape.contains(point)) {
                    next = child;
                    break;
                }
            }
            if (next != null) {
                found = next;
            }
            node = next;
        }
        return found;
    }

    /**
     * Shows the child of the current root that holds the node.
     */
    public void drillDown(N node) {
        N current = model.getCurrentRoot();
        N child = node;
        // Climbs from the node until its parent is the current root, giving the ancestor directly
        // under the shown root; for a node already directly under it, that is the node itself.
        while (child != null && model.getParent(child) != current) {
            child = model.getParent(child);
        }
        // Only a group becomes the new current root; a leaf, or a climb that ended at null, leaves
        // the view as it is.
        if (child != null && !model.hasNoChildren(child)) {
            model.setCurrentRoot(child);
        }
    }

    public void drillUp() {
        N current = model.getCurrentRoot();
        // At the real root nothing changes; otherwise the view goes up one level.
        if (!model.isRoot(current)) {
            model.setCurrentRoot(model.getParent(current));
        }
    }

    private String toolTip(N node) {
        if (node == null) {
            return null;
        }
        // Built as HTML so the label can be bold and each field can sit on its own line; all data
        // text passes through escape.
        StringBuilder text = new StringBuilder("<html><b>").append(escape(model.getLabelName(node))).append("</b>");
        for (TreeMapField<N, Column> field : model.getSettings().getTooltipTreeMapFields()) {
            // Only valid tooltip fields whose popup flag is on add a "name: value" line.
            if (field.isValid() && model.getSettings().getShowPopup(field)) {
                text.append("<br>").append(escape(field.getName())).append(": ").append(escape(model.getStringValue(node, field)));
            }
        }
        return text.append("</html>").toString();
    }

    private static String escape(String text) {
        // The ampersand is replaced first so the entities added for angle brackets are not escaped
        // again; null becomes an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Color color(CPColor<?> color, Color fallback) {
        Object nativeColor = color != null ? color.getNativeColor() : null;
        // The cross-platform color is used only when it wraps an AWT color; otherwise the fallback
        // is drawn.
        return nativeColor instanceof Color ? (Color) nativeColor : fallback;
    }

    private static Font font(CPFont<?> font, Font fallback) {
        Object nativeFont = font != null ? font.getNativeFont() : null;
        // Same rule for fonts: only a wrapped AWT font is used, otherwise the fallback.
        return nativeFont instanceof Font ? (Font) nativeFont : fallback;
    }

    private void paintTreeMap(Graphics2D g) {
        long start = System.currentTimeMillis();
        g.setRenderingHints(renderingHints);
        int width = component.getWidth();
        int height = component.getHeight();
        // Background comes from the settings, else from the component; white when both are null.
        Color background = model != null ? color(model.getSettings().getBackground(), component.getBackground()) : component.getBackground();
        g.setColor(background != null ? background : Color.white);
        g.fillRect(0, 0, width, height);
        // Without a model only the background is drawn.
        if (model == null) {
            return;
        }
        Rectangle2D bounds = layoutBounds();
        // Runs on every paint so the shapes fit the current size.
        model.validate(bounds);
        TreeMapSettings<N, Column, Color, Font> settings = model.getSettings();
        Rendering rendering = settings.getRendering();

        // A copy carries the zoom transform, leaving g in component coordinates for the overlay
        // text drawn after dispose.
        Graphics2D zoomed = (Graphics2D) g.create();
        zoomed.transform(zoomTransform(bounds));
        N currentRoot = model.getCurrentRoot();
        for (N node : model.preorderEnumeration(currentRoot)) {
            Shape shape = model.getShape(node);
            // The current root fills the whole area and is not drawn, so its children form the top
            // level shown; nodes the layout gave no shape are skipped.
            if (shape == null || node == currentRoot) {
                continue;
            }
            // A group none of whose children has a shape is drawn like a leaf, with its own color
            // and label.
            boolean shownAsLeaf = model.hasNoChildren(node) || !childrenShown(node);
            TreeMapFieldSettings<Color, Font> own = settings.getFieldSettings(model.getGroupByField(node));
            Color fill = color(model.getColor(node), Color.gray);
            // A node is dimmed when the filter or the search hides it, or when it is drawn as a
            // leaf and every row below it is filtered.
            boolean filtered = model.getFilter().isFiltered(node) || model.getSearch().isFiltered(node) || (shownAsLeaf && leavesFiltered(node));
            if (filtered) {
                // Keeps the color but sets alpha to 64 of 255, about a quarter opacity.
                fill = new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), 64);
            }
            if (shownAsLeaf) {
                // Cushion shading paints an image over the bounds, so it is used only for
                // rectangles; other shapes are filled flat.
                if (rendering.isCushion() && shape instanceof Rectangle2D) {
                    paintCushion(zoomed, (Rectangle2D) shape, fill, settings);
                } else {
                    zoomed.setColor(fill);
                    zoomed.fill(shape);
                }
                // A real leaf takes its label settings from the size field, a group drawn as a
                // leaf from the field that grouped it.
                TreeMapFieldSettings<Color, Font> leafSettings = settings.getFieldSettings(model.hasNoChildren(node) ? settings.getSizeTreeMapField() : model.getGroupByField(node));
                if (leafSettings.getLabeling().isLabelsShown() && Boolean.TRUE.equals(leafSettings.getShowLabel())) {
                    paintLabel(zoomed, shape.getBounds2D(), model.getLabelName(node), font(leafSettings.getLabelingFont(), component.getFont()), color(leafSettings.getLabelingForeground(), Color.darkGray), leafSettings.getLabelingMinimumCharactersToDisplay());
                }
            } else {
                Labeling labeling = own.getLabeling();
                // A group is filled with the header background when headers are on, else with the
                // nesting background; children drawn later cover all but the margin.
                zoomed.setColor(color(labeling.isHeader() ? own.getHeaderBackground() : own.getNestingBackground(), Color.lightGray));
                zoomed.fill(shape);
                if (labeling.isHeader() && model instanceof AbstractTreeMapModel) {
                    Rectangle2D outer = shape.getBounds2D();
                    Rectangle2D inner = ((AbstractTreeMapModel) model).getNestedShape((com.daltevex.treemap.AbstractTreeMapNode) node).getBounds2D();
                    // The header strip runs from the top of the group to the top of the nested
                    // area where the children are laid out, with its height clamped at zero.
                    Rectangle2D header = new Rectangle2D.Double(outer.getX(), outer.getY(), outer.getWidth(), Math.max(0, inner.getY() - outer.getY()));
                    paintLabel(zoomed, header, model.getLabelName(node), font(own.getHeaderFont(), component.getFont()), color(own.getHeaderForeground(), Color.darkGray), own.getHeaderMinimumCharactersToDisplay());
                }
            }
            // Borders use the same field choice as labels: the size field for leaves, the group-by
            // field for groups.
            if (rendering.isBordered()) {
                TreeMapFieldSettings<Color, Font> borderSettings = settings.getFieldSettings(model.hasNoChildren(node) ? settings.getSizeTreeMapField() : model.getGroupByField(node));
                zoomed.setColor(color(borderSettings.getBorderColor(), Color.darkGray));
                zoomed.setStroke(new BasicStroke((float) borderSettings.getBorderThickness()));
                zoomed.draw(shape);
            }
        }
        // Outlines come after every node so they sit on top; the probe is drawn after the
        // selection so it shows over a selected node.
        for (N node : model.getSelection()) {
            outline(zoomed, model.getShape(node), color(settings.getSelectionColor(), Color.red));
        }
        N probed = model.getProbing().getSelected();
        if (probed != null) {
            outline(zoomed, model.getShape(probed), color(settings.getProbingColor(), Color.orange));
        }
        zoomed.dispose();

        g.setFont(component.getFont() != null ? component.getFont() : new Font(Font.SANS_SERIF, Font.PLAIN, 11));
        // While isLicensed returns false, a half-transparent "Unregistered" mark is drawn in the
        // bottom right corner, in component coordinates so the zoom does not move it.
        if (!SwingTreeMap.isLicensed()) {
            FontMetrics metrics = g.getFontMetrics();
            String text = "Unregistered";
            g.setColor(new Color(0, 0, 0, 128));
            g.drawString(text, width - metrics.stringWidth(text) - 4, height - metrics.getDescent() - 2);
        }
        // Measured before the timing text is drawn, so the number shown leaves that text out.
        lastPaintMillis = System.currentTimeMillis() - start;
        if (showTiming) {
            g.setColor(Color.black);
            g.drawString(lastPaintMillis + " ms", 4, height - 4);
        }
    }

    /**
     * True if any child has a shape; false for a node with no children.
     */
    private boolean childrenShown(N node) {
        for (N child : model.getChildren(node)) {
            if (model.getShape(child) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if the node is a group and each row below it is filtered
     */
    private boolean leavesFiltered(N node) {
        for (N leaf : model.preorderEnumeration(node)) {
            // Returns false at once for the node itself when it is a leaf, and for any leaf below
            // that the filter keeps; only the filter is checked, not the search. So a group yields
            // true only when every leaf beneath it is filtered.
            if (model.hasNoChildren(leaf) && (leaf == node || !model.getFilter().isFiltered(leaf))) {
                return false;
            }
        }
        return true;
    }

    private static void outline(Graphics2D g, Shape shape, Color color) {
        if (shape != null) {
            g.setColor(color);
            // The 2-pixel stroke is in layout coordinates, so it widens with the zoom.
            g.setStroke(new BasicStroke(2f));
            g.draw(shape);
        }
    }

    /**
     * Draws the text centered in the rectangle, cut to what fits; nothing when fewer than the
     * minimum characters fit.
     */
    private static void paintLabel(Graphics2D g, Rectangle2D r, String text, Font font, Color color, Integer minimumCharacters) {
        // A rectangle under 4 in either direction gets no label.
        if (text == null || text.isEmpty() || r.getWidth() < 4 || r.getHeight() < 4) {
            return;
        }
        g.setFont(font);
        FontMetrics metrics = g.getFontMetrics();
        // No label when one line's ascent is taller than the rectangle.
        if (metrics.getAscent() > r.getHeight()) {
            return;
        }
        String shown = text;
        // Drops characters from the end until the text fits with 2 pixels to spare on each side.
        while (shown.length() > 0 && metrics.stringWidth(shown) > r.getWidth() - 4) {
            shown = shown.substring(0, shown.length() - 1);
        }
        int minimum = minimumCharacters != null ? minimumCharacters : 0;
        // The minimum is capped at the text's length, so a 2-character name can still show under a
        // minimum of 3; "Revenue" cut to "Re" with a minimum of 3 is not drawn.
        if (shown.length() < Math.min(minimum, text.length()) || shown.isEmpty()) {
            return;
        }
        if (shown.length() < text.length() && shown.length() > 1) {
            // The last kept character gives way to an ellipsis, so "Revenue" that fits as "Reve"
            // is shown as "Rev…"; a single kept character is drawn as it is.
            shown = shown.substring(0, shown.length() - 1) + "\u2026";
        }
        g.setColor(color);
        float x = (float) (r.getCenterX() - metrics.stringWidth(shown) / 2.0);
        // The baseline is placed so the band between ascent and descent is centered vertically.
        float y = (float) (r.getCenterY() + (metrics.getAscent() - metrics.getDescent()) / 2.0);
        g.drawString(shown, x, y);
    }

    /**
     * Shades the rectangle as a cushion: a parabolic surface in each direction, lit by the light
     * source of the settings (direction x, y, z and ambient share).
     */
    private static void paintCushion(Graphics2D g, Rectangle2D r, Color color, TreeMapSettings<?, ?, ?, ?> settings) {
        // Sides are rounded up, so only an empty rectangle is skipped.
        int w = (int) Math.ceil(r.getWidth());
        int h = (int) Math.ceil(r.getHeight());
        if (w <= 0 || h <= 0) {
            return;
        }
        double lx = settings.getLightSourceX();
        double ly = settings.getLightSourceY();
        double lz = settings.getLightSourceZ();
        // The light vector is normalized so only its direction counts.
        double length = Math.sqrt(lx * lx + ly * ly + lz * lz);
        lx /= length;
        ly /= length;
        lz /= length;
        double ambient = settings.getLightSourceAmbient();
        double height = settings.getLightSourceHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            // Slope of the surface z = 4 height (u - u^2) across the rectangle.
            double ny = -height * 4 * (1 - 2 * (y + 0.5) / h);
            for (int x = 0; x < w; x++) {
                // The slope runs from about -4·height at the left edge through 0 at the center to
                // +4·height at the right; with w 10 and x 0 it is -height·4·0.9.
                double nx = -height * 4 * (1 - 2 * (x + 0.5) / w);
                // Cosine between the surface normal (-nx, -ny, 1) and the light direction; at the
                // flat center, with the light straight above, it is 1.
                double cos = (-nx * lx - ny * ly + lz) / Math.sqrt(nx * nx + ny * ny + 1);
                // Ambient sets the floor: faces turned away from the light get ambient times the
                // color, and fully lit faces get the full color.
                double intensity = ambient + (1 - ambient) * Math.max(0, cos);
                int red = (int) Math.min(255, color.getRed() * intensity);
                int green = (int) Math.min(255, color.getGreen() * intensity);
                int blue = (int) Math.min(255, color.getBlue() * intensity);
                // Keeps the fill's alpha, so dimmed filtered leaves stay translucent when
                // cushioned.
                image.setRGB(x, y, (color.getAlpha() << 24) | (red << 16) | (green << 8) | blue);
            }
        }
        // Drawn at the floor of the rectangle's origin in the zoomed graphics, so the image scales
        // with the zoom.
        g.drawImage(image, (int) Math.floor(r.getX()), (int) Math.floor(r.getY()), null);
    }
}
