package com.daltevex.application.info.scope.v3.geo.shapes;

import com.daltevex.draw.DrawObject;
import com.daltevex.draw.DrawObjectContainer;
import com.daltevex.draw.PolygonDrawObject;
import com.daltevex.draw.SimpleDrawObjectContainer;

import java.awt.Color;
import java.awt.Polygon;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Abstract base class of the full <code>Map</code>-structure.
 * The map contains polygons (i.e. <code>Region</code>) as well as simple polylines (i.e. <code>Border</code>) on 3 layers.
 * <p/>
 * For each layer, a list keeps the order of the <code>ShapeElement</code>-instances
 * and a map finds them by name.
 *
 */
public abstract class GeoMapRenderer implements GeoMap {

  //---------------------------------------------- instance properties -----

  /** Converts the coordinates of the shapes to drawing coordinates */
  private Projection projection;

  /**
   * Layer 1 entries (regions) by name.
   */
  private Map layer1Map;

  /**
   * Layer 2 entries (borders) by name.
   */
  private Map layer2Map;

  /**
   * Layer 3 entries (regions) by name.
   */
  private Map layer3Map;

  /**
   * Layer 1 entries (regions) in insertion order.
   */
  private List layer1List;

  /**
   * Layer 2 entries (borders) in insertion order.
   */
  private List layer2List;

  /**
   * Layer 3 entries (regions) in insertion order.
   */
  private List layer3List;

  /**
   * Array copy of the layer 1 list used by <code>regionAt</code>; reset whenever an entry is added.
   */
  private Object[] cachedShapes;

  /**
   * Draw objects are cached per shape after the first draw, so the projection is applied only once
   * for each shape.
   */
  private Map fillCache;
  private Map outlineCache;

  private DrawObjectContainer canvas;


  /**
   * Constructor, called by the subclasses.
   */
  public GeoMapRenderer(Projection newProjection) {
    this.projection = newProjection;

    // Initializes all storage structures
    this.layer1Map = new HashMap();
    this.layer2Map = new HashMap();
    this.layer3Map = new HashMap();

    this.layer1List = new LinkedList();
    this.layer2List = new LinkedList();
    this.layer3List = new LinkedList();

    fillCache = new HashMap();
    outlineCache = new HashMap();

    // A single container is reused: render clears it and fills it again on every call.
    canvas = new SimpleDrawObjectContainer();
  }

  /**
   * Draws all layers into the container and returns it.
   */
  @Override
  public final DrawObjectContainer render() {

    ShapeElement shape;

    Color color;

    // Clearing first keeps a second render from adding the same draw objects again.
    this.canvas.clear();
    
    // first layer (regions, filled)
    for (final Iterator iter = layer1List.iterator(); iter.hasNext();) {
      shape = (ShapeElement) iter.next();
      // Selection wins over the border and fill colors.
      if (((Region2)shape).selected) {
        color = new Color(0, 47, 84);
      } else {
        if (((Region2) shape).borderColor != null) {
          color = ((Region2) shape).borderColor;
        } else {
          color = ((Region2) shape).fillColor;
        }
      }
      // Fill and outline draw objects are shared across renders and recolored on each pass. The
      // color set last is the one that is drawn.
      drawFill(canvas, shape, color);
    }

    // second layer (lines)
    for (final Iterator iter = layer2List.iterator(); iter.hasNext();) {
      shape = ((Border2) iter.next());
      drawOutline(canvas, shape, ((Border2) shape).fillColor);
    }

    // region outlines
    for (final Iterator iter = layer1List.iterator(); iter.hasNext();) {
      shape = ((Region2) iter.next());
      // Outlines are drawn only for regions that are neither visible nor highlighted.
      if (!((Region2)shape).visible && !((Region2)shape).highlighted) {
        drawOutline(canvas, shape, new Color(0, 85, 122));
      }
    }


    // Layer 3 (regions, filled)
    for (final Iterator iter = layer3List.iterator(); iter.hasNext();) {
      shape = ((Region2) iter.next());
      drawFill(canvas, shape, ((Region2) shape).fillColor);
    }

    // visible regions
    for (final Iterator iter = layer1List.iterator(); iter.hasNext();) {
      shape = ((Region2) iter.next());
      // Red marks the current row's region. Highlighted and selected regions are painted later, in
      // their own pass, or not painted here at all.
      if (((Region2)shape).visible && !((Region2)shape).highlighted && !((Region2)shape).selected) {
        drawFill(canvas, shape, Color.red);
      }
    }


    // highlighted regions
    for (final Iterator iter = layer1List.iterator(); iter.hasNext();) {
      shape = ((Region2) iter.next());
      // This pass comes last, so highlights are drawn over every earlier layer.
      if (((Region2)shape).highlighted && !((Region2)shape).selected) {
        if (((Region2)shape).visible) {
          drawFill(canvas, shape, new Color(255, 100, 100));
        } else {
          drawOutline(canvas, shape, new Color(100, 255, 255));
        }
      }
    }

    return canvas;
  }

  private void drawOutline(DrawObjectContainer canvas, ShapeElement shape, Color color) {
    DrawObject[] drawObjects;
    // Once a shape is cached, later changes to its polygons are not seen.
    if(outlineCache.containsKey(shape)) {
      drawObjects = (DrawObject[]) outlineCache.get(shape);
    } else {
      drawObjects = new DrawObject[shape.getPolygonCount()];

      Polygon polygon;

      for(int i = 0; i < shape.getPolygonCount(); i++) {
        polygon = shape.getPolygon(i);

        double[] dx = new double[polygon.npoints];
        double[] dy = new double[polygon.npoints];

        for(int j = 0; j < polygon.npoints; j++) {
          dx[j] = projection.projectX(polygon.xpoints[j]);
          dy[j] = projection.projectY(polygon.ypoints[j]);
        }
        // Outline objects are unfilled with a stroke, matching the arguments false and true.
        drawObjects[i] = new PolygonDrawObject(dx, dy, false, true);
        // The same array is stored again on every polygon. Once the loop ends, it holds all the
        // objects.
        outlineCache.put(shape, drawObjects);
      }
    }

    for(DrawObject drawObject : drawObjects) {
      drawObject.setColor(color);
      canvas.addDrawObject(drawObject);
    }
  }

  private void drawFill(DrawObjectContainer canvas, ShapeElement shape, Color color) {
    DrawObject[] drawObjects;
    if(fillCache.containsKey(shape)) {
      drawObjects = (DrawObject[]) fillCache.get(shape);
    } else {
      drawObjects = new DrawObject[shape.getPolygonCount()];

      Polygon polygon;

      for(int i = 0; i < shape.getPolygonCount(); i++) {
        polygon = shape.getPolygon(i);

        double[] dx = new double[polygon.npoints];
        double[] dy = new double[polygon.npoints];

        for(int j = 0; j < polygon.npoints; j++) {
          dx[j] = projection.projectX(polygon.xpoints[j]);
          dy[j] = projection.projectY(polygon.ypoints[j]);
        }
        // Fill objects are filled without a stroke, matching the arguments true and false.
        drawObjects[i] = new PolygonDrawObject(dx, dy, true, false);
        fillCache.put(shape, drawObjects);
      }
    }

    for(DrawObject drawObject : drawObjects) {
      drawObject.setColor(color);
      canvas.addDrawObject(drawObject);
    }
  }


  /**
   * Determines the <code>Region</code>, which is correlated to the mouse coordinates <code>mouseX</code> and <code>mouseY</code>.
   * Uses the <code>polygons</code>-struct for the <em>LookUps</em> and therefore <u>NOT</u> the canvas itself.
   * The array <code>cachedShapes</code> is built on first use.
   *
   * @param   mouseX   the desired (two-dimensional) x-coordinate at the entire screen-widget.
   * @param   mouseY   the desired (two-dimensional) y-coordinate at the entire screen-widget.
   */
  @Override
  public final Region2 regionAt(final int mouseX, final int mouseY) {
    Polygon polygon;
    Region2 currentRegion;

    // checks if the cache was already initialized
    if (this.cachedShapes == null) {
      // The array is rebuilt lazily after addEntry resets it to null.
      this.cachedShapes = layer1List.toArray();
    }

    // iterates through all Regions, beginning from the last element,
    // trying to find the first polygon, which includes the click-position
    for (int currentNum = this.cachedShapes.length - 1; currentNum >= 0; currentNum--) {
      currentRegion = (Region2) this.cachedShapes[currentNum];

      for (int currentPolygonNum = 0; currentPolygonNum < currentRegion.getPolygonCount(); currentPolygonNum++) {
        polygon = currentRegion.getPolygon(currentPolygonNum);

        // The test uses unprojected polygon coordinates, so mouse coordinates have to be in the
        // same coordinate space.
        if (polygon.contains(mouseX, mouseY)) {
          return currentRegion;
        }
      }
    }
    return null;
  }

  //---------------------------------------------- layer handling methods -----

  /**
   * Determines whether an element exists in one of the three map layers or not.
   * @param  whichLayer  Valid numbers (1, 2 or 3) of filled layers.
   * @param  whatName    A string, carrying the name of the searched item.
   * @return boolean     Whether the item exists or not.
   */
  public final boolean containsEntry(int whichLayer, String whatName) {
    // Any layer other than 1, 2 or 3 makes layerMap return null, and this call then throws.
    return layerMap(whichLayer).containsKey(whatName);
  }

  /**
   * Returns a stored entry by a determined layer and its name.
   * @param  whichLayer  Valid numbers (1, 2 or 3) of filled layers.
   * @param  whatName    A string, carrying the name of the searched item.
   * @return ShapeElement    The stored entry.
   */
  @Override
  public final ShapeElement getEntry(int whichLayer, String whatName) {
    return (ShapeElement) layerMap(whichLayer).get(whatName);
  }

  /**
   * Stores a new entry in the determined layer.
   *
   * @param  whichLayer  Valid numbers (1, 2 or 3) of filled layers.
   * @param  foo         The Entry-instance.
   */
  public final void addEntry(final int whichLayer, final ShapeElement foo) {
    // An entry added with a name that already exists replaces the old one in the map but is still
    // added to the list again.
    layerMap(whichLayer).put(foo.getName(), foo);

    List list;
    switch (whichLayer) {
      case 1:
        list = layer1List;
        break;
      case 2:
        list = layer2List;
        break;
      case 3:
        list = layer3List;
        break;
      default:
        list = null;
    }
    // A layer other than 1, 2 or 3 leaves list null, and this call throws.
    list.add(foo);
    // Resets the hit-test array so that regionAt sees the new entry.
    cachedShapes = null;
  }

  private Map layerMap(final int whichLayer) {
    Map map;
    switch (whichLayer) {
      case 1:
        map = layer1Map;
        break;
      case 2:
        map = layer2Map;
        break;
      case 3:
        map = layer3Map;
        break;
      default:
        return null;
    }
    return map;

  }

  /**
   * Returns the currently used projection.
   */
  @Override
  public final Projection getProjection() {
    return this.projection;
  }

  /**
   * Sets the fill-coloring of geographical region.
   * This override allows to set the color while using the entry's name (not its reference)
   * @param whichLayer  The valid map-layer as an <code>int</code>.
   * @param whatName    name of the map to be accessed.
   * @param newColor    <code>Color</code>, which is added to the shapes to be assigned.
   */
  @Override
  public final void setFillColor(final int whichLayer, final String whatName, final Color newColor) {
    // Names that are unknown in the layer are ignored without any error.
    if (containsEntry(whichLayer, whatName)) {
      getEntry(whichLayer, whatName).setFillColor(newColor);
    }
  }

  /**
   * Sets the border coloring of geographical region.
   * This override allows to set the border color while using the entry's name (not its reference)
   * @param whichLayer  The valid map-layer as an <code>int</code>.
   * @param whatName    name of the map to be accessed.
   * @param newColor    <code>Color</code>, which is added to the shapes to be assigned.
   */
  @Override
  public final void setBorderColor(final int whichLayer, final String whatName, final Color newColor) {
    if (containsEntry(whichLayer, whatName)) {
      getEntry(whichLayer, whatName).setBorderColor(newColor);
    }
  }

  /**
   * Sets the highlighted-property of a particular map-entry (region or border).
   *
   * @see ShapeElement#isHighlighted
   */
  @Override
  public final void setHighlighted(ShapeElement region, boolean highlighted) {
    // Only the flag changes. It shows up the next time the map is rendered.
    region.setHighlighted(highlighted);
  }

  /**
   * Sets the visible-property of a particular map-entry (region or border).
   *
   * @see ShapeElement#isVisible
   */
  @Override
  public final void setVisible(ShapeElement region, boolean visible) {
    region.setVisible(visible);
  }

  /**
   * Sets the selected-property of a particular map-entry (region or border).
   *
   * @see ShapeElement#isSelected
   */
  @Override
  public final void setSelected(ShapeElement region, boolean selected) {
    region.setSelected(selected);
  }


  /**
   * Returns a <code>String</code>, which describes the <code>Map</code> of interest.
   * @return String    current State of the map,
   *                   including the <code>Region</code>-objects of layer 1 and the <code>Border</code>-objects of layer 2.
   */
  @Override
  public String toString() {

    // Only layers 1 and 2 are listed. Layer 3 is not included.
    String bar = "\nMap contents:\n";

    for (final Iterator iter = layer1List.iterator(); iter.hasNext();) {
      final Region2 shape = (Region2) iter.next();
      bar += shape.toString() + "\n";
    }

    for (final Iterator iter = layer2List.iterator(); iter.hasNext();) {
      final Border2 shape = (Border2) iter.next();
      bar += shape.toString() + "\n";
    }

    return bar;
  }
}
