/*
 * Carries out the drawing calls on one Graphics2D and keeps the state that Graphics2D does not
 * hold on its own. Line width and dash pattern are merged into a single BasicStroke, which is
 * rebuilt whenever either of them changes. The text baseline shifts the y passed to drawString. A
 * path must be started with beginPath before moveTo, lineTo or closePath, and is then drawn with
 * stroke or fill.
 */
package com.daltevex.igraphics.swing;

import com.daltevex.geom.AwtShapes;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;
import com.daltevex.igraphics.AbstractIGraphics;
import com.daltevex.igraphics.CPColor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * Draws on a Swing Graphics2D.
 */
public class SwingIGraphics extends AbstractIGraphics<Color, FontMetrics> {

    private final Graphics2D context;

    /**
     * The platform colour last set. The context only holds its native colour.
     */
    private CPColor<Color> color;

    private double lineWidth = 1;

    /**
     * Null means a solid line, as BasicStroke treats a null dash array.
     */
    private float[] dashPattern;

    private TextBaseline textBaseline = TextBaseline.Alphabetic;

    private Path2D.Double path;

    public SwingIGraphics(Graphics2D context) {
        this.context = context;
    }

    /**
     * The Graphics2D drawn on.
     */
    public Graphics2D getContext() {
        return context;
    }

    public boolean isThreadSafe() {
        return false;
    }

    public double getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(double lineWidth) {
        this.lineWidth = lineWidth;
        updateStroke();
    }

    @Override
    public void setLineDash(float[] dashPattern) {
        this.dashPattern = dashPattern;
        updateStroke();
    }

    private void updateStroke() {
        // Both fields go into every new stroke, so changing the width keeps the dash and changing
        // the dash keeps the width. Caps are butt, joins are miter with limit 10, and the dash
        // phase is 0.
        context.setStroke(new BasicStroke((float) lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashPattern, 0f));
    }

    public void setGlobalAlpha(double alpha) {
        // Replaces the whole composite. AlphaComposite rejects alpha outside 0 to 1 with an
        // IllegalArgumentException.
        context.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, (float) alpha));
    }

    public CPColor<Color> getColor() {
        return color;
    }

    public void setColor(CPColor<Color> color) {
        this.color = color;
        // A null colour is remembered but leaves the context's colour as it was, so drawing goes
        // on in the previous colour.
        if (color != null) {
            context.setColor(color.getNativeColor());
        }
    }

    public void translate(int tx, int ty) {
        context.translate(tx, ty);
    }

    public void rotate(double theta) {
        context.rotate(theta);
    }

    public void draw(Shape shape) {
        // A null shape draws nothing.
        if (shape != null) {
            context.draw(AwtShapes.toAwt(shape));
        }
    }

    public void fill(Shape shape) {
        if (shape != null) {
            context.fill(AwtShapes.toAwt(shape));
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        context.drawLine(x1, y1, x2, y2);
    }

    public void drawLine(double x1, double y1, double x2, double y2) {
        // Drawn as a Line2D so that fractional coordinates survive, unlike the int overload.
        context.draw(new Line2D.Double(x1, y1, x2, y2));
    }

    public void drawPoint(Point2D point) {
        // The casts truncate toward zero, so (2.7, -0.5) fills the one pixel at (2, 0).
        context.fillRect((int) point.getX(), (int) point.getY(), 1, 1);
    }

    public void fillCircle(Rectangle2D r) {
        context.fill(new Ellipse2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
    }

    public void fillRectangle2D(Rectangle2D r) {
        context.fill(new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
    }

    @Override
    public void fillRectangle(int x, int y, int width, int height) {
        context.fillRect(x, y, width, height);
    }

    @Override
    public void drawRectange(int x, int y, int width, int height) {
        // AWT's drawRect outlines an area width + 1 pixels wide and height + 1 pixels tall.
        context.drawRect(x, y, width, height);
    }

    @Override
    public void setTextBaseline(TextBaseline baseline) {
        this.textBaseline = baseline;
    }

    @Override
    public void drawString(String text, double x, double y) {
        FontMetrics fm = context.getFontMetrics();
        double baseline;
        // Turns the requested y into an alphabetic baseline. With ascent 12 and descent 3, Top
        // draws at y + 12, Middle at y + 4.5, Bottom at y - 3, and Alphabetic at y.
        switch (textBaseline) {
            case Top: baseline = y + fm.getAscent(); break;
            case Middle: baseline = y + (fm.getAscent() - fm.getDescent()) / 2.0; break;
            case Bottom: baseline = y - fm.getDescent(); break;
            default: baseline = y; break;
        }
        context.drawString(text, (float) x, (float) baseline);
    }

    @Override
    public com.daltevex.igraphics.Rectangle2D getStringBounds(String text) {
        // Measured with the context's current font, relative to the baseline origin, so the y it
        // gives is usually negative.
        java.awt.geom.Rectangle2D b = context.getFontMetrics().getStringBounds(text, context);
        return new com.daltevex.igraphics.Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    }

    public void beginPath() {
        // Each beginPath throws away the previous path. Until the first one, path is null.
        path = new Path2D.Double();
    }

    public void moveTo(double x, double y) {
        path.moveTo(x, y);
    }

    public void lineTo(double x, double y) {
        path.lineTo(x, y);
    }

    public void closePath() {
        path.closePath();
    }

    public void stroke() {
        // Uses the stroke and colour current at the time of the call. The path stays, so stroke
        // and fill can both be called on it.
        context.draw(path);
    }

    public void fill() {
        context.fill(path);
    }
}
