package com.daltevex.cartogram;

import com.daltevex.data.table.Column;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.selection.SingleSelection;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Polygon;
import org.apache.commons.math3.transform.DctNormalization;
import org.apache.commons.math3.transform.FastCosineTransformer;
import org.apache.commons.math3.transform.TransformType;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import javax.swing.BoundedRangeModel;

/**
 * Diffusion cartogram: the size column's value of each region is spread as a density over the
 * grid of {@link InputLayerModel}, the density is let diffuse until it is flat, and every grid
 * point is carried along the flow. {@link #transf()} maps a source coordinate through the moved
 * grid, so a region's area ends up proportional to its value.
 */
public class Engine {
    public interface Worker {
        boolean isCancelled();
    }

    /**
     * Caps the loop even if the flow has not settled.
     */
    private static final int MAX_STEPS = 5000;

    private final GeoModel geoModel;
    private final SingleSelection<Column> sizeSelection;
    private final BoundedRangeModel progress;
    private final Worker worker;
    private double sigma;
    private InputLayerModel input;
    private double[][] gridX, gridY;

    public Engine(GeoModel geoModel, SingleSelection<Column> sizeSelection, BoundedRangeModel progress, Worker worker) {
        this.geoModel = geoModel;
        this.sizeSelection = sizeSelection;
        this.progress = progress;
        this.worker = worker;
    }

    /**
     * Width, in grid cells, of the Gaussian blur applied to the density before the flow starts.
     */
    public void setSigma(double sigma) {
        this.sigma = sigma;
    }

    public void run() {
        input = new InputLayerModel(geoModel);
        final int lx = input.getLX(), ly = input.getLY();
        // The density is transformed once; each step gets the density at time t by decaying these
        // coefficients instead of integrating step by step.
        final double[][] coefficients = transform(density(lx, ly), TransformType.FORWARD);
        // There is one point per cell corner, so the grid is (lx+1) by (ly+1); each point starts
        // at its own indices.
        gridX = new double[lx + 1][ly + 1];
        gridY = new double[lx + 1][ly + 1];
        for (int i = 0; i <= lx; i++) {
            for (int j = 0; j <= ly; j++) {
                gridX[i][j] = i;
                gridY[i][j] = j;
            }
        }
        // The slowest modes decay as exp(-pi^2 t / lx^2) and exp(-pi^2 t / ly^2); for lx 1024 and
        // ly 256, settle is about 112,884.
        final double settle = (lx * (double) lx + ly * (double) ly) / (Math.PI * Math.PI);
        // Blurring by a Gaussian of width sigma equals diffusing for time sigma^2/2, so the flow
        // starts from the blurred density; sigma 0 starts unblurred.
        double t = sigma * sigma / 2;
        for (int step = 0; step < MAX_STEPS && !worker.isCancelled(); step++) {
            final double[][] rho = transform(decayed(coefficients, t, lx, ly), TransformType.INVERSE);
            final double[][] vx = new double[lx + 1][ly + 1], vy = new double[lx + 1][ly + 1];
            double vmax = 0;
            for (int i = 0; i <= lx; i++) {
                for (int j = 0; j <= ly; j++) {
                    // Velocity is minus the density gradient over the density, taken by central
                    // differences; on the boundary the normal component is 0, so edge points slide
                    // along the edge.
                    vx[i][j] = i == 0 || i == lx ? 0 : -(rho[i + 1][j] - rho[i - 1][j]) / (2 * rho[i][j]);
                    vy[i][j] = j == 0 || j == ly ? 0 : -(rho[i][j + 1] - rho[i][j - 1]) / (2 * rho[i][j]);
                    vmax = Math.max(vmax, Math.hypot(vx[i][j], vy[i][j]));
                }
            }
            // Stop once what is left of the flow would move no point by a hundredth of a cell.
            if (vmax * settle < 0.01) {
                break;
            }
            // Bilinear interpolation never exceeds vmax, so no point moves more than half a cell
            // per step; vmax 0.1 gives dt 5.
            final double dt = 0.5 / vmax;
            for (int i = 0; i <= lx; i++) {
                for (int j = 0; j <= ly; j++) {
                    // The old position is read before the update, so vy is sampled at the same
                    // point as vx.
                    final double x = gridX[i][j], y = gridY[i][j];
                    gridX[i][j] = clamp(x + dt * interpolate(vx, x, y), lx);
                    gridY[i][j] = clamp(y + dt * interpolate(vy, x, y), ly);
                }
            }
            t += dt;
            if (progress != null) {
                // Progress is t measured against settle and capped at the maximum; it can stop
                // short of full when the loop breaks early.
                progress.setValue((int) (progress.getMaximum() * Math.min(1, t / settle)));
            }
        }
    }

    public GeoModel getOutputMap() {
        return new OutputLayerModel(geoModel, input, this);
    }

    /**
     * Maps a source coordinate into grid units and then through the grid moved by {@link #run()}.
     */
    public CoordinateFilter transf() {
        return new CoordinateFilter() {
            public void filter(Coordinate coordinate) {
                // Uses the same scaling as InputLayerModel's grid copies and is valid only after
                // run, which creates input and the grids. The result stays in grid units, and the
                // coordinate is changed in place.
                final double x = clamp((coordinate.x - input.getMinx()) / input.getXstepsize(), input.getLX());
                final double y = clamp((coordinate.y - input.getMiny()) / input.getYstepsize(), input.getLY());
                coordinate.x = interpolate(gridX, x, y);
                coordinate.y = interpolate(gridY, x, y);
            }
        };
    }

    /**
     * Density at the grid points: each region's value over its area in cells; outside the regions
     * the mean density, so the sea neither grows nor shrinks the map.
     */
    private double[][] density(int lx, int ly) {
        final Column column = sizeSelection.getSelected();
        final int[][] region = new int[lx][ly];
        final double[] value = new double[input.getRowCount()];
        final int[] cells = new int[input.getRowCount()];
        for (int[] r : region) {
            java.util.Arrays.fill(r, -1);
        }
        for (int row = 0; row < input.getRowCount(); row++) {
            final Geometry geometry = input.getGeometry(row);
            final Object v = column == null ? null : column.getValueAt(row);
            // Rows without a geometry or a numeric value claim no cells, so their area counts as
            // sea.
            if (geometry == null || !(v instanceof Number)) {
                continue;
            }
            // Negative values count as 0.
            value[row] = Math.max(0, ((Number) v).doubleValue());
            // Even-odd winding makes the interior rings holes.
            final Path2D path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
            for (int g = 0; g < geometry.getNumGeometries(); g++) {
                // A Polygon's getNumGeometries is 1 and its getGeometryN(0) is the polygon itself,
                // so both geometry kinds pass here.
                final Polygon polygon = (Polygon) geometry.getGeometryN(g);
                append(path, polygon.getExteriorRing());
                for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
                    append(path, polygon.getInteriorRingN(h));
                }
            }
            final Rectangle2D box = path.getBounds2D();
            for (int i = Math.max(0, (int) box.getMinX()); i < Math.min(lx, (int) Math.ceil(box.getMaxX())); i++) {
                for (int j = Math.max(0, (int) box.getMinY()); j < Math.min(ly, (int) Math.ceil(box.getMaxY())); j++) {
                    // A cell belongs to the first row whose shape contains the cell's centre;
                    // later overlapping rows do not take it.
                    if (region[i][j] < 0 && path.contains(i + 0.5, j + 0.5)) {
                        region[i][j] = row;
                        cells[row]++;
                    }
                }
            }
        }
        double total = 0;
        int area = 0;
        for (int row = 0; row < cells.length; row++) {
            // A region too small to contain a cell centre adds nothing to the total or the area.
            if (cells[row] > 0) {
                total += value[row];
                area += cells[row];
            }
        }
        // Values of 100 over 50 cells and 300 over 150 cells give a mean of 2. With no cells or a
        // zero total, the mean is 1.
        final double mean = area == 0 || total == 0 ? 1 : total / area;
        final double[][] cellDensity = new double[lx][ly];
        for (int i = 0; i < lx; i++) {
            for (int j = 0; j < ly; j++) {
                final int row = region[i][j];
                // A region of no value keeps a trace of density, so the flow stays defined.
                cellDensity[i][j] = row < 0 ? mean : Math.max(value[row] / cells[row], 1e-3 * mean);
            }
        }
        final double[][] rho = new double[lx + 1][ly + 1];
        for (int i = 0; i <= lx; i++) {
            for (int j = 0; j <= ly; j++) {
                double sum = 0;
                int n = 0;
                // Each point averages the up to four cells touching it: 4 inside the grid, 2 on an
                // edge, 1 at a corner.
                for (int a = Math.max(0, i - 1); a <= Math.min(lx - 1, i); a++) {
                    for (int b = Math.max(0, j - 1); b <= Math.min(ly - 1, j); b++) {
                        sum += cellDensity[a][b];
                        n++;
                    }
                }
                rho[i][j] = sum / n;
            }
        }
        return rho;
    }

    private static void append(Path2D path, LineString ring) {
        final Coordinate[] coordinates = ring.getCoordinates();
        for (int k = 0; k < coordinates.length; k++) {
            if (k == 0) {
                path.moveTo(coordinates[k].x, coordinates[k].y);
            } else {
                path.lineTo(coordinates[k].x, coordinates[k].y);
            }
        }
        path.closePath();
    }

    /**
     * The cosine coefficients after diffusing for time t: mode (m, n) decays by
     * exp(-pi^2 (m^2/lx^2 + n^2/ly^2) t).
     */
    private static double[][] decayed(double[][] coefficients, double t, int lx, int ly) {
        final double[][] result = new double[lx + 1][ly + 1];
        for (int m = 0; m <= lx; m++) {
            for (int n = 0; n <= ly; n++) {
                // Mode (0,0) never decays, so the mean density stays fixed.
                result[m][n] = coefficients[m][n]
                        * Math.exp(-Math.PI * Math.PI * ((double) m * m / ((double) lx * lx) + (double) n * n / ((double) ly * ly)) * t);
            }
        }
        return result;
    }

    /**
     * Two-dimensional cosine transform (type I, over the grid points) of an (lx+1) x (ly+1) array.
     */
    private static double[][] transform(double[][] data, TransformType type) {
        // FastCosineTransformer needs lengths of a power of two plus one, which lx+1 and ly+1 are.
        final FastCosineTransformer transformer = new FastCosineTransformer(DctNormalization.STANDARD_DCT_I);
        final double[][] result = new double[data.length][];
        for (int i = 0; i < data.length; i++) {
            result[i] = transformer.transform(data[i], type);
        }
        final double[] column = new double[data.length];
        for (int j = 0; j < data[0].length; j++) {
            for (int i = 0; i < data.length; i++) {
                column[i] = result[i][j];
            }
            final double[] transformed = transformer.transform(column, type);
            for (int i = 0; i < data.length; i++) {
                result[i][j] = transformed[i];
            }
        }
        return result;
    }

    /**
     * Bilinear interpolation of values given at the integer grid points.
     */
    private static double interpolate(double[][] values, double x, double y) {
        // At x equal to lx, i becomes lx-1 with fx 1, so index lx+1 is never read; both callers
        // clamp x and y to at least 0.
        final int i = Math.min((int) x, values.length - 2), j = Math.min((int) y, values[0].length - 2);
        final double fx = x - i, fy = y - j;
        return (1 - fx) * ((1 - fy) * values[i][j] + fy * values[i][j + 1])
                + fx * ((1 - fy) * values[i + 1][j] + fy * values[i + 1][j + 1]);
    }

    private static double clamp(double value, int max) {
        return Math.max(0, Math.min(max, value));
    }
}
