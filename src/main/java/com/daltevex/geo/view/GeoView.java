/*
 * Draws a set of geometry models on a Swing component and maps their world coordinates to pixels
 * through one range model and one coordinate axis per direction. Adding a model unions the bounds
 * of all models into the range models, and adjust() then widens one axis so both axes use the same
 * units per pixel. The first model added becomes the interactive model; its change, probing,
 * selection, filter and color-column events trigger repaints, and getRow hit-tests its shapes.
 * Painting asks each model's renderer to draw, and the renderers call back into getShape to turn
 * geometries into screen shapes.
 */
package com.daltevex.geo.view;

import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.geo.model.GeoListener;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.soom.coordinator.AspectRangesCoordinator;
import com.daltevex.soom.coordinator.RangesCoordinateAxisCoordinator;
import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedRangeCoordinateAxisModel;
import com.daltevex.timing.BoundedRangeTimingTarget;
import com.daltevex.timing.TimingHelper;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.range.SimpleBoundedRangeModel;
import com.daltevex.util.swing.MComponent;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.animation.timing.Animator;

public class GeoView extends MComponent {

    /**
     * Only this model has listeners attached and is used by getRow; it may be null.
     */
    private GeoModel interactiveModel;
    private List<GeoModel> models;

    /**
     * Keyed by model; addModel puts an entry for each added model, and paintComponent looks up the
     * renderer for every model in models.
     */
    private Map<GeoModel, GeoRenderer> renderers;

    private final MBoundedRangeModel xRangeModel;
    private final MBoundedRangeModel yRangeModel;
    private final CoordinateAxisModel xCoordinateAxis;
    private final CoordinateAxisModel yCoordinateAxis;

    private Animator animator;

    private boolean fps = false;

    /**
     * World-to-shape resolution handed to the converter when the view is built.
     */
    private double resolution = 2.5 / 100;
    /**
     * Fractions in 0..1 telling adjust() where any padding goes; 0.5 splits it evenly.
     */
    private double verticalAlignment = 0.5;
    private double horizontalAlignment = 0.5;

    /**
     * All listeners below only repaint, so any change to the interactive model's state is picked
     * up on the next paint.
     */
    private final GeoListener listener = new GeoListener() {

        @Override
        public void geoChanged() {
            repaint();
        }
    };
    private SelectionListener<Row> selectionListener = new SelectionListener<Row>() {

        @Override
        public void selectionChanged(SelectionEvent<Row> rowSelectionEvent) {
            repaint();
        }
    };
    private FilterListener<Row> filterListener = new FilterListener<Row>() {

        @Override
        public void filterChanged(FilterEvent<Row> event) {
            repaint();
        }
    };
    private SelectionListener<Column> colorColumnListener = new SelectionListener<Column>() {

        @Override
        public void selectionChanged(SelectionEvent<Column> event) {
            repaint();
        }
    };

    /**
     * Builds shapes in screen pixels by sending each JTS coordinate through the two coordinate
     * axes, so shapes match the current zoom and component size.
     */
    Java2DConverter converter = new Java2DConverter(new Java2DConverter.PointConverter() {

        public Point2D toViewPoint(Coordinate modelCoordinate) {
            return new Point2D.Double(xCoordinateAxis.worldToScreen(modelCoordinate.x), yCoordinateAxis.worldToScreen(modelCoordinate.y));
        }

        @Override
        public double getScale() {
            // Ratio of the full x range to the visible extent: 1 when fully zoomed out, 4 when a
            // quarter of the range is visible.
            return (xRangeModel.getMaximum() - xRangeModel.getMinimum()) / xRangeModel.getExtent();
        }
    }, resolution);

    public Point2D modelToView(double x, double y) {
        return new Point2D.Double(xCoordinateAxis.worldToScreen(x), yCoordinateAxis.worldToScreen(y));
    }

    public GeoView(RenderingHintsModel renderingHintsModel) {
        super(renderingHintsModel);

        setOpaque(true);

        // Before layout the size is usually 0x0, so the range models below are given at least 1 as
        // maximum and extent.
        Dimension d = getSize();

        models = new ArrayList<GeoModel>();
        renderers = new HashMap<GeoModel, GeoRenderer>();

        xRangeModel = new SimpleBoundedRangeModel(0, Math.max(1, d.width), 0, Math.max(1, d.width));
        yRangeModel = new SimpleBoundedRangeModel(0, Math.max(1, d.height), 0, Math.max(1, d.height));

        xCoordinateAxis = new OptimizedRangeCoordinateAxisModel(xRangeModel);
        yCoordinateAxis = new OptimizedRangeCoordinateAxisModel(yRangeModel);

        // Inverted so larger world y values are drawn higher on screen.
        yCoordinateAxis.setDeviceCoordinatesInverted(true);

        xCoordinateAxis.setScreenSize(d.width);
        yCoordinateAxis.setScreenSize(d.height);

        RangesCoordinateAxisCoordinator rangesCoordinator = new RangesCoordinateAxisCoordinator(xRangeModel, yRangeModel);

        // couples x and y ranges for aspect ratio
        AspectRangesCoordinator coordinator = new AspectRangesCoordinator(xRangeModel, yRangeModel, this);

        xCoordinateAxis.addCoordinateListener(new CoordinateAxisListener() {

            public void rangeChanged(CoordinateAxisEvent e) {
                repaint();
            }
        });
        yCoordinateAxis.addCoordinateListener(new CoordinateAxisListener() {

            public void rangeChanged(CoordinateAxisEvent e) {
                repaint();
            }
        });

        // Attach a listener to detect when the size of the JComponent changes.
        addComponentListener(new ComponentAdapter() {

            // Keeps the axes' pixel sizes current; without this worldToScreen would keep mapping
            // to the old size.
            public void componentResized(ComponentEvent e) {
                Dimension d = getSize();
                xCoordinateAxis.setScreenSize(d.width);
                yCoordinateAxis.setScreenSize(d.height);
            }
        });
    }

    /**
     * Detaches every listener from the old model before attaching to the new one, so only one
     * model's events cause repaints; the same selection listener serves both probing and
     * selection.
     */
    public void setInteractiveModel(GeoModel interactiveModel) {
        if (this.interactiveModel != null) {
            this.interactiveModel.removeListener(listener);
            this.interactiveModel.getProbing().removeSelectionListener(selectionListener);
            this.interactiveModel.getSelection().removeSelectionListener(selectionListener);
            this.interactiveModel.getFilter().removeFilterListener(filterListener);
            this.interactiveModel.getColorColumn().removeSelectionListener(colorColumnListener);
        }
        this.interactiveModel = interactiveModel;
        if (this.interactiveModel != null) {
            interactiveModel.addListener(listener);
            interactiveModel.getProbing().addSelectionListener(selectionListener);
            interactiveModel.getSelection().addSelectionListener(selectionListener);
            interactiveModel.getFilter().addFilterListener(filterListener);
            interactiveModel.getColorColumn().addSelectionListener(colorColumnListener);
        }
        repaint();
    }

    /**
     * Removes all models and replaces them with the provided on.
     * <p>
     * The first model is set as the interactive model.
     */
    public void setModel(final GeoModel model) {
        // With the list emptied, addModel makes the given model the interactive model, which also
        // detaches the old one's listeners.
        models.clear();
        renderers.clear();
        addModel(model);
    }

    public void addModel(final GeoModel model) {
        // Only the first model added to an empty view becomes interactive.
        if (models.isEmpty()) {
            setInteractiveModel(model);
        }
        models.add(model);
        setRenderer(model, createGeoRenderer(model));

        // Update range model
        Rectangle2D.Double bounds = null;
        // Unions the bounds of all models; models with null bounds are skipped, and if none has
        // bounds the ranges stay unchanged.
        for (GeoModel geoModel : models) {
            Rectangle2D.Double b = geoModel.getBounds();
            if (b != null) {
                if (bounds != null) {
                    bounds.add(b);
                } else {
                    bounds = b;
                }
            }
        }

        if (bounds != null) {

            final double rangeX = bounds.getWidth();
            final double rangeY = bounds.getHeight();
            double range = Math.max(rangeX, rangeY);
            final double minX = bounds.getMinX();
            final double maxX = bounds.getMaxX();
            final double minY = bounds.getMinY();
            final double maxY = bounds.getMaxY();

            // Min/max are set first and then the value and extent cover the whole span, so the
            // view shows every model fully zoomed out before adjust() fixes the aspect.
            xRangeModel.setMinMax(this, minX, maxX);
            yRangeModel.setMinMax(this, minY, maxY);

            xRangeModel.setValue(this, minX, maxX - minX);
            yRangeModel.setValue(this, minY, maxY - minY);


            adjust();

        }
    }

    /**
     * Overridable factory; the default gives each model a SimpleGeoRenderer.
     */
    protected GeoRenderer createGeoRenderer(final GeoModel model) {
        return new SimpleGeoRenderer();
    }

    public void removeModel(GeoModel model) {
        // A removed interactive model loses its listeners, and no other model takes its place.
        if (model == interactiveModel) {
            setInteractiveModel(null);
        }
        models.remove(model);
        removeRenderer(model);
        repaint();
    }

    public void removeModels() {
        for (GeoModel model : models) {
            removeRenderer(model);
        }
        models.clear();
        interactiveModel = null;
        repaint();
    }

    public Iterable<GeoModel> getModels() {
        return models;
    }

    public void setRenderer(GeoModel model, GeoRenderer renderer) {
        this.renderers.put(model, renderer);
        repaint();
    }

    public void removeRenderer(GeoModel model) {
        this.renderers.remove(model);
        repaint();
    }

    @Override
    public void paintComponent(Graphics gr) {

        long current = System.currentTimeMillis();

        Graphics2D g2 = (Graphics2D) gr;

        gr.setColor(getBackground());
        gr.fillRect(0, 0, getSize().width, getSize().height);

        // Models draw in insertion order, so later models paint over earlier ones.
        for (GeoModel model : getModels()) {
            renderers.get(model).render(g2, this, model);
        }

        // When enabled, draws the time this paint took in milliseconds in the lower-left corner.
        if (fps) {
            g2.setColor(Color.red);
            g2.drawString((System.currentTimeMillis() - current) + " milliseconds", 5, getSize().height - 5);
        }

    }

    /**
     * r is the row index in the model; rows without geometry give null.
     */
    public Shape getShape(GeoModel model, int r) {
        Geometry geometry = model.getGeometry(r);
        if (geometry != null) {
            return getShape(geometry);
        } else {
            return null;
        }
    }

    public Shape getShape(Geometry geometry) {
        return converter.toShape(geometry);
    }

    public GeoModel getInteractiveModel() {
        return interactiveModel;
    }

    public MBoundedRangeModel getXRangeModel() {
        return xRangeModel;
    }

    public MBoundedRangeModel getYRangeModel() {
        return yRangeModel;
    }

    public CoordinateAxisModel getXCoordinateAxis() {
        return xCoordinateAxis;
    }

    public CoordinateAxisModel getYCoordinateAxis() {
        return yCoordinateAxis;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    public void zoom(boolean animate, double x1, double x2, double y1, double y2) {
        // Animates over 700 ms when requested, otherwise asks for a 0 ms animator. If the helper
        // returns no animator, both ranges jump to the target values at once.
        animator = TimingHelper.getAnimator(animator, animate ? 700 : 0, true);
        if (animator != null) {
            animator.addTarget(new BoundedRangeTimingTarget(getXRangeModel(), x1, x2));
            animator.addTarget(new BoundedRangeTimingTarget(getYRangeModel(), y1, y2));
        } else {
            getXRangeModel().setValue(this, x1, x2 - x1);
            getYRangeModel().setValue(this, y1, y2 - y1);
        }
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * p is in component pixels, matching the screen-space shapes from getShape. Rows are scanned
     * in index order, so where shapes overlap the lowest row wins; null when nothing is hit or
     * there is no interactive model.
     */
    public Row getRow(Point p) {
        if (interactiveModel != null) {
            for (int r = 0; r < interactiveModel.getRowCount(); r++) {

                Shape shape = getShape(interactiveModel, r);
                if (shape != null) {
                    if (shape.contains(p)) {
                        return interactiveModel.getRow(r);
                    }
                }
            }
        }
        return null;
    }

    /**
     * If 0.0, the "north" part of the model is shown at the top.
     * If 1.0, it's at the bottom. The default is 0.5. If there is vertical space,
     * it is distributed above and below.
     */
    public void setVerticalAlignment(double verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
        adjust();
    }

    /**
     * 0.0 keeps the model's west edge at the left, 1.0 at the right; extra horizontal space is
     * split by this fraction as for the vertical case.
     */
    public void setHorizontalAlignment(double horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        adjust();
    }

    private void adjust() {
        final Double minX = xRangeModel.getMinimum();
        final Double maxX = xRangeModel.getMaximum();
        final Double minY = yRangeModel.getMinimum();
        final Double maxY = yRangeModel.getMaximum();

        // World units per pixel on each axis; the larger is used for both, so the whole model
        // fits. If the width or height is 0 with a nonzero span, the share is infinite and nothing
        // is adjusted.
        double shareX = (maxX - minX) / getWidth();
        double shareY = (maxY - minY) / getHeight();
        double share = Math.max(shareX, shareY);
        if (!Double.isInfinite(share)) {
            adjust(getWidth(), share, xRangeModel, minX, maxX, horizontalAlignment);
            // Inverted because the y axis is drawn bottom-up: verticalAlignment 0 gives alignment
            // 1, so all padding goes below the minimum and the top edge stays at the top.
            adjust(getHeight(), share, yRangeModel, minY, maxY, 1 - verticalAlignment);
        }
    }

    /**
     * Resizes [min, max] to share*size world units and places the difference by alignment.
     * Example: bounds 100 wide and 50 high in a 200x200 view give share 0.5. For x, desiredRange
     * is 100 and diff 0, so nothing changes. For y, desiredRange is 100 and diff -50, and
     * alignment 0.5 moves min down 25 and max up 25.
     */
    private void adjust(int size, double share, MBoundedRangeModel range, double min, double max, double alignment) {
        double desiredRange = share * size;
        double diff = (max - min) - desiredRange;
        double newMin = min + diff * alignment;
        double newMax = max - diff * (1 - alignment);
        double newRange = newMax - newMin;
        double valueP = (range.getValue() - range.getMinimum()) / (range.getMaximum() - range.getMinimum());
        double extentP = range.getExtent() / (range.getMaximum() - range.getMinimum());

        // Sets the new bounds and then shows all of them, so any earlier zoom on this axis is
        // reset.
        range.setMinMax(this, newMin, newMax);
        range.setValue(this, newMin, newMax - newMin);
    }

}
