/*
 * Computes a force-directed layout of the network in the unit square each time the network
 * changes, and maps it onto the component's size only when painting or hit-testing. layoutNetwork
 * fills positions and the per-node weight totals that size the discs. paintComponent and select
 * both go through toScreen and radius, so a click is tested against the same discs and lines that
 * were drawn. Selection, coloring and color-mapping changes only repaint, while network changes
 * lay out again first. Links are drawn before nodes, so the discs cover the ends of the lines.
 */
package com.daltevex.visflux.layout.swing;

import com.daltevex.coloring.ColoringListener;
import com.daltevex.colormapping.ColorMappingListener;
import com.daltevex.molap.network.Network;
import com.daltevex.molap.network.NetworkListener;
import com.daltevex.selection.SelectionListener;
import com.daltevex.visflux.layout.NetworkLayoutPanel;
import com.daltevex.visflux.swing.SwingFlowColors;
import com.daltevex.visual.Visual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Lays the nodes of a network out by forces (linked nodes attract each other, all nodes repel each
 * other; Fruchterman and Reingold's spring embedder, started from a circle) and draws each link as
 * a line as thick as its weight allows, each node as a disc as large as its flows. A click selects
 * the node or link under the mouse, with Ctrl it toggles it; a click elsewhere clears the
 * selections.
 */
public class SwingNetworkLayoutPanel<Node, Link> extends JComponent implements NetworkLayoutPanel<JComponent> {

    private static final int ITERATIONS = 300;

    private final Network<Node, Link, ?, ?> network;
    private final Visual<Color, Node, ?> nodesVisual;
    private final Visual<Color, Link, ?> linksVisual;

    /**
     * The layout in the unit square.
     */
    private Map<Node, Point2D> positions = new LinkedHashMap<>();
    /**
     * Sum of the weights of all links at each node, with a self-loop counted twice; nodes without
     * links have no entry and get the smallest disc. Cleared and refilled in place on each layout.
     */
    private final Map<Node, Double> totals = new HashMap<>();

    /**
     * The layout must be done before repainting, because painting reads positions and totals.
     */
    private final NetworkListener networkListener = () -> {
        layoutNetwork();
        repaint();
    };
    private final SelectionListener<Object> selectionListener = event -> repaint();
    private final ColoringListener<Object> coloringListener = event -> repaint();
    private final ColorMappingListener<Object, Object> colorMappingListener = this::repaint;

    @SuppressWarnings("unchecked")
    public SwingNetworkLayoutPanel(Network<Node, Link, ?, ?> network, Visual<Color, Node, ?> nodesVisual, Visual<Color, Link, ?> linksVisual) {
        this.network = network;
        this.nodesVisual = nodesVisual;
        this.linksVisual = linksVisual;
        network.addNetworkListener(networkListener);
        for (Visual visual : new Visual[]{nodesVisual, linksVisual}) {
            visual.getSelection().addSelectionListener(selectionListener);
            visual.getColoring().addColoringListener(coloringListener);
            visual.getColorMapping().addColormappingListener(colorMappingListener);
        }
        setOpaque(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                select(e.getPoint(), e.isControlDown() || e.isMetaDown());
            }
        });
        // Laying out here gives the first paint positions to draw.
        layoutNetwork();
    }

    @Override
    public JComponent getNativeComponent() {
        return this;
    }

    /**
     * Package-visible view of the current layout; each layout swaps in a new map instead of
     * changing this one, so a reference kept by a caller keeps the old layout.
     */
    Map<Node, Point2D> getPositions() {
        return positions;
    }

    private void layoutNetwork() {
        final List<Node> nodes = new ArrayList<>();
        for (Node node : network.getNodesDataFrame().rows()) {
            nodes.add(node);
        }
        totals.clear();
        for (Link link : network.getLinks()) {
            totals.merge(network.getSource(link), network.getWeight(link), Double::sum);
            totals.merge(network.getTarget(link), network.getWeight(link), Double::sum);
        }
        final int n = nodes.size();
        final Map<Node, Integer> indices = new HashMap<>();
        final double[] x = new double[n];
        final double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            indices.put(nodes.get(i), i);
            // Nodes start evenly spaced on a circle of radius 0.4 around the square's centre, so
            // no two of them start at the same point.
            x[i] = 0.5 + 0.4 * Math.cos(2 * Math.PI * i / n);
            y[i] = 0.5 + 0.4 * Math.sin(2 * Math.PI * i / n);
        }
        // k is the ideal distance sqrt(area / n) for an area of 1: with 4 nodes k = 0.5. Using
        // max(1, n) avoids dividing by zero for an empty network, where all the loops below do
        // nothing and positions ends up empty.
        final double k = Math.sqrt(1.0 / Math.max(1, n));
        double temperature = 0.1;
        for (int iteration = 0; iteration < ITERATIONS; iteration++) {
            final double[] dx = new double[n];
            final double[] dy = new double[n];
            for (int i = 0; i < n; i++) {
                // Each pair is visited once and pushed apart by k²/d, equally and in opposite
                // directions, so repulsion grows as nodes get closer.
                for (int j = i + 1; j < n; j++) {
                    final double ddx = x[i] - x[j];
                    final double ddy = y[i] - y[j];
                    // The 1e-4 floor keeps coincident nodes from dividing by zero.
                    final double distance = Math.max(1e-4, Math.hypot(ddx, ddy));
                    final double force = k * k / distance;
                    dx[i] += ddx / distance * force;
                    dy[i] += ddy / distance * force;
                    dx[j] -= ddx / distance * force;
                    dy[j] -= ddy / distance * force;
                }
            }
            // Each link pulls its ends together by d²/k regardless of weight, so several links
            // between the same two nodes pull harder; self-loops add nothing and are skipped.
            for (Link link : network.getLinks()) {
                final int i = indices.get(network.getSource(link));
                final int j = indices.get(network.getTarget(link));
                if (i == j) {
                    continue;
                }
                final double ddx = x[i] - x[j];
                final double ddy = y[i] - y[j];
                final double distance = Math.max(1e-4, Math.hypot(ddx, ddy));
                final double force = distance * distance / k;
                dx[i] -= ddx / distance * force;
                dy[i] -= ddy / distance * force;
                dx[j] += ddx / distance * force;
                dy[j] += ddy / distance * force;
            }
            for (int i = 0; i < n; i++) {
                // Each node moves along its total force by at most the current temperature; the
                // 1e-9 floor avoids dividing by zero when the force is zero.
                final double length = Math.max(1e-9, Math.hypot(dx[i], dy[i]));
                x[i] += dx[i] / length * Math.min(length, temperature);
                y[i] += dy[i] / length * Math.min(length, temperature);
            }
            // Cooling shrinks the largest step from 0.1 to about 0.1 × 0.98³⁰⁰ ≈ 2.3e-4 by the
            // last iteration, so the layout settles.
            temperature *= 0.98;
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            minX = Math.min(minX, x[i]);
            maxX = Math.max(maxX, x[i]);
            minY = Math.min(minY, y[i]);
            maxY = Math.max(maxY, y[i]);
        }
        // Stretches the result to fill the unit square on each axis; when all nodes share a
        // coordinate, as with a single node, that coordinate becomes 0.5, the centre.
        final Map<Node, Point2D> positions = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            positions.put(nodes.get(i), new Point2D.Double(maxX > minX ? (x[i] - minX) / (maxX - minX) : 0.5, maxY > minY ? (y[i] - minY) / (maxY - minY) : 0.5));
        }
        this.positions = positions;
    }

    private Point2D toScreen(Point2D position) {
        final double margin = 60;
        // Keeps a 60 px margin on every side for discs and labels; the floor of 1 keeps the scale
        // positive when the component is smaller than the margins.
        return new Point2D.Double(margin + position.getX() * Math.max(1, getWidth() - 2 * margin), margin + position.getY() * Math.max(1, getHeight() - 2 * margin));
    }

    private double radius(Node node, double maxTotal) {
        // Disc area grows with the node's share of the largest total: a node at a quarter of it
        // gets 4 + 16 × 0.5 = 12 px, the largest gets 20 px, and a node with no links gets 4 px.
        return 4 + 16 * Math.sqrt(totals.getOrDefault(node, 0.0) / maxTotal);
    }

    private double maxTotal() {
        // Falls back to 1 when there are no totals; the floor keeps radius from dividing by zero.
        return Math.max(1e-9, totals.values().stream().mapToDouble(Double::doubleValue).max().orElse(1));
    }

    private double maxWeight() {
        // Starting at 1e-9 keeps the stroke width defined when there are no links or all weights
        // are zero.
        double max = 1e-9;
        for (Link link : network.getLinks()) {
            max = Math.max(max, network.getWeight(link));
        }
        return max;
    }

    /**
     * Nodes are tested before links, and unlike the chord view Ctrl also toggles a single link.
     * Only a point away from every disc and line clears both selections.
     */
    void select(Point2D point, boolean toggle) {
        final double maxTotal = maxTotal();
        Node hit = null;
        for (Map.Entry<Node, Point2D> entry : positions.entrySet()) {
            // The last disc that contains the point wins, because discs are painted in the same
            // order and later ones lie on top.
            if (toScreen(entry.getValue()).distance(point) <= radius(entry.getKey(), maxTotal)) {
                hit = entry.getKey();
            }
        }
        if (hit != null) {
            if (toggle) {
                nodesVisual.getSelection().setSelected(hit, !nodesVisual.getSelection().isSelected(hit));
            } else {
                nodesVisual.getSelection().setSelected(hit);
            }
            return;
        }
        for (Link link : network.getLinks()) {
            final Point2D from = toScreen(positions.get(network.getSource(link)));
            final Point2D to = toScreen(positions.get(network.getTarget(link)));
            // A link is hit within 3 px of its centre line; the first matching link in network
            // order is taken, even where a later line is drawn over it.
            if (Line2D.ptSegDist(from.getX(), from.getY(), to.getX(), to.getY(), point.getX(), point.getY()) <= 3) {
                if (toggle) {
                    linksVisual.getSelection().setSelected(link, !linksVisual.getSelection().isSelected(link));
                } else {
                    linksVisual.getSelection().setSelected(link);
                }
                return;
            }
        }
        nodesVisual.getSelection().clearSelection();
        linksVisual.getSelection().clearSelection();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        final Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(SwingFlowColors.getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());

        final Map<Node, Color> colors = new HashMap<>();
        for (Node node : positions.keySet()) {
            colors.put(node, SwingFlowColors.getNodeColor(nodesVisual, node, network.getNodesDataFrame().getRowAddress(node)));
        }
        // A selection of either kind fades everything outside it.
        final boolean selection = nodesVisual.getSelection().isActive() || linksVisual.getSelection().isActive();
        final double maxWeight = maxWeight();
        for (Link link : network.getLinks()) {
            final Node source = network.getSource(link);
            final Node target = network.getTarget(link);
            // A line counts as selected if its link is selected or either end node is.
            final boolean selected = linksVisual.getSelection().isSelected(link) || nodesVisual.getSelection().isSelected(source) || nodesVisual.getSelection().isSelected(target);
            final Color color = SwingFlowColors.getColor(linksVisual, link);
            g.setColor(SwingFlowColors.withAlpha(color != null ? color : colors.get(source), selection && !selected ? 40 : 170));
            // Stroke width runs from 1 px up to 12 px for the heaviest link: a link at half the
            // maximum weight is 6.5 px wide.
            g.setStroke(new BasicStroke((float) (1 + 11 * network.getWeight(link) / maxWeight), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            final Point2D from = toScreen(positions.get(source));
            final Point2D to = toScreen(positions.get(target));
            g.draw(new Line2D.Double(from, to));
        }
        g.setStroke(new BasicStroke(1));
        final double maxTotal = maxTotal();
        for (Map.Entry<Node, Point2D> entry : positions.entrySet()) {
            final Point2D at = toScreen(entry.getValue());
            final double r = radius(entry.getKey(), maxTotal);
            final Ellipse2D disc = new Ellipse2D.Double(at.getX() - r, at.getY() - r, 2 * r, 2 * r);
            final boolean selected = nodesVisual.getSelection().isSelected(entry.getKey());
            // Discs fade only while nodes are selected; a link selection alone leaves every disc
            // at full colour.
            g.setColor(nodesVisual.getSelection().isActive() && !selected ? SwingFlowColors.withAlpha(colors.get(entry.getKey()), 90) : colors.get(entry.getKey()));
            g.fill(disc);
            g.setColor(SwingFlowColors.getForeground());
            if (selected) {
                g.draw(disc);
            }
            // The label starts 2 px to the right of the disc, lowered 4 px to sit about level with
            // its centre.
            g.drawString(String.valueOf(entry.getKey()), (float) (at.getX() + r + 2), (float) (at.getY() + 4));
        }
        g.dispose();
    }
}
