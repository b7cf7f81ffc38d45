/*
 * Renders the arcs and ribbons that ChordModel lays out, and turns clicks and hovers back into
 * selections on the two visuals. Every listener added in the constructor only repaints, so changes
 * to the model, geometry, twist, selection, coloring and color mapping all reach the screen
 * through paintComponent. paintComponent rebuilds both shape maps while it draws, and select and
 * getToolTipText hit-test against those maps, so they see the shapes of the latest paint and find
 * nothing before the first one. Faded ribbons are drawn first, then emphasized ribbons, then the
 * arcs with their labels on top.
 */
package com.daltevex.visflux.chord.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.coloring.ColoringListener;
import com.daltevex.colormapping.ColorMappingListener;
import com.daltevex.selection.SelectionListener;
import com.daltevex.visflux.chord.ChordModel;
import com.daltevex.visflux.chord.ChordModelListener;
import com.daltevex.visflux.chord.ChordView;
import com.daltevex.visflux.swing.SwingFlowColors;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Draws a chord diagram. A click on an arc selects its node (with Ctrl it toggles it), a click on
 * a ribbon selects its links, a click elsewhere clears both selections; the tool tip tells the
 * node or flow under the mouse. Selected nodes and the ribbons of selected nodes or links stand
 * out, the others fade.
 */
public class SwingChordView<Node, Link> extends JComponent implements ChordView<JComponent, Color, Node, Link> {

    private final ChordModel<Node, Link> model;
    private final Visual<Color, Node, ?> nodesVisual;
    private final Visual<Color, Link, ?> linksVisual;
    private final MutableProperty<Geometry> geometry = new SimpleProperty<>(Geometry.Curved);
    private final MutableProperty<Boolean> twisted = new SimpleProperty<>(false);

    /**
     * Both maps are refilled on every paint, in drawing order, so iteration order tells which
     * shape lies above which.
     */
    private final Map<Shape, Node> arcShapes = new LinkedHashMap<>();
    private final Map<Shape, ChordModel.Ribbon<Node, Link>> ribbonShapes = new LinkedHashMap<>();

    private final ChordModelListener modelListener = this::repaint;
    private final PropertyListener<Object> propertyListener = event -> repaint();
    private final SelectionListener<Object> selectionListener = event -> repaint();
    private final ColoringListener<Object> coloringListener = event -> repaint();
    private final ColorMappingListener<Object, Object> colorMappingListener = this::repaint;

    /**
     * The raw casts let the Object-typed listeners be added to the Geometry and Boolean properties
     * and to both visuals, whose element types differ.
     */
    @SuppressWarnings("unchecked")
    public SwingChordView(ChordModel<Node, Link> model, Visual<Color, Node, ?> nodesVisual, Visual<Color, Link, ?> linksVisual) {
        this.model = model;
        this.nodesVisual = nodesVisual;
        this.linksVisual = linksVisual;
        model.addChordModelListener(modelListener);
        ((MutableProperty) geometry).addPropertyListener(propertyListener);
        ((MutableProperty) twisted).addPropertyListener(propertyListener);
        for (Visual visual : new Visual[]{nodesVisual, linksVisual}) {
            visual.getSelection().addSelectionListener(selectionListener);
            visual.getColoring().addColoringListener(coloringListener);
            visual.getColorMapping().addColormappingListener(colorMappingListener);
        }
        setOpaque(true);
        // A non-null tool tip text registers the component with Swing's tool tip manager, which
        // then calls getToolTipText(MouseEvent) on hover; the override below supplies the actual
        // text.
        setToolTipText("");
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Meta counts the same as Ctrl, so the Command key also toggles on keyboards that
                // have one.
                select(e.getPoint(), e.isControlDown() || e.isMetaDown());
            }
        });
    }

    @Override
    public JComponent getNativeComponent() {
        return this;
    }

    @Override
    public ChordModel<Node, Link> getModel() {
        return model;
    }

    @Override
    public MutableProperty<Geometry> getGeometry() {
        return geometry;
    }

    @Override
    public MutableProperty<Boolean> getTwisted() {
        return twisted;
    }

    /**
     * Arcs are tested before ribbons, so a point on an arc never reaches the ribbon test. A ribbon
     * click replaces the link selection with every link merged into that ribbon and leaves the
     * node selection as it is; only a point on neither clears both selections.
     */
    void select(Point2D point, boolean toggle) {
        final Node node = nodeAt(point);
        if (node != null) {
            if (toggle) {
                nodesVisual.getSelection().setSelected(node, !nodesVisual.getSelection().isSelected(node));
            } else {
                nodesVisual.getSelection().setSelected(node);
            }
            return;
        }
        final ChordModel.Ribbon<Node, Link> ribbon = ribbonAt(point);
        if (ribbon != null) {
            linksVisual.getSelection().setSelectedElements(ribbon.getLinks());
        } else {
            nodesVisual.getSelection().clearSelection();
            linksVisual.getSelection().clearSelection();
        }
    }

    /**
     * Returns the node of the first arc shape that contains the point, or null; it finds nothing
     * until paintComponent has filled arcShapes.
     */
    private Node nodeAt(Point2D point) {
        for (Map.Entry<Shape, Node> entry : arcShapes.entrySet()) {
            if (entry.getKey().contains(point)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Scans every shape instead of stopping at the first match, so emphasized ribbons, which were
     * put into the map last, win over the faded ribbons beneath them.
     */
    private ChordModel.Ribbon<Node, Link> ribbonAt(Point2D point) {
        ChordModel.Ribbon<Node, Link> found = null;
        for (Map.Entry<Shape, ChordModel.Ribbon<Node, Link>> entry : ribbonShapes.entrySet()) {
            if (entry.getKey().contains(point)) {
                found = entry.getValue(); // the last one drawn lies on top
            }
        }
        return found;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        final Node node = nodeAt(event.getPoint());
        if (node != null) {
            // Looks the node's arc up again in the model to show its total, the summed weight of
            // the ribbons that end at it; if no arc matches, the method goes on to the ribbon
            // test.
            for (ChordModel.Arc<Node> arc : model.getArcs()) {
                if (arc.getNode().equals(node)) {
                    return node + ": " + format(arc.getTotal());
                }
            }
        }
        final ChordModel.Ribbon<Node, Link> ribbon = ribbonAt(event.getPoint());
        if (ribbon != null) {
            // The one-way arrow shows direction for directed networks; undirected ribbons get a
            // two-way arrow, because their source and target are only the ends of the first link
            // merged into them.
            return ribbon.getSource() + (model.getNetwork().isDirected() ? " \u2192 " : " \u2194 ") + ribbon.getTarget() + ": " + format(ribbon.getWeight());
        }
        return null;
    }

    private static String format(double value) {
        // Whole values print without decimals and everything else is rounded to two: 12.0 gives
        // "12", 2.345 gives "2.35" (with the default locale's decimal sign).
        return value == Math.rint(value) ? Long.toString((long) value) : String.format("%.2f", value);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        final Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(SwingFlowColors.getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());

        final FontMetrics metrics = g.getFontMetrics();
        final double cx = getWidth() / 2.0;
        final double cy = getHeight() / 2.0;
        // Leaves six text lines on each side for the labels: a 400×300 component with 15 px lines
        // gets 150 − 90 = 60 px. The floor of 10 keeps a tiny component drawable, and the band of
        // the arcs is 6% of the radius but never under 6 px.
        final double radius = Math.max(10, Math.min(getWidth(), getHeight()) / 2.0 - 6 * metrics.getHeight());
        final double thickness = Math.max(6, radius * 0.06);

        final Map<Node, Color> colors = new HashMap<>();
        final List<ChordModel.Arc<Node>> arcs = model.getArcs();
        for (ChordModel.Arc<Node> arc : arcs) {
            // Colours are looked up once per paint for each arc's node; paintRibbon falls back on
            // them for ribbons whose links have no colour.
            colors.put(arc.getNode(), SwingFlowColors.getNodeColor(nodesVisual, arc.getNode(), model.getNetwork().getNodesDataFrame().getRowAddress(arc.getNode())));
        }
        final boolean nodesSelected = nodesVisual.getSelection().isActive();
        final boolean linksSelected = linksVisual.getSelection().isActive();

        ribbonShapes.clear();
        final List<ChordModel.Ribbon<Node, Link>> emphasized = new ArrayList<>();
        for (ChordModel.Ribbon<Node, Link> ribbon : model.getRibbons()) {
            // A ribbon stands out if either end node is selected or any of its links is; because
            // both tests require an active selection, nothing is emphasized when nothing is
            // selected.
            final boolean selected = nodesSelected && (nodesVisual.getSelection().isSelected(ribbon.getSource()) || nodesVisual.getSelection().isSelected(ribbon.getTarget()))
                    || linksSelected && ribbon.getLinks().stream().anyMatch(link -> linksVisual.getSelection().isSelected(link));
            if (selected) {
                emphasized.add(ribbon); // drawn last, on top
            } else {
                // Faded ribbons are drawn at alpha 40 while any selection is active and at 150
                // otherwise; emphasized ribbons get 220 below.
                paintRibbon(g, ribbon, colors, cx, cy, radius, nodesSelected || linksSelected ? 40 : 150);
            }
        }
        for (ChordModel.Ribbon<Node, Link> ribbon : emphasized) {
            paintRibbon(g, ribbon, colors, cx, cy, radius, 220);
        }

        arcShapes.clear();
        for (ChordModel.Arc<Node> arc : arcs) {
            final GeneralPath path = new GeneralPath();
            // The outer arc runs forward and the inner arc runs back, joined to it, so the closed
            // path is a ring segment of the given thickness.
            path.append(arc(cx, cy, radius + thickness, arc.getStart(), arc.getEnd()), false);
            path.append(arc(cx, cy, radius, arc.getEnd(), arc.getStart()), true);
            path.closePath();
            arcShapes.put(path, arc.getNode());
            final boolean selected = nodesVisual.getSelection().isSelected(arc.getNode());
            // Unselected arcs fade only while nodes are selected; a link selection alone leaves
            // every arc at full colour.
            g.setColor(nodesSelected && !selected ? SwingFlowColors.withAlpha(colors.get(arc.getNode()), 90) : colors.get(arc.getNode()));
            g.fill(path);
            if (selected) {
                g.setColor(SwingFlowColors.getForeground());
                g.draw(path);
            }

            final double middle = (arc.getStart() + arc.getEnd()) / 2;
            final Point2D at = point(cx, cy, radius + thickness + 4, middle);
            final String label = String.valueOf(arc.getNode());
            // On the right half (sine ≥ 0) the label starts at the anchor; on the left half it
            // ends there, so text always points away from the circle.
            final double x = Math.sin(2 * Math.PI * middle) >= 0 ? at.getX() : at.getX() - metrics.stringWidth(label);
            // Shifts the baseline by up to one ascent: at the top (turn 0, cosine 1) there is no
            // shift and the text sits above the anchor, at the bottom (turn 0.5) the full ascent
            // makes the text hang below it.
            final double y = at.getY() + (1 - Math.cos(2 * Math.PI * middle)) / 2 * metrics.getAscent();
            g.setColor(SwingFlowColors.getForeground());
            g.drawString(label, (float) x, (float) y);
        }
        g.dispose();
    }

    private void paintRibbon(Graphics2D g, ChordModel.Ribbon<Node, Link> ribbon, Map<Node, Color> colors, double cx, double cy, double radius, int alpha) {
        // The shape is recorded before filling so ribbonAt sees ribbons in the same order they are
        // painted.
        final Shape shape = ribbon(ribbon, cx, cy, radius);
        ribbonShapes.put(shape, ribbon);
        Color color = null;
        // The first link that has a colour decides the colour of the whole ribbon; the source
        // node's colour is used when none does.
        for (Link link : ribbon.getLinks()) {
            color = SwingFlowColors.getColor(linksVisual, link);
            if (color != null) {
                break;
            }
        }
        g.setColor(SwingFlowColors.withAlpha(color != null ? color : colors.get(ribbon.getSource()), alpha));
        g.fill(shape);
    }

    private Shape ribbon(ChordModel.Ribbon<Node, Link> ribbon, double cx, double cy, double radius) {
        // Untwisted, the path joins the source end to the target start and the target end back to
        // the source start; twisted swaps the target's two points, so the target arc runs
        // backwards and both edges of the ribbon cross over once.
        final boolean turned = twisted.getValue();
        final double targetFrom = turned ? ribbon.getTargetEnd() : ribbon.getTargetStart();
        final double targetTo = turned ? ribbon.getTargetStart() : ribbon.getTargetEnd();
        final GeneralPath path = new GeneralPath();
        final Point2D sourceStart = point(cx, cy, radius, ribbon.getSourceStart());
        path.moveTo(sourceStart.getX(), sourceStart.getY());
        path.append(arc(cx, cy, radius, ribbon.getSourceStart(), ribbon.getSourceEnd()), true);
        join(path, cx, cy, point(cx, cy, radius, targetFrom));
        path.append(arc(cx, cy, radius, targetFrom, targetTo), true);
        join(path, cx, cy, sourceStart);
        path.closePath();
        return path;
    }

    private void join(GeneralPath path, double cx, double cy, Point2D to) {
        if (geometry.getValue() == Geometry.Straight) {
            path.lineTo(to.getX(), to.getY());
        } else {
            // The quadratic control point is the circle's centre, which bends each edge of the
            // ribbon towards the middle.
            path.quadTo(cx, cy, to.getX(), to.getY());
        }
    }

    /**
     * The arc of the circle from one angle to the other (in turns, clockwise from the top).
     */
    private static Arc2D arc(double cx, double cy, double radius, double from, double to) {
        // Arc2D measures degrees anticlockwise from three o'clock, so a turn t clockwise from the
        // top becomes 90 − 360·t, and the extent is negated to run clockwise: turns 0 to 0.25 give
        // start 90° and extent −90°, the quarter from the top to the right.
        return new Arc2D.Double(cx - radius, cy - radius, 2 * radius, 2 * radius, 90 - from * 360, -(to - from) * 360, Arc2D.OPEN);
    }

    private static Point2D point(double cx, double cy, double radius, double turn) {
        // Screen y grows downwards, so cosine is subtracted: turn 0 gives (cx, cy − r) at the top
        // and turn 0.25 gives (cx + r, cy) at the right.
        return new Point2D.Double(cx + radius * Math.sin(2 * Math.PI * turn), cy - radius * Math.cos(2 * Math.PI * turn));
    }
}
