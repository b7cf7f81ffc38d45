/*
 * Draws a Voronoi diagram, mapping data coordinates onto the component with the bounds of the
 * min/max model so that the data range fills the component's current size. Points come from layer
 * 0 of the Delaunay canvas, and the Voronoi segments attached to them beforehand are drawn as
 * black lines. A mouse press maps the cursor back into data coordinates, finds the nearest point
 * and stores its index in highlight, which painting uses to redraw that point's segments in red.
 * Printing reuses the same painting on one page.
 */
package com.daltevex.util.geometry;

import com.daltevex.data.matrix.stat.MinMaxMatrixModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Random;

import javax.swing.JComponent;

public class DelaunayPanel extends JComponent implements Printable {

  public DelaunayPanel(final MinMaxMatrixModel minMaxMatrixModel, final Delaunay delaunay) {
    this.minMaxMatrixModel = minMaxMatrixModel;
    this.delaunay = delaunay;

    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        double firstDist = Double.MAX_VALUE;
        int firstIndex = -1;

        // Map the mouse position to data coordinates and pick the nearest point
        double x = e.getX() * minMaxMatrixModel.getRange(0) / getSize().width + minMaxMatrixModel.getMin(0);
        // Each axis uses the inverse of the paint transform: with width 800, range 4 and min -2, a
        // press at x 200 gives 200 * 4 / 800 - 2 = -1.
        double y = e.getY() * minMaxMatrixModel.getRange(1) / getSize().height + minMaxMatrixModel.getMin(1);
        PointModel pointModel = new PointModel(x, y);
        System.err.println(pointModel);
        
        for (int i=0; i < delaunay.canvas.getShapeCount(0); i++) {
          double dist = pointModel.distance2((PointModel) delaunay.canvas.getShape(0, i));
          // Because of <=, a later point wins a tie. If layer 0 is empty, firstIndex stays -1,
          // which clears the highlight.
          if (dist <= firstDist) {
            firstDist = dist;
            firstIndex = i;
          }
        }

        setHighlight(firstIndex);
      }
    });
  }

  /**
   * An index of -1 means no highlight; repaint makes the change visible.
   */
  private void setHighlight(int index) {
    this.highlight = index;
    repaint();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);

    Dimension d = getSize();
    Graphics2D g2 = (Graphics2D) g;

    AffineTransform tx = new AffineTransform();
    // Scale is concatenated before translate, so points are shifted first: screen = (value - min)
    // * size / range, which maps min to 0 and min + range to the full width or height.
    tx.scale(d.width / minMaxMatrixModel.getRange(0), d.height / minMaxMatrixModel.getRange(1));
    tx.translate(-minMaxMatrixModel.getMin(0), -minMaxMatrixModel.getMin(1));
    g2.transform(tx);

    g2.setColor(Color.red);
    g2.setStroke(new BasicStroke(0.0001f));

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);


    g2.setColor(Color.black);
    // The width is in data units because the transform is already set, so lines stay very thin at
    // any size.
    g2.setStroke(new BasicStroke(0.0001f));
    // Each segment is drawn once for every point whose list holds it.
    for (int i = 0; i < delaunay.canvas.getShapeCount(0); i++) {
      PointModel p = (PointModel) delaunay.canvas.getShape(0, i);
      for (int j = 0; j < p.getVoronoiCount(); j++) {
        paintSegment(g2, p.getVoronoi(j));
      }
    }

    // These are drawn after the black segments so that the red edges lie on top.
    if (highlight != -1) {
      g2.setColor(Color.red);
      PointModel p = (PointModel) delaunay.canvas.getShape(0, highlight);
      for (int j = 0; j < p.getVoronoiCount(); j++) {
        paintSegment(g2, p.getVoronoi(j));
      }
    }

    g2.setStroke(new BasicStroke(1f));

    g2.setColor(Color.blue);
    for (int i = 0; i < delaunay.canvas.getShapeCount(0); i++) {
      PointModel p = (PointModel) delaunay.canvas.getShape(0, i);
      // The dot size is in data units, so it scales with the window.
      Ellipse2D rec = new Ellipse2D.Double(p.x - .05, p.y - .05, .05, .05);
      g2.fill(rec);
    }
  }

  /**
   * Only page 0 exists, and it is painted with the panel's own size rather than the page format.
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
    if (pageIndex != 0) {
      return NO_SUCH_PAGE;
    }
    paintComponent(graphics);
    return PAGE_EXISTS;
  }

  private void paintSegment(Graphics2D g2, SegmentModel segmentModel) {
    Line2D line = new Line2D.Double(segmentModel.a.x, segmentModel.a.y, segmentModel.b.x, segmentModel.b.y);
    g2.draw(line);
  }

  private void paintTriangle(Graphics2D g2, TriangleModel triangleModel) {
    GeneralPath gp = new GeneralPath();
    gp.moveTo((float) triangleModel.getA().x, (float) triangleModel.getA().y);
    gp.lineTo((float) triangleModel.getB().x, (float) triangleModel.getB().y);
    gp.lineTo((float) triangleModel.getC().x, (float) triangleModel.getC().y);
    gp.lineTo((float) triangleModel.getA().x, (float) triangleModel.getA().y);
    gp.closePath();
    g2.fill(gp);
  }

  private void paintPoint(Graphics2D g2, PointModel pointModel) {
    Rectangle2D rec = new Rectangle2D.Double(pointModel.x, pointModel.y, .2, .2);
    g2.fill(rec);
  }

  private void paintVoronoi(Graphics2D g2, PointModel pointModel) {
    GeneralPath gp = new GeneralPath();
    if (pointModel.getVoronoiCount() > 0) {
      gp.moveTo((float) pointModel.getVoronoi(0).a.x, (float) pointModel.getVoronoi(0).a.y);
      gp.lineTo((float) pointModel.getVoronoi(0).b.x, (float) pointModel.getVoronoi(0).b.y);

      for (int j = 1; j < pointModel.getVoronoiCount(); j++) {
        gp.lineTo((float) pointModel.getVoronoi(j).a.x, (float) pointModel.getVoronoi(j).a.y);
        gp.lineTo((float) pointModel.getVoronoi(j).b.x, (float) pointModel.getVoronoi(j).b.y);
      }
    }
    gp.closePath();
    g2.fill(gp);
  }

  Random r = new Random();

  private Delaunay delaunay;
  private MinMaxMatrixModel minMaxMatrixModel;
  private int highlight = -1;
}
