/*
 * Draws a tree plot in a Swing component. The x and y intervals are recomputed from the model's
 * numeric min and max whenever a field selection or the table data changes, and other treemap
 * changes only trigger a repaint. Painting fills the background and draws the axis grid. If both
 * fields are selected, it then fills and outlines the convex hull of each inner node's leaves and
 * finally draws a dot for every leaf below the current root. Screen positions come from two
 * transforms whose screen sizes are reset on each paint, before any point is computed.
 */
package com.daltevex.treeplot.swing;

import com.daltevex.igraphics.CPColor;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.XNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.YNumberOneDScreenTransformAxisGuide;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.transform.SimpleOneDScreenTransform;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.treeplot.DefaultTreePlotModel;
import com.daltevex.treeplot.TreePlot;
import com.daltevex.treeplot.TreePlotModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;

/**
 * A tree plot drawn with Swing: each leaf of the current root a dot at the values of the x and y
 * fields, in its color; each parent (when grouping) the convex hull of its leaves.
 */
public class SwingTreePlot<N, Row, Column> implements TreePlot<JComponent, N, Row, Column, Color, Font> {
    private final TreePlotModel<N, Row, Column, Color, Font> model;
    /**
     * Placeholder range of 0 to 1, replaced by range() once a field with numeric min and max is
     * selected.
     */
    private final SimpleBoundedInterval xInterval = new SimpleBoundedInterval(0, 1, 0, 1);
    private final SimpleBoundedInterval yInterval = new SimpleBoundedInterval(0, 1, 0, 1);
    private final SimpleOneDScreenTransform xTransform = new SimpleOneDScreenTransform(xInterval, 1);
    private final SimpleOneDScreenTransform yTransform = new SimpleOneDScreenTransform(yInterval, 1, true, false);
    private final Guide xGuide = new XNumberOneDScreenTransformAxisGuide(xTransform);
    private final Guide yGuide = new YNumberOneDScreenTransformAxisGuide(YNumberOneDScreenTransformAxisGuide.Type.Left, yTransform);
    private final PlotComponent component = new PlotComponent();

    private final TreePlot.View<JComponent> view = new TreePlot.View<JComponent>() {
        public JComponent getNativeComponent() {
            return component;
        }

        public Guide getXGuide() {
            return xGuide;
        }

        public Guide getYGuide() {
            return yGuide;
        }
    };

    /**
     * A tree plot of the treemap model, placing its nodes by the first numeric fields.
     */
    public SwingTreePlot(TreeMapModel<N, Row, Column, Color, Font> treeMapModel) {
        this(new DefaultTreePlotModel<>(treeMapModel, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingFactory.getInstance()));
    }

    public SwingTreePlot(TreePlotModel<N, Row, Column, Color, Font> model) {
        this.model = model;
        // One listener serves both selections, because any field change re-derives both ranges.
        SingleSelectionListener<TreeMapField<N, Column>> fieldListener = new SingleSelectionListener<TreeMapField<N, Column>>() {
            public void selectionChanged(SingleSelectionEvent<TreeMapField<N, Column>> event) {
                updateRanges();
            }
        };
        model.getXVariable().addSingleSelectionListener(fieldListener);
        model.getYVariable().addSingleSelectionListener(fieldListener);
        // A table change can move the min and max, so ranges are recomputed. Other treemap events
        // only need a repaint.
        model.getTreeMapModel().addListener(new TreeMapListener() {
            public void tableModelChanged() {
                updateRanges();
            }

            public void treeMapChanged(TreeMapEvent event) {
                component.repaint();
            }
        });
        // Sets the initial ranges for the fields chosen by the model before any listener fires.
        updateRanges();
    }

    private void updateRanges() {
        range(model.getXVariable().getSelected(), xInterval);
        range(model.getYVariable().getSelected(), yInterval);
        component.repaint();
    }

    private void range(TreeMapField<N, Column> field, SimpleBoundedInterval interval) {
        // With no field, or with a null min or max, the interval keeps its previous range.
        Double min = field != null ? model.getTreeMapModel().getNumericMin(field) : null;
        Double max = field != null ? model.getTreeMapModel().getNumericMax(field) : null;
        if (min != null && max != null) {
            // A margin of a twentieth keeps the dots at the ends off the border.
            double margin = max > min ? (max - min) / 20 : 1;
            interval.setMinMax(min - margin, max + margin);
            interval.setMaximumExtent(max - min + 2 * margin);
            interval.setValue(min - margin, max - min + 2 * margin);
        }
    }

    public TreePlotModel<N, Row, Column, Color, Font> getModel() {
        return model;
    }

    public TreePlot.View<JComponent> getView() {
        return view;
    }

    public JComponent getNativeComponent() {
        return component;
    }

    private static Color color(CPColor<?> color, Color fallback) {
        // Falls back when the color is null or its native value is not an AWT color, as with a
        // color from another toolkit.
        Object nativeColor = color != null ? color.getNativeColor() : null;
        return nativeColor instanceof Color ? (Color) nativeColor : fallback;
    }

    private double[] point(N node) {
        TreeMapModel<N, Row, Column, Color, Font> treeMap = model.getTreeMapModel();
        // Uses the node's aggregate value for each field. A leaf is placed by its own values.
        Object x = treeMap.getAggregateValue(node, model.getXVariable().getSelected());
        Object y = treeMap.getAggregateValue(node, model.getYVariable().getSelected());
        // Leaves whose values are missing or not numeric get no position and are skipped by both
        // the hull and the dots.
        if (!(x instanceof Number) || !(y instanceof Number)) {
            return null;
        }
        // The result is in pixels of the last screen size set in paintComponent.
        return new double[]{xTransform.worldToScreenPrecise(((Number) x).doubleValue()), yTransform.worldToScreenPrecise(((Number) y).doubleValue())};
    }

    /**
     * Convex hull of the points, counterclockwise (monotone chain).
     */
    private static List<double[]> hull(List<double[]> points) {
        // The caller's list is sorted in place by x, then y.
        points.sort(Comparator.<double[]>comparingDouble(p -> p[0]).thenComparingDouble(p -> p[1]));
        List<double[]> hull = new ArrayList<>();
        // Pass 0 builds the lower chain left to right and pass 1 builds the upper chain right to
        // left. Each pass drops its last point because it is the first point of the other chain.
        for (int pass = 0; pass < 2; pass++) {
            int start = hull.size();
            for (int i = 0; i < points.size(); i++) {
                double[] p = points.get(pass == 0 ? i : points.size() - 1 - i);
                while (hull.size() >= start + 2) {
                    double[] a = hull.get(hull.size() - 2);
                    double[] b = hull.get(hull.size() - 1);
                    // A positive cross product is a left turn, so b stays. Right turns and
                    // collinear points pop b. For the sorted square (0,0), (0,1), (1,0), (1,1),
                    // the result is (0,0), (1,0), (1,1), (0,1).
                    if ((b[0] - a[0]) * (p[1] - a[1]) - (b[1] - a[1]) * (p[0] - a[0]) > 0) {
                        break;
                    }
                    hull.remove(hull.size() - 1);
                }
                hull.add(p);
            }
            hull.remove(hull.size() - 1);
        }
        return hull;
    }

    private class PlotComponent extends JComponent {
        PlotComponent() {
            setOpaque(true);
        }

        @Override
        protected void paintComponent(Graphics graphics) {
            Graphics2D g = (Graphics2D) graphics;
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The screen sizes must be set before point() is called, because every position below
            // is derived from them.
            xTransform.setScreenSize(getWidth());
            yTransform.setScreenSize(getHeight());
            g.setColor(color(model.getSettings().getBackground(), Color.white));
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(color(model.getSettings().getGridColor(), Color.lightGray));
            g.setStroke(new BasicStroke((float) model.getSettings().getGridThickness()));
            // The grid is drawn before the field check, so it shows even when no points can be
            // plotted.
            xGuide.drawGrid(g, getSize());
            yGuide.drawGrid(g, getSize());
            if (model.getXVariable().getSelected() == null || model.getYVariable().getSelected() == null) {
                return;
            }
            TreeMapModel<N, Row, Column, Color, Font> treeMap = model.getTreeMapModel();
            N root = treeMap.getCurrentRoot();
            if (model.getSettings().getGroupBy()) {
                g.setStroke(new BasicStroke(1f));
                // Preorder enumeration draws a parent's hull before its descendants' hulls, so
                // nested groups lie on top. Each parent re-walks its whole subtree to collect its
                // leaves.
                for (N parent : treeMap.preorderEnumeration(root)) {
                    if (parent == root || treeMap.hasNoChildren(parent)) {
                        continue;
                    }
                    List<double[]> points = new ArrayList<>();
                    for (N leaf : treeMap.preorderEnumeration(parent)) {
                        double[] p = treeMap.hasNoChildren(leaf) ? point(leaf) : null;
                        if (p != null) {
                            points.add(p);
                        }
                    }
                    // Fewer than three positioned leaves cannot form an area, so such groups are
                    // not drawn.
                    if (points.size() > 2) {
                        Path2D.Double path = new Path2D.Double();
                        List<double[]> hull = hull(points);
                        for (int i = 0; i < hull.size(); i++) {
                            if (i == 0) {
                                path.moveTo(hull.get(i)[0], hull.get(i)[1]);
                            } else {
                                path.lineTo(hull.get(i)[0], hull.get(i)[1]);
                            }
                        }
                        path.closePath();
                        Color c = color(treeMap.getColor(parent), Color.gray);
                        // The hull is filled with the parent's color at alpha 48 of 255 so that
                        // overlapping groups and dots stay visible. The outline is drawn in a
                        // darker shade of the same color.
                        g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 48));
                        g.fill(path);
                        g.setColor(c.darker());
                        g.draw(path);
                    }
                }
            }
            // Dots are drawn last so they sit above every hull, each 6 pixels wide and centered on
            // its point.
            for (N leaf : treeMap.preorderEnumeration(root)) {
                if (treeMap.hasNoChildren(leaf)) {
                    double[] p = point(leaf);
                    if (p != null) {
                        g.setColor(color(treeMap.getColor(leaf), Color.gray));
                        g.fill(new Ellipse2D.Double(p[0] - 3, p[1] - 3, 6, 6));
                    }
                }
            }
        }
    }
}
