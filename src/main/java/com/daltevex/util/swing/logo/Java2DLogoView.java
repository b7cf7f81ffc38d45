/*
 * Draws a fixed vector logo, built from SVG-style path commands, scaled to fit inside the insets
 * and aligned there. The first paint, and the first paint after a properties change, calls
 * updateLogo, which runs the path commands. Each command moves a shared current point and may grow
 * the world extents worldX and worldY. Closed paths and holed Areas are appended to polygons, each
 * after its colour. paintLogo then scales the extents to the available size and fills each shape,
 * while colours come from a properties model and a click runs the given action.
 */
package com.daltevex.util.swing.logo;

import com.daltevex.color.ColorModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.RepaintRenderingHintsListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
 * Logo view
 */
public class Java2DLogoView extends JComponent implements SwingConstants {
  /**
   * Starting the extents at the most negative double lets the first point that is visited replace
   * them in setX.
   */
  private final static double INFINITE = -Double.MAX_VALUE;
  private double worldX = INFINITE;
  private double worldY = INFINITE;
  private double currentWorldX = 0;
  private double currentWorldY = 0;
  private float currentScreenX = 0;
  private float currentScreenY = 0;
  private double previousX2 = 0;
  private double previousY2 = 0;
  private GeneralPath polygon;

  private Color color = Color.black;
  private boolean fill = false;

  private Color backgroundColor;
  private Color macroColor = new Color(100, 100, 100);
  private Color focusColor = new Color(225, 225, 225);
  private RenderingHintsModel renderingHintsModel;

  /**
   * This is final and true, so paintLogo takes the smaller of the two scales, and the logo keeps
   * its proportions and fits in both directions.
   */
  private final boolean mainAspectRatio = true;

  // Alternating entries: a Color followed by the Shape to fill with it
  private List polygons;

  /**
   * Registered with the rendering hints model in the constructor, and this field holds the
   * listener for the life of the view.
   */
  private final RenderingHintsListener renderingHintsListener = new RepaintRenderingHintsListener(this, 500);

  private int verticalAlignment = CENTER;
  private int horizontalAlignment = RIGHT;

  /**
   * Constructs a LogoView.
   *
   * @param action An action to be invoked when clicked
   * @param renderingHintsModel Rendering hints for high quality anti-aliased drawing
   */
  public Java2DLogoView(final Action action, RenderingHintsModel renderingHintsModel, PropertiesModel propertiesModel) {
    this(renderingHintsModel, propertiesModel);

    setAction(action);
  }

  public void setAction(final Action action) {
    // Each call adds another mouse listener, so after two calls a single click runs both actions.
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        action.actionPerformed(new ActionEvent(this, 0, ""));
      }
    });
  }


  /**
   * Constructs a LogoView.
   *
   * @param renderingHintsModel Rendering hints for high quality anti-aliased drawing
   */
  public Java2DLogoView(RenderingHintsModel renderingHintsModel, final PropertiesModel propertiesModel) {
    this.renderingHintsModel = renderingHintsModel;

    // Both models are optional, and without a properties model the default colours stay in use.
    if (renderingHintsModel != null) {
      renderingHintsModel.addWeakRenderingHintsListener(renderingHintsListener);
    }
    if (propertiesModel != null) {
      updateProperties(propertiesModel);
      propertiesModel.addPropertiesListener(new PropertiesListener() {
        public void propertiesChanged(PropertiesEvent e) {
          updateProperties(propertiesModel);
          // Clearing the cached shapes makes the next paintComponent rebuild them with the new
          // colours.
          polygons = null;
          repaint();
        }
      });
    }
  }

  public void setVerticalAlignment(int verticalAlignment) {
    this.verticalAlignment = verticalAlignment;
    repaint();
  }

  public void setHorizontalAlignment(int horizontalAlignment) {
    this.horizontalAlignment = horizontalAlignment;
    repaint();
  }

  @Override
  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    if (renderingHintsModel != null) {
      g2.setRenderingHints(renderingHintsModel.getRenderingHints());
    }
    // Anti-aliasing and quality rendering are forced on after the model's hints, overriding
    // whatever the model set for these two keys.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    // Shapes are built lazily because updateLogo copies the current colours into them.
    if (polygons == null) {
      updateLogo();
    }

    paintLogo(g2);
  }

  private void paintLogo(Graphics2D g) {
    Insets insets = getInsets();

    int x = insets.left;
    int y = insets.top;
    int w = getWidth() - insets.left - insets.right;
    int h = getHeight() - insets.top - insets.bottom;

    // The extents are the largest X and Y that the path commands reached, so the world's origin is
    // treated as the top-left corner of the drawing.
    double src_w = worldX;
    double src_h = worldY;

    double scale_x = w / src_w;
    double scale_y = h / src_h;

    // With extents of 400 by 100 and an area of 300 by 50, scale_x is 0.75 and scale_y is 0.5, so
    // scale is 0.5 and the drawn logo is 200 by 50.
    double scale = mainAspectRatio ? Math.min(scale_x, scale_y) : Math.max(scale_x, scale_y);

    int dst_w = (int) Math.round(scale * src_w);
    int dst_h = (int) Math.round(scale * src_h);

    // Centred unless aligned otherwise, and with the default RIGHT alignment and the numbers
    // above, dx is x plus 100.
    int dx = x + (w - dst_w) / 2;
    if (horizontalAlignment == LEFT) dx = x;
    else if (horizontalAlignment == RIGHT) dx = x + w - dst_w;

    int dy = y + (h - dst_h) / 2;
    if (verticalAlignment == TOP) dy = y;
    else if (verticalAlignment == BOTTOM) dy = y + h - dst_h;

    // The transform is restored afterwards so that the caller's Graphics is not left translated
    // and scaled.
    AffineTransform oldTransform = g.getTransform();
    g.translate(dx, dy);
    g.scale(scale, scale);

    if (polygons != null) {
      // Entries are read in pairs, a colour and then its shape, so the list must hold an even
      // number of items in that order.
      for (Iterator i = polygons.iterator(); i.hasNext();) {
        Color color = (Color) i.next();
        Shape polygon = (Shape) i.next();
        g.setColor(color);
        g.fill(polygon);
      }
    }
    g.setTransform(oldTransform);
  }

  private void updateLogo() {
    polygons = new LinkedList();

    backgroundColor = getBackground();
    fill = true;
    // The color field is read by z and by the explicit adds below, so each group of shapes gets
    // the colour that was set before it.
    color = focusColor;
    M(132.628, 37.1);
    h(-9.84);
    V(23.9);
    h(9.84);
    // A relative curve: starting at (132.628, 23.9) it ends at (156.268, 0.5), and both control
    // points are offsets from that same start.
    c(0, -17.88, 6.24, -23.4, 23.64, -23.4);
    c(3.24, 0, 6.6, 0.24, 9.84, 0.36);
    v(14.4);
    c(-1.92, -0.24, -3.72, -0.36, -5.52, -0.36);
    c(-4.68, 0, -7.56, 0.6, -7.56, 6.24);
    v(2.76);
    h(12.24);
    v(13.2);
    h(-12.24);
    v(49.081);
    h(-20.4);
    V(37.1);
    z();

    color = focusColor;
    M(166.585, 55.101);
    c(0, 18.72, 13.44, 32.88, 32.76, 32.88);
    c(19.32, 0, 32.88, -14.16, 32.88, -32.88);
    c(0, -18.72, -13.56, -33, -32.88, -33);
    c(-19.32, 0, -32.76, 14.28, -32.76, 33);
    // closePath is called directly instead of z so that the outer outline is not stored on its
    // own; only the Area with the inner path subtracted is added.
    polygon.closePath();
    Area bigO = new Area(polygon);

    M(186.985, 55.101);
    c(0, -7.92, 2.88, -17.4, 12.36, -17.4);
    c(9.48, 0, 12.48, 9.48, 12.48, 17.4);
    c(0, 7.92, -3, 17.28, -12.48, 17.28);
    c(-9.48, 0, -12.36, -9.36, -12.36, -17.28);
    polygon.closePath();
    Area innerBigO = new Area(polygon);

    // Subtracting the inner outline turns it into a hole in the filled shape.
    bigO.subtract(innerBigO);

    polygons.add(color);
    polygons.add(bigO);

    M(281.464, 46.7);
    c(-0.12, -5.28, -4.8, -9, -9.96, -9);
    c(-11.4, 0, -13.2, 9.72, -13.2, 18.36);
    c(0, 8.04, 3.48, 16.32, 12.12, 16.32);
    c(7.08, 0, 10.68, -4.08, 11.641, -10.681);
    h(19.8);
    c(-1.8, 16.681, -14.761, 26.28, -31.32, 26.28);
    c(-18.72, 0, -32.64, -12.84, -32.64, -31.92);
    c(0, -19.8, 12.6, -33.96, 32.64, -33.96);
    c(15.48, 0, 29.28, 8.16, 30.72, 24.6);
    h(-19.8);
    z();

    M(372.782, 86.181);
    h(-19.8);
    V(77.66);
    h(-0.24);
    c(-3.84, 6.36, -11.76, 10.32, -18.96, 10.32);
    c(-17.88, 0, -23.04, -10.32, -23.04, -26.64);
    V(23.9);
    h(20.4);
    v(36.12);
    c(0, 8.28, 3.6, 11.16, 10.08, 11.16);
    c(4.439, 0, 11.16, -2.88, 11.16, -13.92);
    V(23.9);
    h(20.399);
    v(62.28);
    z();

    M(401.101, 65.66);
    c(0, 3.12, 1.32, 5.4, 3.36, 6.96);
    c(1.92, 1.44, 4.68, 2.16, 7.561, 2.16);
    c(3.96, 0, 9.6, -1.68, 9.6, -6.6);
    c(0, -4.8, -6.36, -5.76, -9.96, -6.601);
    c(-12.84, -3.239, -28.92, -3.6, -28.92, -20.4);
    c(0, -15, 16.2, -19.08, 28.439, -19.08);
    c(13.681, 0, 27.961, 3.96, 28.681, 20.16);
    h(-18.84);
    c(0, -2.64, -0.96, -4.32, -2.641, -5.4);
    c(-1.68, -1.08, -3.96, -1.56, -6.479, -1.56);
    c(-3.36, 0, -8.761, 0.36, -8.761, 4.68);
    c(0, 5.88, 13.681, 6.96, 23.041, 9);
    c(12.6, 2.52, 15.84, 11.64, 15.84, 16.8);
    c(0, 16.681, -15.84, 22.2, -29.881, 22.2);
    c(-14.76, 0, -29.88, -4.92, -30.479, -22.32);
    h(19.439);
    z();

    fill = true;
    color = macroColor;
    M(0, 36.482);
    h(11.88);
    v(5.112);
    h(0.144);
    c(2.232, -3.744, 6.192, -6.192, 10.728, -6.192);
    c(4.68, 0, 8.856, 1.512, 10.872, 6.048);
    c(2.952, -3.96, 6.625, -6.048, 11.665, -6.048);
    c(11.88, 0, 13.176, 9, 13.176, 16.128);
    v(22.32);
    h(-12.24);
    V(51.89);
    c(0, -4.032, -1.944, -6.408, -5.112, -6.408);
    c(-5.256, 0, -5.76, 4.032, -5.76, 10.08);
    V(73.85);
    h(-12.24);
    V(52.61);
    c(0, -4.392, -1.296, -7.128, -4.608, -7.128);
    c(-4.392, 0, -6.264, 2.52, -6.264, 10.152);
    V(73.85);
    H(0);
    V(36.482);
    z();

    M(77.616, 48.002);
    c(0.576, -3.168, 2.736, -4.68, 6.12, -4.68);
    c(2.52, 0, 5.904, 1.08, 5.904, 3.888);
    c(0, 2.304, -1.152, 3.024, -3.24, 3.456);
    c(-8.496, 1.728, -21.744, 0.792, -21.744, 12.96);
    c(0, 7.704, 5.616, 11.304, 12.744, 11.304);
    c(4.464, 0, 9.144, -1.296, 12.312, -4.608);
    c(0.144, 1.225, 0.288, 2.376, 0.72, 3.528);
    h(12.312);
    c(-1.44, -2.952, -1.44, -6.408, -1.44, -9.576);
    V(47.93);
    c(0, -10.584, -8.568, -12.528, -17.424, -12.528);
    c(-4.248, 0, -8.568, 0.72, -11.88, 2.592);
    c(-3.312, 1.944, -5.616, 5.112, -5.832, 10.008);
    h(11.448);
    polygon.closePath();
    Area a = new Area(polygon);

    M(76.896, 63.122);
    c(0, -2.951, 2.304, -4.104, 5.04, -4.752);
    c(2.664, -0.72, 5.832, -0.936, 7.56, -2.016);
    c(0.288, 7.704, -1.656, 11.016, -7.488, 11.016);
    c(-2.736, 0, -5.112, -1.224, -5.112, -4.248);
    polygon.closePath();
    Area innerA = new Area(polygon);

    a.subtract(innerA);

    polygons.add(color);
    polygons.add(a);

    color = macroColor;
    M(133.703, 50.162);
    c(-0.072, -3.168, -2.88, -5.4, -5.976, -5.4);
    c(-6.84, 0, -7.92, 5.832, -7.92, 11.016);
    c(0, 4.824, 2.088, 9.792, 7.272, 9.792);
    c(4.248, 0, 6.408, -2.448, 6.984, -6.408);
    h(11.88);
    c(-1.08, 10.009, -8.856, 15.769, -18.792, 15.769);
    c(-11.232, 0, -19.584, -7.704, -19.584, -19.152);
    c(0, -11.88, 7.56, -20.376, 19.584, -20.376);
    c(9.288, 0, 17.568, 4.896, 18.432, 14.76);
    h(-11.88);
    z();

    M(152.494, 36.482);
    h(11.88);
    v(6.552);
    h(0.144);
    c(1.8, -4.752, 5.976, -7.272, 11.232, -7.272);
    c(0.936, 0, 1.944, 0.072, 2.88, 0.288);
    v(11.16);
    c(-1.584, -0.432, -3.024, -0.72, -4.68, -0.72);
    c(-6.048, 0, -9.216, 4.176, -9.216, 8.856);
    V(73.85);
    h(-12.24);
    V(36.482);
    z();

    M(179.65, 55.202);
    c(0, 11.232, 8.064, 19.729, 19.656, 19.729);
    c(11.592, 0, 19.729, -8.496, 19.729, -19.729);
    c(0, -11.232, -8.136, -19.8, -19.729, -19.8);
    c(-11.592, 0, -19.656, 8.568, -19.656, 19.8);
    polygon.closePath();
    Area smallO = new Area(polygon);

    M(191.89, 55.202);
    c(0, -4.752, 1.728, -10.44, 7.416, -10.44);
    c(5.688, 0, 7.488, 5.688, 7.488, 10.44);
    // A smooth curve: the current point is (206.794, 55.202) and the previous second control point
    // is (206.794, 50.45), so the mirrored first control point is (206.794, 59.954).
    s(-1.8, 10.368, -7.488, 10.368);
    c(-5.688, 0, -7.416, -5.616, -7.416, -10.368);
    polygon.closePath();
    Area smallInnerO = new Area(polygon);

    smallO.subtract(smallInnerO);

    polygons.add(color);
    polygons.add(smallO);

    color = macroColor;
  }

  // Path commands in the style of SVG: upper case absolute, lower case relative to the current point.
  private void M(double x, double y) {
    // The current point is set before the path starts so that moveTo uses the new position, and
    // setX may also grow the extents.
    setX(x);
    setY(y);
    // If the WIND_NON_ZERO field cannot be linked at run time, the no-argument constructor is used
    // instead.
    try {
      polygon = new GeneralPath(GeneralPath.WIND_NON_ZERO);
    } catch (NoSuchFieldError e) {
      polygon = new GeneralPath();
    }
    polygon.moveTo(currentScreenX, currentScreenY);
  }

  private void z() {
    // Closes the path and appends the current colour and the path as one pair.
    polygon.closePath();
    polygons.add(color);
    polygons.add(polygon);
  }

  private void L(double x, double y) {
    polygon.lineTo(worldToScreenX(x), worldToScreenY(y));
    setX(x);
    setY(y);
  }

  private void l(double x, double y) {
    polygon.lineTo(worldToScreenX(currentWorldX + x), worldToScreenY(currentWorldY + y));
    setX(currentWorldX + x);
    setY(currentWorldY + y);
  }

  private void H(double x) {
    // Only X changes, so the current screen Y is reused as the other coordinate.
    polygon.lineTo(worldToScreenX(x), currentScreenY);
    setX(x);
  }

  private void h(double x) {
    polygon.lineTo(worldToScreenX(currentWorldX + x), currentScreenY);
    setX(currentWorldX + x);
  }

  private void V(double y) {
    polygon.lineTo(currentScreenX, worldToScreenY(y));
    setY(y);
  }

  private void v(double y) {
    polygon.lineTo(currentScreenX, worldToScreenY(currentWorldY + y));
    setY(currentWorldY + y);
  }

  private void C(double x1, double y1, double x2, double y2, double x, double y) {
    // The second control point is kept so that a following S or s can mirror it.
    polygon.curveTo(worldToScreenX(x1), worldToScreenY(y1), worldToScreenX(x2), worldToScreenY(y2), worldToScreenX(x), worldToScreenY(y));
    setX(x);
    setY(y);
    previousX2 = x2;
    previousY2 = y2;
  }

  private void c(double x1, double y1, double x2, double y2, double x, double y) {
    // Offsets are taken from the current point before the curve moves it, so all three points
    // share the same origin.
    double x0 = currentWorldX;
    double y0 = currentWorldY;
    C(x0 + x1, y0 + y1, x0 + x2, y0 + y2, x0 + x, y0 + y);
  }

  private void CSeg(double ax, double ay, double bx, double by, double cx, double cy, double x0, double y0, double t) {
    // Evaluates the cubic in power form, a·t³ + b·t² + c·t plus the start point, then draws a
    // straight line to that point; a t of 0 gives the start point.
    double t2 = t * t;
    double t3 = t2 * t;
    double x = ax * t3 + bx * t2 + cx * t + x0;
    double y = ay * t3 + by * t2 + cy * t + y0;
    L(x, y);
  }

  // Smooth curve: the first control point mirrors the previous curve's second control point
  private void S(double x2, double y2, double x, double y) {
    // The first control point is the reflection of the previous second control point through the
    // current point.
    double x1 = 2 * currentWorldX - previousX2;
    double y1 = 2 * currentWorldY - previousY2;
    C(x1, y1, x2, y2, x, y);
  }

  private void s(double x2, double y2, double x, double y) {
    double x0 = currentWorldX;
    double y0 = currentWorldY;
    S(x0 + x2, y0 + y2, x0 + x, y0 + y);
  }

  private float worldToScreenX(double x) {
    // World and screen coordinates are the same here, since scaling to the component happens in
    // paintLogo through the Graphics transform.
    return (float) x;
  }

  private float worldToScreenY(double y) {
    return (float) y;
  }

  private void setX(double x) {
    currentWorldX = x;
    currentScreenX = worldToScreenX(x);
    // The extents only grow and are never reset, so rebuilding the same logo again gives the same
    // values.
    if (currentWorldX > worldX) {
      worldX = currentWorldX;
    }
    // The Y extent is checked only here, against the Y that is current when X is set, because setY
    // alone does not update it.
    if (currentWorldY > worldY) {
      worldY = currentWorldY;
    }
  }

  private void setY(double y) {
    currentWorldY = y;
    currentScreenY = worldToScreenY(y);
  }

  private void updateProperties(PropertiesModel propertiesModel) {
    backgroundColor = getBackground();

    // The logo.* key, read as a Color, takes precedence over the class-qualified key, read as a
    // ColorModel. If neither key is available, the colour keeps its current value.
    if (propertiesModel.isAvailable("logo.macroColor")) {
      macroColor = (Color) propertiesModel.getValue("logo.macroColor");
    } else if (propertiesModel.isAvailable(getClass().getName() + "." + "macroColor")) {
      macroColor = ((ColorModel) propertiesModel.getValue(getClass(), "macroColor")).getColor();
    }

    if (propertiesModel.isAvailable("logo.focusColor")) {
      focusColor = (Color) propertiesModel.getValue("logo.focusColor");
    } else if (propertiesModel.isAvailable(getClass().getName() + "." + "focusColor")) {
      focusColor = ((ColorModel) propertiesModel.getValue(getClass(), "focusColor")).getColor();
    }
  }

  public void setFocusColor(Color focusColor) {
    // The new colour is used the next time the shapes are built, because this setter neither
    // clears the cached shapes nor repaints.
    this.focusColor = focusColor;
  }

  public void setMacroColor(Color macroColor) {
    // This setter has the same behaviour as setFocusColor: the new colour shows only after the
    // shapes are rebuilt.
    this.macroColor = macroColor;
  }
}
