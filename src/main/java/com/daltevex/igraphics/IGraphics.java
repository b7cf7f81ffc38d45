package com.daltevex.igraphics;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

/**
 * The drawing surface handed to the drawings of a canvas.
 *
 * @param <Color>       the platform's colour type
 * @param <FontMetrics> the platform's font metrics type
 */
public interface IGraphics<Color, FontMetrics> {

    /**
     * Where the y given to drawString lies on the text.
     */
    enum TextBaseline {
        Top, Middle, Alphabetic, Bottom
    }

    /**
     * Whether several threads may draw on this graphics at the same time.
     */
    boolean isThreadSafe();

    double getLineWidth();

    void setLineWidth(double lineWidth);

    /**
     * Draws lines as dashes of the given lengths, alternately drawn and skipped; null draws solid.
     */
    void setLineDash(float[] dashPattern);

    void setGlobalAlpha(double alpha);

    CPColor<Color> getColor();

    void setColor(CPColor<Color> color);

    /**
     * Sets the colour from the platform's own colour, or from a CPColor.
     */
    void setColor(Color color);

    void translate(int tx, int ty);

    void rotate(double theta);

    /**
     * drawShape and pickDraw of AbstractIGraphics hand on to this.
     */
    void draw(Shape shape);

    void fill(Shape shape);

    void drawShape(Shape shape);

    void fillShape(Shape shape);

    /**
     * Draws the outline of a shape that stands for the given row, column and value (any may be
     * null).
     */
    void pickDraw(Shape shape, Object row, Object column, Object value);

    /**
     * drawRectange of AbstractIGraphics draws its outline through this int form.
     */
    void drawLine(int x1, int y1, int x2, int y2);

    void drawLine(double x1, double y1, double x2, double y2);

    void drawPoint(Point2D point);

    /**
     * Fills the circle (the ellipse) inscribed in r.
     */
    void fillCircle(Rectangle2D r);

    /**
     * The call that both fillRectangle forms of AbstractIGraphics hand on to.
     */
    void fillRectangle2D(Rectangle2D rectangle);

    void fillRectangle(Rectangle2D rectangle);

    void fillRectangle(int x, int y, int width, int height);

    void drawRectange(int x, int y, int width, int height);

    void setTextBaseline(TextBaseline baseline);

    void drawString(String text, double x, double y);

    /**
     * The bounds of the text as drawString draws it at (0, 0).
     */
    com.daltevex.igraphics.Rectangle2D getStringBounds(String text);

    /**
     * beginPath, moveTo, lineTo and closePath build the path that stroke or fill then draws.
     */
    void beginPath();

    void moveTo(double x, double y);

    void lineTo(double x, double y);

    void closePath();

    void stroke();

    void fill();
}
