/*
 * Lays out tree map nodes as map shapes: leaves take their geometry from the first Geometry-typed
 * column, and each parent's shape is the union of its children's shapes. When the size field is
 * valid, a cartogram engine distorts the input map so regions follow the size column, and leaf
 * shapes are replaced by the distorted geometries unless the worker is cancelled. Both passes
 * place world coordinates inside the layout bounds through converters from createConverter, which
 * keep one scale for both axes and center the map. Without a usable geometry field, every shape
 * below the root is cleared.
 */
package com.daltevex.treemap.v4.settings.algorithm;

import com.daltevex.cartogram.Engine;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.table.Column;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.geo.model.SimpleGeoModel;
import com.daltevex.geo.view.Java2DConverter;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.transform.OneDScreenTransform;
import com.daltevex.transform.SimpleOneDScreenTransform;
import com.daltevex.treemap.AbstractAlgorithm;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.MutableTreeMapNode;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapWorker;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class CartogramAlgorithm<N, Row, C, Color, Font> extends AbstractAlgorithm<N, Row, C, Color, Font> {

    /**
     * Curve resolution handed to every Java2DConverter built by getConverter.
     */
    private double resolution = 0.125;

    public void startLayout(Rectangle2D bounds, final TreeMapModel<N, Row, C, Color, Font> model, N root, final TreeMapWorker worker) {

        // Find out geometry field
        TreeMapField<N, C> geometryField = null;
        for (int c = 0; c < model.getColumnCount(); c++) {
            // Column classes are looked up by data frame key; the first Geometry column found is
            // the one used.
            if (Geometry.class.isAssignableFrom(((TreeMapModel) model).getColumnClass(model.getDataFrame().getColumnKey(c)))) {
                geometryField = model.getTreeMapField(c);
                break;
            }
        }
        // An invalid or absent geometry field falls through to the branch that clears shapes.
        if (geometryField != null && geometryField.isValid()) {
            computeBounds(model, root, geometryField);
            // Holds the size column the engine reads region weights from.
            final MutableSingleSelection<Column> sizeColumn = new SimpleSingleSelection<Column>();

            TreeMapField<N, C> selected = model.getSettings().getSizeTreeMapField();
            SimpleGeoModel input = new SimpleGeoModel(new DataFrameTableModel(model.getDataFrame()));
            // The size field's index is turned into a data frame column address, then into the
            // matching column of the geo model.
            sizeColumn.setSelected(input.getColumn(((DataFrame) model.getDataFrame()).getColumnAddress(selected.getIndex())));

            // Built from the undistorted map's bounds, so the default shapes fill the layout area.
            final Java2DConverter inputConverter = createConverter(bounds, input.getBounds());

            // Set default geometries first
            for (N node : model.depthFirstIterator(root)) {
                // A parent's union reads its children's current shapes, so children must already
                // have been set in this pass for the union to match them.
                if (model.hasNoChildren(node)) {
                    Geometry geometry = (Geometry) geometryField.getValue(node);
                    model.setShape(node, inputConverter.toShape(geometry));
                } else {
                    Area area = new Area();
                    for (N child : model.getChildren(node)) {
                        Shape shape = model.getShape(child);
                        if (shape != null) {
                            area.add(new Area(shape));
                        }
                    }
                    model.setShape(node, area);
                }
            }

            // Without a valid size field the default geographic shapes are kept as the final
            // layout.
            if (model.getSettings().getSizeTreeMapField().isValid()) {
                Engine engine = new Engine(input, sizeColumn,
                        null, new Engine.Worker() {
                    @Override
                    public boolean isCancelled() {
                        return worker.isCancelled();
                    }
                });

                engine.setSigma(0.1);
                engine.run();

                // On cancel the default shapes from the first pass stay in place.
                if (!worker.isCancelled()) {
                    GeoModel output = engine.getOutputMap();

                    // The engine moves region outlines, so the output map can have different
                    // bounds and needs its own converter.
                    final Java2DConverter outputConverter = createConverter(bounds, output.getBounds());
                    for (N node : model.depthFirstIterator(root)) {
                        if (model.hasNoChildren(node)) {
                            // Leaves are matched to output geometries through their data frame row
                            // address.
                            Row row = (Row) ((AbstractTreeMapNode) node).getRow();
                            Geometry geometry = output.getGeometry(model.getDataFrame().getRowAddress(row));
                            model.setShape(node, outputConverter.toShape(geometry));
                        } else {
                            Area area = new Area();
                            for (N child : model.getChildren(node)) {
                                Shape shape = model.getShape(child);
                                if (shape != null) {
                                    area.add(new Area(shape));
                                }
                            }
                            model.setShape(node, area);
                        }
                    }
                }
            }
        } else {
            // Clear shapes if we have no geometries
            for (N node : iterator(model, root)) {
                // The root keeps its shape; only descendants are cleared.
                if (node != root) {
                    model.setShape(node, null);
                }
            }
        }
    }

    /**
     * Pads the source rectangle on one axis so both axes share the smaller scale and the map is
     * centered. Example: source 100x50 into target 400x400 gives scalex 4, scaley 8, scale 4;
     * newHeight 100, diffHeight 50, so y starts 25 lower and height becomes 100, while x stays
     * unchanged.
     */
    private Java2DConverter createConverter(Rectangle2D bounds, Rectangle2D sourceBounds) {
        final double sourceWidth = sourceBounds.getWidth();
        final double sourceHeight = sourceBounds.getHeight();
        final double targetWidth = bounds.getWidth();
        final double targetHeight = bounds.getHeight();

        final double scalex = targetWidth / sourceWidth;
        final double scaley = targetHeight / sourceHeight;
        final double scale = Math.min(scalex, scaley);
        final double newWidth = targetWidth / scale;
        final double newHeight = targetHeight / scale;
        final double diffWidth = newWidth - sourceWidth;
        final double diffHeight = newHeight - sourceHeight;

        double x = sourceBounds.getX() - diffWidth / 2;
        double width = sourceBounds.getWidth() + diffWidth;
        double y = sourceBounds.getY() - diffHeight / 2;
        double height = sourceBounds.getHeight() + diffHeight;

        final SimpleOneDScreenTransform xCoordinateAxis = new SimpleOneDScreenTransform(
                new SimpleBoundedInterval(x, width, x, x + width),
                (int) (bounds.getWidth()));

        final SimpleOneDScreenTransform yCoordinateAxis = new SimpleOneDScreenTransform(
                new SimpleBoundedInterval(y, height, y, y + height),
                (int) (bounds.getHeight()), false, true);

        return getConverter(xCoordinateAxis, yCoordinateAxis);
    }

    /**
     * Returns the union of every non-empty geometry envelope under root, or null when no node has
     * one. A NullPointerException while reading an envelope is printed and that node is skipped.
     */
    protected Rectangle2D computeBounds(final TreeMapModel<N, Row, C, Color, Font> model, N root, TreeMapField<N, C> field) {
        Rectangle2D bounds = null;
        for (N node : iterator(model, root)) {
            Geometry geometry = (Geometry) field.getValue(node);
            if (geometry != null) {
                try {
                    Envelope e = geometry.getEnvelopeInternal();
                    if (!e.isNull()) {
                        if (bounds != null) {
                            bounds.add(e.getMinX(), e.getMinY());
                            bounds.add(e.getMaxX(), e.getMaxY());
                        } else {
                            bounds = new Rectangle2D.Double(e.getMinX(), e.getMinY(), e.getWidth(), e.getHeight());
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        return bounds;
    }

    /**
     * Maps each coordinate axis by axis through the two screen transforms, with a fixed scale of
     * 1.
     */
    Java2DConverter getConverter(final OneDScreenTransform xCoordinateAxis, final OneDScreenTransform yCoordinateAxis) {
        return new Java2DConverter(new Java2DConverter.PointConverter() {
            @Override
            public Point2D toViewPoint(Coordinate modelCoordinate) {
                return new Point2D.Double(xCoordinateAxis.worldToScreenPrecise(modelCoordinate.x),
                        yCoordinateAxis.worldToScreenPrecise(modelCoordinate.y));
            }

            @Override
            public double getScale() {
                return 1;
            }
        }, resolution);
    }

    @Override
    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        // No per-level layout; all shapes are set in startLayout.
        return false;
    }

    @Override
    public boolean isCompatible(Shape shape) {
        // Only rectangular layout areas are accepted.
        return (shape instanceof Rectangle2D);
    }

    @Override
    public boolean isSpaceFilling() {
        // Shapes follow the map outlines rather than filling the bounds.
        return false;
    }

    @Override
    public String toString() {
        return "Cartogram";
    }

}
