/*
 * Draws a fixed vector logo, scaled to fit inside the component's insets while keeping its
 * proportions. On first paint, paintComponent traces each outline with small path helpers that
 * keep a current point and the largest x and y reached. It stores the results in shapes as
 * alternating colour and shape entries. paintShapes then derives one scale from those extents and
 * fills each pair in list order. Colours come from an optional preference store; loadColors clears
 * shapes so the next paint retraces them in the new colours, and an optional hints model supplies
 * rendering hints and triggers repaints.
 */
package com.daltevex.util.swing.logo;

import com.daltevex.color.ColorModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.java2d.RepaintRenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A component that displays a logo.
 */
public final class LogoComponent extends JComponent implements SwingConstants {
    /**
     * Largest x and y reached by the path helpers, in logo coordinates. They start at the lowest
     * double so the first point sets them, and paintShapes divides the available size by them to
     * get the scale.
     */
    private double maxX = -Double.MAX_VALUE;
    private double maxY = -Double.MAX_VALUE;
    /**
     * Outline being traced; each startPath replaces it, and the helpers and the hole-cutting code
     * in paintComponent read it.
     */
    private GeneralPath path;
    /**
     * Colour that finishPath and the hole-cutting code pair with the next shape they append.
     */
    private Color fillColor = Color.black;
    /**
     * Current point of the path, kept as doubles for the relative arithmetic; floatX and floatY
     * are float copies passed to the path calls and are always set together with these by
     * setCurrentX and setCurrentY.
     */
    private double currentX = 0;
    private double currentY = 0;
    private float floatX = 0;
    private float floatY = 0;
    /**
     * Defaults used unless loadColors finds stored colours: focusColor fills the first group of
     * outlines and macroColor the later group.
     */
    private Color macroColor = new Color(100, 100, 100);
    private Color focusColor = new Color(225, 225, 225);
    /**
     * Second control point of the last curve, mirrored by the smooth curve in paintComponent to
     * get its first control point.
     */
    private double controlX = 0;
    private double controlY = 0;
    private RenderingHintsModel hintsProvider;
    /**
     * Alternating Color then Shape entries in paint order; null means the outlines must be rebuilt
     * on the next paint. paintShapes reads two items per step, so every add must come as such a
     * pair.
     */
    private List shapes;
    /**
     * Registered with the hints model in the constructor so that hint changes repaint this
     * component.
     */
    private final RenderingHintsListener repaintScheduler = new RepaintRenderingHintsListener(this, 500);
    private int pendingCount = 0;
    /**
     * Horizontal placement used by paintShapes: LEFT, RIGHT, or any other value to centre the
     * logo.
     */
    private int alignment = RIGHT;

    /**
     * Builds a logo with default colours, no hints model and no click handler.
     */
    public LogoComponent() {
        this(null, null);
    }

    public LogoComponent(Action action, RenderingHintsModel hintsProvider, PreferenceStore preferenceManager) {
        this(hintsProvider, preferenceManager);

        // The click handler is added only by this constructor, so logos built with the no-argument
        // constructor ignore clicks.
        addMouseListener(new LogoClickHandler(this, action));
    }

    private LogoComponent(RenderingHintsModel hintsProvider, PreferenceStore preferenceManager) {
        this.hintsProvider = hintsProvider;
        // With no hints model, paintComponent keeps whatever hints the Graphics already has, apart
        // from the two it forces.
        if (this.hintsProvider != null) {
            this.hintsProvider.addRenderingHintsListener(repaintScheduler);
        }

        // Colours are read once now and again on each store change through LogoSettingsListener,
        // which also repaints.
        if (preferenceManager != null) {
            loadColors(preferenceManager);
            preferenceManager.addListener(new LogoSettingsListener(this, preferenceManager));
        }
    }

    @Override
    public final void paintComponent(Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;
        // setRenderingHints replaces the whole hint set, so the antialiasing and quality hints
        // below must come after it or the model's hints would discard them.
        if (hintsProvider != null) {
            g2.setRenderingHints(hintsProvider.getRenderingHints());
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // The logo outline is built once, in logo coordinates, and scaled when painted
        if (shapes == null) {
            // Each outline appends its colour and shape pair to this list as it closes, so the
            // list order is also the paint order.
            shapes = new LinkedList();
            getBackground();
            fillColor = focusColor;
            // Outlines in focusColor: startPath opens a new path at an absolute point, the
            // relative helpers trace it, and finishPath closes it and appends it with fillColor.
            LogoComponent.this.startPath(132.628, 37.100);
            LogoComponent.this.horizontalLineBy(-9.840);
            LogoComponent.this.verticalLineTo(23.900);
            LogoComponent.this.horizontalLineBy(9.840);
            LogoComponent.this.curveBy(0.000, -17.880, 6.240, -23.400, 23.640, -23.400);
            LogoComponent.this.curveBy(3.240, 0.000, 6.600, 0.240, 9.840, 0.360);
            LogoComponent.this.verticalLineBy(14.400);
            LogoComponent.this.curveBy(-1.920, -0.240, -3.720, -0.360, -5.520, -0.360);
            LogoComponent.this.curveBy(-4.680, 0.000, -7.560, 0.600, -7.560, 6.240);
            LogoComponent.this.verticalLineBy(2.760);
            LogoComponent.this.horizontalLineBy(12.240);
            LogoComponent.this.verticalLineBy(13.200);
            LogoComponent.this.horizontalLineBy(-12.240);
            LogoComponent.this.verticalLineBy(49.081);

            LogoComponent.this.horizontalLineBy(-20.400);

            LogoComponent.this.verticalLineTo(37.100);
            LogoComponent.this.finishPath();
            fillColor = focusColor;
            LogoComponent.this.startPath(166.585, 55.101);

            // This outline and the next form one shape with a hole. Both are closed by hand
            // instead of with finishPath, and the inner outline is subtracted from the outer one
            // as an Area, so only the ring is added.
            LogoComponent.this.curveBy(0.000, 18.720, 13.440, 32.880, 32.760, 32.880);
            LogoComponent.this.curveBy(19.320, 0.000, 32.880, -14.160, 32.880, -32.880);
            LogoComponent.this.curveBy(0.000, -18.720, -13.560, -33.000, -32.880, -33.000);
            LogoComponent.this.curveBy(-19.320, 0.000, -32.760, 14.280, -32.760, 33.000);
            path.closePath();
            final Area dropHole = new Area(path);

            LogoComponent.this.startPath(186.985, 55.101);
            LogoComponent.this.curveBy(0.000, -7.920, 2.880, -17.400, 12.360, -17.400);
            LogoComponent.this.curveBy(9.480, 0.000, 12.480, 9.480, 12.480, 17.400);
            LogoComponent.this.curveBy(0.000, 7.920, -3.000, 17.280, -12.480, 17.280);
            LogoComponent.this.curveBy(-9.480, 0.000, -12.360, -9.360, -12.360, -17.280);
            path.closePath();
            dropHole.subtract(new Area(path));

            // Adding the pair by hand keeps the colour and shape alternation; calling finishPath
            // here would also have added the uncut outer path.
            shapes.add(fillColor);
            shapes.add(dropHole);

            LogoComponent.this.startPath(281.464, 46.700);
            LogoComponent.this.curveBy(-0.120, -5.280, -4.800, -9.000, -9.960, -9.000);
            LogoComponent.this.curveBy(-11.400, 0.000, -13.200, 9.720, -13.200, 18.360);
            LogoComponent.this.curveBy(0.000, 8.040, 3.480, 16.320, 12.120, 16.320);
            LogoComponent.this.curveBy(7.080, 0.000, 10.680, -4.080, 11.641, -10.681);
            LogoComponent.this.horizontalLineBy(19.800);
            LogoComponent.this.curveBy(-1.800, + 16.681, -14.761, 26.280, -31.320, 26.280);
            LogoComponent.this.curveBy(-18.720, 0.000, -32.640, -12.840, -32.640, -31.920);
            LogoComponent.this.curveBy(0.000, -19.800, 12.600, -33.960, 32.640, -33.960);
            LogoComponent.this.curveBy(15.480, 0.000, 29.280, 8.160, 30.720, 24.600);
            LogoComponent.this.horizontalLineBy(-19.800);

            LogoComponent.this.finishPath();

            LogoComponent.this.startPath(372.782, 86.181);
            LogoComponent.this.horizontalLineBy(-19.800);
            LogoComponent.this.verticalLineTo(77.660);
            LogoComponent.this.horizontalLineBy(-0.240);
            LogoComponent.this.curveBy(-3.840, 6.360, -11.760, 10.320, -18.960, 10.320);
            LogoComponent.this.curveBy(-17.880, 0.000, -23.040, -10.320, -23.040, -26.640);
            LogoComponent.this.verticalLineTo(23.900);
            LogoComponent.this.horizontalLineBy(20.400);
            LogoComponent.this.verticalLineBy(36.120);
            LogoComponent.this.curveBy(0.000, 8.280, 3.600, 11.160, 10.080, 11.160);
            LogoComponent.this.curveBy(4.439, 0.000, 11.160, -2.880, 11.160, -13.920);
            LogoComponent.this.verticalLineTo(23.900);
            LogoComponent.this.horizontalLineBy(20.399);
            LogoComponent.this.verticalLineBy(62.280);
            LogoComponent.this.finishPath();

            LogoComponent.this.startPath(401.101, 65.660);
            LogoComponent.this.curveBy(0.000, 3.120, 1.320, 5.400, 3.360, 6.960);
            LogoComponent.this.curveBy(1.920, 1.440, 4.680, 2.160, 7.561, 2.160);
            LogoComponent.this.curveBy(3.960, 0.000, 9.600, -1.680, 9.600, -6.600);
            LogoComponent.this.curveBy(0.000, -4.800, -6.360, -5.760, -9.960, -6.601);
            LogoComponent.this.curveBy(-12.840, -3.239, -28.920, -3.600, -28.920, -20.400);
            LogoComponent.this.curveBy(0.000, -15.000, 16.200, -19.080, 28.439, -19.080);
            LogoComponent.this.curveBy(13.681, 0.000, 27.961, 3.960, 28.681, 20.160);
            LogoComponent.this.horizontalLineBy(-18.840);
            LogoComponent.this.curveBy(0.000, -2.640, -0.960, -4.320, -2.641, -5.400);
            LogoComponent.this.curveBy(-1.680, -1.080, -3.960, -1.560, -6.479, -1.560);
            LogoComponent.this.curveBy(-3.360, 0.000, -8.761, 0.360, -8.761, 4.680);
            LogoComponent.this.curveBy(0.000, 5.880, 13.681, 6.960, 23.041, 9.000);
            LogoComponent.this.curveBy(12.600, 2.520, 15.840, 11.640, 15.840, 16.800);
            LogoComponent.this.curveBy(0.000, 16.681, -15.840, 22.200, -29.881, 22.200);
            LogoComponent.this.curveBy(-14.760, 0.000, -29.880, -4.920, -30.479, -22.320);
            LogoComponent.this.horizontalLineBy(19.439);
            LogoComponent.this.finishPath();

            // Outlines from here on use macroColor. They share the coordinate space and extents of
            // the earlier outlines and are painted after them, so they cover any overlap.
            fillColor = macroColor;
            LogoComponent.this.startPath(0, 36.482);
            LogoComponent.this.horizontalLineBy(11.880);
            LogoComponent.this.verticalLineBy(5.112);
            LogoComponent.this.horizontalLineBy(0.144);
            LogoComponent.this.curveBy(2.232, -3.744, 6.192, -6.192, 10.728, -6.192);
            LogoComponent.this.curveBy(4.680, 0.000, 8.856, 1.512, 10.872, 6.048);
            LogoComponent.this.curveBy(2.952, -3.960, 6.625, -6.048, 11.665, -6.048);
            LogoComponent.this.curveBy(11.880, 0.000, 13.176, 9.000, 13.176, 16.128);
            LogoComponent.this.verticalLineBy(22.320);
            LogoComponent.this.horizontalLineBy(-12.240);
            LogoComponent.this.verticalLineTo(51.890);
            LogoComponent.this.curveBy(0.000, -4.032, -1.944, -6.408, -5.112, -6.408);
            LogoComponent.this.curveBy(-5.256, 0.000, -5.760, 4.032, -5.760, 10.080);
            LogoComponent.this.verticalLineTo(73.850);
            LogoComponent.this.horizontalLineBy(-12.240);
            LogoComponent.this.verticalLineTo(52.610);
            LogoComponent.this.curveBy(0.000, -4.392, -1.296, -7.128, -4.608, -7.128);
            LogoComponent.this.curveBy(-4.392, 0.000, -6.264, 2.520, -6.264, 10.152);
            LogoComponent.this.verticalLineTo(73.850);

            // horizontal line back to x = 0
            path.lineTo(0, floatY);
            // lineTo alone would leave the tracked point at the old x; setCurrentX moves it to x =
            // 0 so verticalLineTo draws from there.
            setCurrentX(0);
            LogoComponent.this.verticalLineTo(36.482);
            LogoComponent.this.finishPath();

            LogoComponent.this.startPath(77.616, 48.002);
            LogoComponent.this.curveBy(0.576, -3.168, 2.736, -4.680, 6.120, -4.680);
            LogoComponent.this.curveBy(2.520, 0.000, 5.904, 1.080, 5.904, 3.888);
            LogoComponent.this.curveBy(0.000, 2.304, -1.152, 3.024, -3.240, 3.456);
            LogoComponent.this.curveBy(-8.496, 1.728, -21.744, 0.792, -21.744, 12.960);
            LogoComponent.this.curveBy(0.000, 7.704, 5.616, 11.304, 12.744, 11.304);
            LogoComponent.this.curveBy(4.464, 0.000, 9.144, -1.296, 12.312, -4.608);
            LogoComponent.this.curveBy(0.144, 1.225, 0.288, 2.376, 0.720, 3.528);
            LogoComponent.this.horizontalLineBy(12.312);
            LogoComponent.this.curveBy(-1.440, -2.952, -1.440, -6.408, -1.440, -9.576);
            LogoComponent.this.verticalLineTo(47.930);
            LogoComponent.this.curveBy(0.000, -10.584, -8.568, -12.528, -17.424, -12.528);
            LogoComponent.this.curveBy(-4.248, 0.000, -8.568, 0.720, -11.880, 2.592);
            LogoComponent.this.curveBy(-3.312, 1.944, -5.616, 5.112, -5.832, 10.008);
            LogoComponent.this.horizontalLineBy(11.448);
            path.closePath();
            // Same hole-cutting steps as above: the outer outline closed by hand becomes an Area,
            // and the next outline is subtracted from it.
            final Area innerHole = new Area(path);

            LogoComponent.this.startPath(76.896, 63.122);
            LogoComponent.this.curveBy(0.000, -2.951, 2.304, -4.104, 5.040, -4.752);
            LogoComponent.this.curveBy(2.664, -0.720, 5.832, -0.936, 7.560, -2.016);
            LogoComponent.this.curveBy(0.288, 7.704, -1.656, 11.016, -7.488, 11.016);
            LogoComponent.this.curveBy(-2.736, 0.000, -5.112, -1.224, -5.112, -4.248);
            path.closePath();
            innerHole.subtract(new Area(path));

            shapes.add(fillColor);
            shapes.add(innerHole);

            fillColor = macroColor;
            LogoComponent.this.startPath(133.703, 50.162);
            LogoComponent.this.curveBy(-0.072, -3.168, -2.880, -5.400, -5.976, -5.400);
            LogoComponent.this.curveBy(-6.840, 0.000, -7.920, 5.832, -7.920, 11.016);
            LogoComponent.this.curveBy(0.000, 4.824, 2.088, 9.792, 7.272, 9.792);
            LogoComponent.this.curveBy(4.248, 0.000, 6.408, -2.448, 6.984, -6.408);
            LogoComponent.this.horizontalLineBy(11.880);
            LogoComponent.this.curveBy(-1.080, 10.009, -8.856, 15.769, -18.792, 15.769);
            LogoComponent.this.curveBy(-11.232, 0.000, -19.584, -7.704, -19.584, -19.152);
            LogoComponent.this.curveBy(0.000, -11.880, 7.560, -20.376, 19.584, -20.376);
            LogoComponent.this.curveBy(9.288, 0.000, 17.568, 4.896, 18.432, 14.760);
            LogoComponent.this.horizontalLineBy(-11.880);
            LogoComponent.this.finishPath();

            LogoComponent.this.startPath(152.494, 36.482);
            LogoComponent.this.horizontalLineBy(11.880);
            LogoComponent.this.verticalLineBy(6.552);
            LogoComponent.this.horizontalLineBy(0.144);
            LogoComponent.this.curveBy(1.800, -4.752, 5.976, -7.272, 11.232, -7.272);
            LogoComponent.this.curveBy(0.936, 0.000, 1.944, 0.072, 2.880, 0.288);
            LogoComponent.this.verticalLineBy(11.160);
            LogoComponent.this.curveBy(-1.584, -0.432, -3.024, -0.720, -4.680, -0.720);
            LogoComponent.this.curveBy(-6.048, 0.000, -9.216, 4.176, -9.216, 8.856);
            LogoComponent.this.verticalLineTo(73.850);
            LogoComponent.this.horizontalLineBy(-12.240);
            LogoComponent.this.verticalLineTo(36.482);
            LogoComponent.this.finishPath();

            LogoComponent.this.startPath(179.650, 55.202);
            LogoComponent.this.curveBy(0.000, 11.232, 8.064, 19.729, 19.656, 19.729);
            LogoComponent.this.curveBy(11.592, 0.000, 19.729, -8.496, 19.729, -19.729);
            LogoComponent.this.curveBy(0.000, -11.232, -8.136, -19.800, -19.729, -19.800);
            LogoComponent.this.curveBy(-11.592, 0.000, -19.656, 8.568, -19.656, 19.800);
            path.closePath();
            final Area macroHole = new Area(path);

            LogoComponent.this.startPath(191.890, 55.202);
            LogoComponent.this.curveBy(0.000, -4.752, 1.728, -10.440, 7.416, -10.440);
            LogoComponent.this.curveBy(5.688, 0.000, 7.488, 5.688, 7.488, 10.440);
            // smooth curve: the first control point mirrors the previous second control point
            final double startX = currentX;
            final double startY = currentY;
            // Example: after the two curveBy calls above, the current point is (206.794, 55.202)
            // and the stored control point is (206.794, 50.450). The mirrored first control point
            // is therefore (206.794, 59.954), and the end point lands at (199.306, 65.570).
            LogoComponent.this.curveTo(2.00 * currentX - controlX, 2.00 * currentY - controlY,
                    startX - 1.800, startY + 10.368,
                    startX - 7.488, startY + 10.368);
            LogoComponent.this.curveBy(-5.688, 0.000, -7.416, -5.616, -7.416, -10.368);
            path.closePath();
            macroHole.subtract(new Area(path));

            shapes.add(fillColor);
            shapes.add(macroHole);
            fillColor = macroColor;
        }

        // Runs on every paint, whether or not the shapes were just rebuilt.
        paintShapes(g2);
    }

    /**
     * Maps logo coordinates onto the component. One uniform scale fits both extents into the area
     * inside the insets, the logo is centred vertically and placed horizontally by alignment, and
     * each colour and shape pair is filled in list order, so later shapes cover earlier ones.
     */
    private void paintShapes(Graphics2D g2) {
        final Insets insets = getInsets();
        int offsetX = insets.left;
        int offsetY = insets.top;

        int bitmapWidth = getWidth() - insets.left - insets.right;
        int bitmapHeight = getHeight() - insets.top - insets.bottom;

        // The logo's origin is at 0, 0, so only the maximum extents bound it, and taking the
        // smaller ratio keeps the aspect ratio. Example: extents of 400 by 100 in a 200 by 80 area
        // give ratios 0.5 and 0.8, a scale of 0.5, a 200 by 50 drawing, and a vertical offset of
        // (80 - 50) / 2 = 15.
        double scaleX = bitmapWidth / maxX;
        double scaleY = bitmapHeight / maxY;
        double scale = Math.min(scaleX, scaleY);

        int scaledMaxX = (int) Math.round(scale * maxX);
        int scaledMaxY = (int) Math.round(scale * maxY);

        // Centring is computed first and then replaced for LEFT or RIGHT; any other alignment
        // keeps the centred offset.
        offsetX += (bitmapWidth - scaledMaxX) / 2;
        if (alignment == LEFT) {
            offsetX = insets.left;
        } else if (alignment == RIGHT) {
            offsetX = insets.left + bitmapWidth - scaledMaxX;
        }
        offsetY += (bitmapHeight - scaledMaxY) / 2;
        // The Graphics is used for further painting, so its transform is saved here and restored
        // after the fills.
        final AffineTransform oldTransform = g2.getTransform();
        g2.translate(offsetX, offsetY);
        g2.scale(scale, scale);

        if (shapes != null) {
            for (final Iterator iterator = shapes.iterator(); iterator.hasNext();) {
                // Each step takes two entries. An odd-length list ends in NoSuchElementException,
                // and a wrong order ends in ClassCastException.
                final Color color = (Color) iterator.next();
                final Shape shape = (Shape) iterator.next();
                g2.setColor(color);
                g2.fill(shape);
            }
        }
        g2.setTransform(oldTransform);
    }

    /**
     * Begins a new outline at an absolute point. The even-odd rule lets inner subpaths cut holes;
     * if the WIND_EVEN_ODD field cannot be linked, the plain constructor is used instead, which
     * uses the non-zero winding rule.
     */
    private void startPath(double x, double y) {
        // The current point is set before moveTo because the move reads the float copies.
        setCurrentX(x);
        setCurrentY(y);
        try {
            path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        } catch (NoSuchFieldError e) {
            path = new GeneralPath();
        }
        path.moveTo(floatX, floatY);
    }

    /**
     * Closes the current outline and appends it after fillColor, keeping the colour and shape
     * pairing. The path object itself is stored, so the next outline depends on startPath creating
     * a new one.
     */
    private void finishPath() {
        path.closePath();
        shapes.add(fillColor);
        shapes.add(path);
    }

    /**
     * Relative horizontal line: x is an offset from the current point and y stays the same.
     * Calling setCurrentX afterwards keeps maxX in step.
     */
    private void horizontalLineBy(double x) {
        path.lineTo((float) (currentX + x), floatY);
        setCurrentX(currentX + x);
    }

    /**
     * Absolute vertical line: unlike verticalLineBy, y here is a coordinate, not an offset.
     */
    private void verticalLineTo(double y) {
        path.lineTo(floatX, (float) y);
        setCurrentY(y);
    }

    private void verticalLineBy(double y) {
        path.lineTo(floatX, (float) (currentY + y));
        setCurrentY(currentY + y);
    }

    /**
     * Absolute cubic curve. The end point becomes the current point, and the second control point
     * is kept for a following smooth curve.
     */
    private void curveTo(double x1, double y1, double x2, double y2, double x, double y) {
        path.curveTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x, (float) y);
        setCurrentX(x);
        setCurrentY(y);
        controlX = x2;
        controlY = y2;
    }

    /**
     * All three points are offsets from the same start point, not chained. Example: from (132.628,
     * 23.900), curveBy(0, -17.88, 6.24, -23.4, 23.64, -23.4) gives controls (132.628, 6.020) and
     * (138.868, 0.500) and ends at (156.268, 0.500).
     */
    private void curveBy(double x1, double y1, double x2, double y2, double x, double y) {
        final double startX = currentX;
        final double startY = currentY;
        curveTo(startX + x1, startY + y1,
                startX + x2, startY + y2,
                startX + x, startY + y);
    }

    /**
     * Both extents grow only here: maxX from the new x, and maxY from whatever y is current,
     * because setCurrentY does not check it. A y set by setCurrentY therefore counts toward maxY
     * only once a later setCurrentX runs.
     */
    private void setCurrentX(double x) {
        currentX = x;
        floatX = (float) x;
        if (currentX > maxX) {
            maxX = currentX;
        }
        if (currentY > maxY) {
            maxY = currentY;
        }
    }

    /**
     * Updates y and its float copy only; setCurrentX is where maxY catches up.
     */
    private void setCurrentY(double y) {
        currentY = y;
        floatY = (float) y;
    }

    /**
     * Package-private so LogoSettingsListener can call it. For each colour, a "logo." key holding
     * a Color takes precedence. Otherwise a key named after this class, holding a ColorModel, is
     * unwrapped with getColor. With neither, the current colour stays. A stored value of another
     * type makes the cast throw ClassCastException.
     */
    void loadColors(PreferenceStore preferenceManager) {
        getBackground();
        if (preferenceManager.containsKey("logo.macroColor")) {
            macroColor = (Color) preferenceManager.getValue("logo.macroColor");
        } else {
            if (preferenceManager.containsKey(getClass().getName() + ".macroColor")) {
                macroColor = ((ColorModel) preferenceManager.getValueOf(getClass(), "macroColor")).getColor();
            }
        }

        if (preferenceManager.containsKey("logo.focusColor")) {
            focusColor = (Color) preferenceManager.getValue("logo.focusColor");
        } else {
            if (preferenceManager.containsKey(getClass().getName() + ".focusColor")) {
                focusColor = ((ColorModel) preferenceManager.getValueOf(getClass(), "focusColor")).getColor();
            }
        }
        // The cached shapes hold the old colours; the next paint rebuilds them.
        shapes = null;
    }

}
