/*
 * Draws the rows of a map model as layered dot plots on top of map tiles that are converted to
 * gray and lightened. The constructor builds the tile factory, range models that start at the
 * whole globe (longitude -180 to 180, latitude -90 to 90), the screen transform and the axis
 * guides. setModel must be given a non-null model before painting or axis resets, because it
 * builds the overplots from that model and hooks listeners onto it. Model, filter, coloring,
 * selection, transform and resize events restart a postponing timer whose action calls refresh,
 * which prepares every overplot and repaints. paintComponent picks a tile zoom from the visible
 * world width, draws the loaded tiles, optionally a debug grid, then renders the overplots in
 * array order.
 */
package com.daltevex.cartoplot;

import com.daltevex.cartoplot.tile.DefaultTileFactory;
import com.daltevex.cartoplot.tile.OSMTileFactoryInfo;
import com.daltevex.cartoplot.tile.Tile;
import com.daltevex.cartoplot.tile.TileFactoryInfo;
import com.daltevex.cartoplot.tile.TileListener;
import com.daltevex.coloring.ColoringListener;
import com.daltevex.coloring.implementation.ColoringEvent;
import com.daltevex.colormapping.ColorMappingListener;
import com.daltevex.colortheme.AdaptativeColorTheme;
import com.daltevex.colortheme.ColorTheme;
import com.daltevex.data.table.Row;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.helper.SwingHelper;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.license.LicenseModel;
import com.daltevex.overplot.DensityOverplot;
import com.daltevex.overplot.Drawing;
import com.daltevex.overplot.Graphics;
import com.daltevex.overplot.Graphics2DOverplot;
import com.daltevex.overplot.Overplot;
import com.daltevex.overplot.OverplotFactory;
import com.daltevex.overplot.pressure.Pressure;
import com.daltevex.palette.FixedPalette;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.XNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.YNumberOneDScreenTransformAxisGuide;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.timer.PostponingTimer;
import com.daltevex.timer.Timer;
import com.daltevex.transform.MutableTwoDScreenTransform;
import com.daltevex.transform.RangesScreenTransformCoordinator;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;
import com.daltevex.transform.SimpleTwoDScreenTransform;
import com.daltevex.visual.VisualLayer;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.LookupOp;
import java.awt.image.LookupTable;
import java.awt.image.RescaleOp;
import java.awt.image.ShortLookupTable;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Carto Plot View
 */
public class DefaultCartoPlotView extends CartoPlotView {
  private static final double MARGIN = 0.05;

  /**
   * Null until setModel; resetXAxis, resetYAxis, getPoint, getClosestRow and the drawings all read
   * it without a null check.
   */
  private CartoPlotModel model;

  /**
   * Six layers built by setModel, from ghosted density up to probed rows; paintComponent renders
   * them in array order, so later entries paint over earlier ones.
   */
  private Overplot[] overplots;

  /**
   * Visible and allowed longitude range; resetXAxis replaces both with the model's x axis extents.
   */
  private final MutableBoundedInterval xRangeModel;

  private final MutableBoundedInterval yRangeModel;

  /**
   * Maps world degrees to pixels from the two range models and the component size; any change
   * restarts the refresh timer.
   */
  protected final MutableTwoDScreenTransform screenTransform;

  /**
   * Non-null exactly while the aspect ratio is kept, which is what isMaintainAspectRatio reports.
   */
  private RangesScreenTransformCoordinator rangesScreenTransformCoordinator = null;

  private Guide xGuide;

  private Guide yGuide;

  /**
   * Supplies the background and foreground colors and the palettes of the two density layers.
   */
  private ColorTheme colorTheme = new AdaptativeColorTheme();

  private boolean isSelectionMode = true;

  private LicenseModel licenseModel;

  /**
   * Overlay shown when the license is missing or invalid; it and its resize listener are set and
   * cleared together.
   */
  private JPanel unregisteredPanel;
  private ComponentAdapter unregisteredPanelListener;

  TileFactoryInfo info = new OSMTileFactoryInfo();
  DefaultTileFactory tileFactory;

  /**
   * When true, paintComponent outlines every tile in range and labels it with its x, y and zoom.
   */
  private boolean drawTileGrid = false;

  /**
   * Read inside createImage each time a tile is decoded.
   */
  private float backgroundAlpha = 0.3f;

  /**
   * Tiles load asynchronously on the factory's threads; repainting on arrival lets paintComponent
   * draw tiles it skipped earlier as not yet loaded.
   */
  private TileListener tileLoadListener = new TileListener() {
    public void tileLoaded(Tile tile) {
      repaint();
    }
  };

  /**
   * A model change can alter the axis extents, so both ranges are reset before the overplots are
   * re-prepared.
   */
  private final CartoPlotListener listener = new CartoPlotListener() {
    public void cartoPlotChanged() {
      resetXAxis();
      resetYAxis();
      scheduleUpdate();
    }
  };

  /**
   * The timer re-prepares the overplots once a burst of events settles, while the immediate
   * repaint redraws tiles and existing overplot content right away.
   */
  private void scheduleUpdate() {
    _timer.restart();
    repaint();
  }

  /**
   * Only the timer is restarted; refresh repaints when it fires.
   */
  private final FilterListener<Row> filterListener = new FilterListener<Row>() {
    public void filterChanged(FilterEvent<Row> event) {
      _timer.restart();
    }
  };

  private final ColorMappingListener<Row> colorMappingListener = new ColorMappingListener<Row>() {
    public void colorMappingChanged() {
      scheduleUpdate();
    }
  };

  private final ColoringListener<Row> coloringListener = new ColoringListener<Row>() {
    public void coloringChanged(final ColoringEvent<Row> rowColoringEvent) {
      scheduleUpdate();
    }
  };

  /**
   * Probing changes only repaint, without re-preparing the overplots, unlike selection changes
   * below.
   */
  private final SelectionListener<Row> probingListener = new SelectionListener<Row>() {
    public void selectionChanged(SelectionEvent<Row> rowSelectionEvent) {
      repaint();
    }
  };

  private final SelectionListener<Row> selectionListener = new SelectionListener<Row>() {
    public void selectionChanged(SelectionEvent<Row> rowSelectionEvent) {
      scheduleUpdate();
    }
  };

  /**
   * Keeps positive density values unchanged and maps zero or negative values to 0; shared by both
   * density overplots.
   */
  private static final Pressure logPressure = new Pressure() {
    public double transform(double v) {
      if (v>0)
        return v;
      return 0;
    }
  };

  /**
   * Fires after a postponing delay of 10 and skips refresh while the component has zero width or
   * height, since the overplots are prepared at that size.
   */
  private final Timer _timer = new PostponingTimer(10, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      if (getWidth() > 0 && getHeight() > 0) {
        refresh();
      }
    }
  });

  /**
   * Default constructor
   */
  public DefaultCartoPlotView() {
    setOpaque(true);
    // Applies the color theme's background and foreground as soon as the view exists.
    updateUI();

    // The timer runs on its own daemon thread, so it does not keep the JVM alive.
    Thread timerThread = new Thread(_timer);
    timerThread.setDaemon(true);
    timerThread.start();

    // Each decoded tile is post-processed before being cached and drawn.
    tileFactory = new DefaultTileFactory(info) {
      @Override
      protected BufferedImage createImage(byte[] bimg) throws IOException {
        // A null image from the base factory is passed on as null, and paintComponent skips null
        // images.
        BufferedImage image = super.createImage(bimg);
        if (image != null) {
          // Copying into an ARGB image gives the color operations a known four-band layout that
          // includes alpha.
          BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
          copy.getGraphics().drawImage(image, 0, 0, null);
          // Converts the copy to gray in place, removing hue so the map stays behind the colored
          // points.
          ColorConvertOp op = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
          copy = op.filter(copy, copy);

          short[] red = new short[256];
          short[] green = new short[256];
          short[] blue = new short[256];
          short[] alpha = new short[256];

          for (short i=0; i<256; i++) {
            red[i] = (short)(255-i);
            green[i] = blue[i] = red[i];
            alpha[i] = i;
          }

          short data[][] = {red,green,blue,alpha};
          LookupTable lookupTable = new ShortLookupTable(0, data);
          LookupOp lookupOp = new LookupOp(lookupTable, null);

          float[] floats = new float[] {backgroundAlpha, backgroundAlpha, backgroundAlpha, 1};
          RescaleOp rescaleOp = new RescaleOp(floats, new float[] {0.5f, 0.5f, 0.5f, 0}, null);
          // Scales each color band by 1.2 and adds 0.5, leaving alpha alone; a gray of 100 becomes
          // 120.5, while 220 would be 264.5 and is clamped to 255.
          RescaleOp lighterOpp = new RescaleOp(new float[]{1.2f, 1.2f, 1.2f, 1}, new float[]{0.5f, 0.5f, 0.5f, 0}, null);
          copy = lighterOpp.filter(copy, copy);

          return copy;
        } else {
          return null;
        }
      }
    };
    tileFactory.addTileListener(tileLoadListener);

    // Up to six tiles are fetched in parallel.
    tileFactory.setThreadPoolSize(6);

    // A new component normally reports 0x0 here; the resize listener below supplies the real size
    // later.
    Dimension d = getSize();

    // Value start, extent, minimum and maximum, the same order resetXAxis uses: -180 with extent
    // 360 covers all longitudes.
    xRangeModel = new SimpleBoundedInterval(-180, 360, -180, 180);
    yRangeModel = new SimpleBoundedInterval(-90, 180, -90, 90);
    screenTransform = new SimpleTwoDScreenTransform(xRangeModel, yRangeModel, d, 2.0d);

    // Each guide reads its axis of the screen transform, so ticks follow panning and zooming.
    xGuide = new XNumberOneDScreenTransformAxisGuide(screenTransform.getX());
    yGuide = new YNumberOneDScreenTransformAxisGuide(YNumberOneDScreenTransformAxisGuide.Type.Left, screenTransform.getY());

    screenTransform.addScreenTransformListener(new ScreenTransformListener() {
      public void transformChanged(ScreenTransformEvent event) {
        _timer.restart();
      }
    });

    // Keeps the transform's pixel size in step with the component, which in turn restarts the
    // timer through the transform listener.
    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        Dimension d = getSize();
        screenTransform.setScreenSize(d);
      }
    });
    // Showing or resizing also repaints at once and schedules re-preparation at the new size.
    addComponentListener(new ComponentAdapter() {

      @Override
      public void componentShown(ComponentEvent e) {
        scheduleUpdate();
      }

      @Override
      public void componentResized(ComponentEvent e) {
        scheduleUpdate();
      }
    });

    // Creates the range coordinator and tells the transform to keep equal units on both axes.
    setMaintainAspectRatio(true);

  }

  /**
   * A null or non-Valid license adds a translucent label overlay that is recentered on every
   * resize; a valid license removes an overlay added earlier, and does nothing if there is none.
   */
  public void setLicenseModel(LicenseModel licenseModel) {
    if (licenseModel == null || licenseModel.verify() != LicenseModel.State.Valid) {
      // Add unregistered panel
      String message;
      if (licenseModel == null) {
        message = "<html><center>Unregistered<br>version</center><html>";
      } else {
        // The label shows the state returned by verify.
        message = "<html><center>" + licenseModel.verify() + "</center><html>";
      }
      JLabel unregisteredLabel = new JLabel(message);
      unregisteredLabel.setForeground(Color.lightGray);
      unregisteredLabel.setOpaque(false);
      unregisteredPanel = new JPanel() {
        @Override
        public void paint(java.awt.Graphics g) {
          Graphics2D g2d = (Graphics2D)g;
          Composite oldComp = g2d.getComposite();

          float alpha = 0.3f;
          // Paints the panel's children with an XOR composite at 0.3 alpha, then restores the
          // previous composite so later painting is unaffected.
          Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.XOR, alpha);
          g2d.setComposite(alphaComp);
          super.paint(g2d);

          g2d.setComposite(oldComp);
        }
      };
      unregisteredPanel.setOpaque(false);
      unregisteredPanel.setLayout(new OverlayLayout(unregisteredPanel));
      unregisteredPanel.add(unregisteredLabel);
      // 96-point bold text.
      unregisteredLabel.setFont(unregisteredLabel.getFont().deriveFont(Font.BOLD, 96));
      // Added at index 0 under the modal layer constraint, above the plot content.
      add(unregisteredPanel, JLayeredPane.MODAL_LAYER, 0);
      unregisteredPanelListener = new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
          SwingHelper.center(DefaultCartoPlotView.this, unregisteredPanel);
        }
      };
      addComponentListener(unregisteredPanelListener);
    } else if (unregisteredPanel != null) {
      // Remove unregistered panel
      removeComponentListener(unregisteredPanelListener);
      remove(unregisteredPanel);
      unregisteredPanel = null;
      unregisteredPanelListener = null;
    }
  }

  @Override
  public void updateUI() {
    // Clearing the background first lets super.updateUI install the look-and-feel default, which
    // the theme then receives and may replace; the null check covers a theme set to null through
    // setColorTheme.
    setBackground(null);
    super.updateUI();
    ColorTheme colorTheme = getColorTheme();
    if (colorTheme != null) {
      colorTheme.setBackground(getBackground());
      setBackground(colorTheme.getBackground());
      setForeground(colorTheme.getForeground());
    }
  }

  /**
   * Sets the model of this view.
   *
   * @param model the model
   */
  public void setModel(CartoPlotModel model) {
    // Listeners are removed from the old model first so it can no longer trigger updates on this
    // view.
    if (this.model != null) {
      this.model.removeScatterPlotListener(listener);
      this.model.getProbing().removeSelectionListener(probingListener);
      this.model.getSelection().removeSelectionListener(selectionListener);

      this.model.getColorMapping().removeColormappingListener(colorMappingListener);
      this.model.getColoring().removeColoringListener(coloringListener);
      this.model.getFilter().removeFilterListener(filterListener);
    }

    // The overplots are rebuilt from the new model's visual layers, so the model must be non-null.
    this.model = model;

    // Init renderers
    overplots = new Overplot[] {
      OverplotFactory.createDensityPlot(model.getVisual().getFiltered(), filteredDrawing, logPressure, new DensityOverplot.PaletteProvider() {
        // The palette is looked up on each call, so a later theme change reaches the density layer
        // without rebuilding it.
        public FixedPalette getPalette() {
          return getColorTheme().getGhostedPalette();
        }
      }, OverplotFactory.Style.AlphaBlended),

      OverplotFactory.createDensityPlot(model.getVisual().getVisible(), visibleDrawing, logPressure, new DensityOverplot.PaletteProvider() {
        public FixedPalette getPalette() {
          return getColorTheme().getVisiblePalette();
        }
      }, OverplotFactory.Style.AlphaBlended),

      OverplotFactory.createAveragingPlot(model.getVisual().getColorMapped(), colorMappedDrawing, OverplotFactory.Style.AlphaBlended),

      new Graphics2DOverplot<Row>(model.getVisual().getColored(), coloredDrawing),
      new Graphics2DOverplot<Row>(model.getVisual().getSelected(), selectedDrawing),
      new Graphics2DOverplot<Row>(model.getVisual().getProbed(), probedDrawing)
    };

    if (this.model != null) {
      this.model.addScatterPlotListener(listener);
      this.model.getProbing().addSelectionListener(probingListener);
      this.model.getSelection().addSelectionListener(selectionListener);

      this.model.getColorMapping().addColormappingListener(colorMappingListener);
      this.model.getColoring().addColoringListener(coloringListener);
      this.model.getFilter().addFilterListener(filterListener);
    }

    // Ranges are reset to the new model's extents before the timer prepares the overplots.
    resetXAxis();
    resetYAxis();

    _timer.restart();
  }

  /**
   * Gets the model of this view.
   *
   * @return the model
   */
  public CartoPlotModel getModel() {
    return model;
  }

  /**
   * Gets the x axis range model.
   *
   * @return the x axis range model
   */
  public MutableBoundedInterval getXRangeModel() {
    return xRangeModel;
  }

  /**
   * Gets the y axis range model.
   *
   * @return the y axis range model
   */
  public MutableBoundedInterval getYRangeModel() {
    return yRangeModel;
  }

  /**
   * Gets the x axis guide model.
   *
   * @return the x axis guide model
   */
  public Guide getXGuide() {
    return xGuide;
  }

  /**
   * Gets the y axis guide model.
   *
   * @return the y axis guide model
   */
  public Guide getYGuide() {
    return yGuide;
  }

  @Override
  protected void paintComponent(java.awt.Graphics g) {

    int tileSize = 256;

    // The visible screen area converted to a world rectangle in degrees.
    Rectangle2D wolrdBounds = screenTransform.screenToWorld(new Rectangle(0, 0, getWidth(), getHeight()));

    // Picks the zoom at which 256-pixel tiles match the screen scale: width 1024 showing 360
    // degrees gives log2(1024*360/360/256) = log2(4) = 2; showing 90 degrees gives log2(16) = 4.
    int zoom = (int) Math.round(Math.log(getWidth()*360/wolrdBounds.getWidth()/tileSize) / Math.log(2));

    super.paintComponent(g);
    // The tile range is clamped to the world bounds and then padded by one tile on each side; y
    // starts from the northern edge because tile rows grow southward. At zoom 2 showing the whole
    // world, x runs from -1 to 5.
    int startX = getTileX(Math.max(-180, wolrdBounds.getMinX()), zoom) - 1;
    int startY = Math.max(0, getTileY(Math.min(90, wolrdBounds.getMaxY()), zoom)) - 1;
    int endX = getTileX(Math.min(180, wolrdBounds.getMaxX()), zoom) + 1;
    int endY = Math.min((1 << zoom) - 1, getTileY(Math.max(-90, wolrdBounds.getMinY()), zoom)) + 1;


    // Set rendering hints
    Graphics2D g2 = (Graphics2D) g;

    // Keeps any text antialiasing hint already set and otherwise turns it on.
    Object antialias = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antialias != null ? antialias : RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING,     RenderingHints.VALUE_RENDER_QUALITY);



    for (int x=startX; x<=endX; x++) {
      for (int y=startY; y<=endY; y++) {

        // Draw tile

        Tile tile = tileFactory.getTile(x, y, zoom);
        // Tiles that are missing or still loading are skipped; tileLoadListener repaints once they
        // arrive.
        if (tile != null && tile.isLoaded()) {
          // The tile's longitude and latitude bounds are mapped to a screen rectangle, and the
          // image is stretched to fill it.
          Rectangle2D bounds = tile2boundingBox(x, y, zoom);
          Rectangle p = screenTransform.worldToScreen(bounds);
          BufferedImage image = tile.getImage();
          if (image != null) {
            g.drawImage(image, p.x, p.y, p.x+p.width, p.y+p.height, 0, 0, image.getWidth(), image.getHeight(), null);
          }
        }

      }
    }

    // Each outline and label is drawn in translucent black and white with one-pixel offsets, so
    // the grid stays readable on both light and dark tiles.
    if (drawTileGrid) {
      Color black = new Color(0, 0, 0, 40);
      Color white = new Color(255, 255, 255, 40);

      for (int x=startX; x<=endX; x++) {
        for (int y=startY; y<=endY; y++) {
          Rectangle2D bounds = tile2boundingBox(x, y, zoom);
          Rectangle p = screenTransform.worldToScreen(bounds);
          int ox = p.x;
          int oy = p.y;

          g.setColor(black);
          g.drawRect(ox, oy, p.width, p.height);
          g.setColor(white);
          g.drawRect(ox+1, oy+1, p.width, p.height);

          String text = x+", "+y+", "+zoom;
          g.setColor(black);
          g.drawString(text, ox+10, oy+20);
          g.drawString(text, ox+10+2, oy+20+2);
          g.setColor(white);
          g.drawString(text, ox+10+1, oy+20+1);
        }
      }
    }

    // Overplots render after the tiles, so the points lie above the map.
    if (overplots != null) {
      for (Overplot overplot : overplots) {
        overplot.render((Graphics2D) g);
      }
    }

  }

  /**
   * North comes from row y and south from row y + 1, so the height is negative: tile (0,0) at zoom
   * 1 gives x -180, y about 85.05, width 180, height about -85.05.
   */
  Rectangle2D tile2boundingBox(final int x, final int y, final int zoom) {
    double north = tile2lat(y, zoom);
    double south = tile2lat(y + 1, zoom);
    double west = tile2lon(x, zoom);
    double east = tile2lon(x + 1, zoom);

    Rectangle2D bb = new Rectangle2D.Double(west, north, east - west, south - north);
    return bb;
  }


  static double tile2lon(int x, int z) {
    // x = 1 at zoom 1 gives 1/2*360 - 180 = 0 degrees.
    return x / Math.pow(2.0, z) * 360.0 - 180;
  }

  /**
   * Inverse Web Mercator: row 0 gives atan(sinh(pi)), about 85.05 degrees, and row 2^(z-1) gives n
   * = 0, the equator.
   */
  static double tile2lat(final int y, final int z) {
    double n = Math.PI - (2.0 * Math.PI * y) / Math.pow(2.0, z);
    return Math.toDegrees(Math.atan(Math.sinh(n)));
  }

  private static int getTileY(final double lat, final int zoom) {
    // Web Mercator row for a latitude: the equator at zoom 1 gives (1 - 0)/2*2 = 1, and rows
    // increase toward the south.
    return (int) Math.floor((1 - Math.log(Math.tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2 * (1 << zoom));
  }

  private static int getTileX(final double lon, final int zoom) {
    // Longitude 0 at zoom 2 gives 180/360*4 = 2; longitude 180 gives 2^zoom, one past the last
    // column.
    return (int) Math.floor((lon + 180) / 360 * (1 << zoom));
  }

  /**
   * Refreshes the renderer.
   */
  private void refresh() {
    // Each overplot is prepared at the current pixel size before the repaint that renders it.
    if (overplots != null) {
      for (Overplot overplot : overplots) {
        overplot.prepare(getWidth(), getHeight());
      }
    }
    repaint();
  }

  /**
   * Resets x axis to show all view.
   */
  public void resetXAxis() {
    // Sets both the allowed bounds and the visible window to the model's x extents, so the whole
    // range is shown; nothing changes when the model has no x axis model.
    if (model.getXAxisModel() != null) {
      final double min = model.getXAxisModel().getMinimum();
      final double max = model.getXAxisModel().getMaximum();
      xRangeModel.setMinMax(min, max);
      xRangeModel.setValue(min, max - min);
    }
  }

  /**
   * Resets y axis to show all view.
   */
  public void resetYAxis() {
    // Same as resetXAxis for latitude; nothing changes when the model has no y axis model.
    if (model.getYAxisModel() != null) {
      final double min = model.getYAxisModel().getMinimum();
      final double max = model.getYAxisModel().getMaximum();
      yRangeModel.setMinMax(min, max);
      yRangeModel.setValue(min, max - min);
    }
  }

  /**
   * Determines if the plot maintains its aspect-ratio. When this value is true
   * the ranges of the x and y axis are bound together by a coordinator.
   *
   * @param maintainAspectRatio Determines if the plot maintains the aspect
   *                            ratio between the x and y axis unit values.
   */
  public void setMaintainAspectRatio(boolean maintainAspectRatio) {
    // The coordinator is created only once; disabling detaches it from both ranges before dropping
    // it.
    if (maintainAspectRatio && rangesScreenTransformCoordinator == null) {
      rangesScreenTransformCoordinator = new RangesScreenTransformCoordinator(xRangeModel, yRangeModel);
    } else if (!maintainAspectRatio && rangesScreenTransformCoordinator != null) {
      rangesScreenTransformCoordinator.setRanges(null, null);
      rangesScreenTransformCoordinator = null;
    }

    screenTransform.setMaintainAspectRatio(maintainAspectRatio);
  }

  public boolean isMaintainAspectRatio() {
      return rangesScreenTransformCoordinator != null;
  }

  /**
   * Projects the centroid of the row's geometry to screen pixels; rows without geometry give null,
   * and every caller skips them.
   */
  Point getPoint(Row row) {
    Geometry geometry = model.getGeometry(row);
    if (geometry != null) {
      Point2D.Double world;
      world = new Point2D.Double(geometry.getCentroid().getX(), geometry.getCentroid().getY());
      return screenTransform.worldToScreen(world);
    }
    return null;
  }

  /**
   * Filtered rows: light gray dots of radius 2.
   */
  final Drawing<Row> filteredDrawing = new Drawing<Row>() {
    public void draw(final Graphics g, final Row row) {
      final Point mp = getPoint(row);
      if (mp != null) {
        g.setColor(Color.lightGray);
        int radius = 2;
        g.fillCircle(new Rectangle(mp.x-radius, mp.y-radius, radius*2, radius*2));
      }
    }
  };

  /**
   * Visible rows: gray dots of radius 4.
   */
  final Drawing<Row> visibleDrawing = new Drawing<Row>() {
    public void draw(final Graphics g, final Row row) {
      final Point mp = getPoint(row);
      if (mp != null) {
        g.setColor(Color.gray);
        int radius = 4;
        g.fillCircle(new Rectangle(mp.x-radius, mp.y-radius, radius*2, radius*2));
      }
    }
  };

  /**
   * Color comes from the model's color mapping for each row.
   */
  final Drawing<Row> colorMappedDrawing = new Drawing<Row>() {
    public void draw(final Graphics g, final Row row) {
      final Point mp = getPoint(row);
      if (mp != null) {
        Color color = model.getColorMapping().getColor(row);
        g.setColor(color);
        int radius = 4;
        g.fillCircle(new Rectangle(mp.x-radius, mp.y-radius, radius*2, radius*2));
      }
    }
  };

  /**
   * Color comes from the model's coloring for each row.
   */
  final Drawing<Row> coloredDrawing = new Drawing<Row>() {
    public void draw(final Graphics g, final Row row) {
      final Point mp = getPoint(row);
      if (mp != null) {
        Color color = model.getColoring().getColor(row);
        g.setColor(color);
        int radius = 4;
        g.fillCircle(new Rectangle(mp.x-radius, mp.y-radius, radius*2, radius*2));
      }
    }
  };

  /**
   * Selected rows: red dots of radius 6, larger than the layers beneath so they remain visible.
   */
  final Drawing<Row> selectedDrawing = new Drawing<Row>() {
    public void draw(final Graphics g, final Row row) {
      final Point mp = getPoint(row);
      if (mp != null) {
        g.setColor(Color.red);
        int radius = 6;
        g.fillCircle(new Rectangle(mp.x-radius, mp.y-radius, radius*2, radius*2));
      }
    }
  };

  /**
   * Probed rows: orange dots of radius 6, drawn last so they sit on top.
   */
  final Drawing<Row> probedDrawing = new Drawing<Row>() {
    public void draw(final Graphics g, final Row row) {
      final Point mp = getPoint(row);
      if (mp != null) {
        g.setColor(Color.orange);
        int radius = 6;
        g.fillCircle(new Rectangle(mp.x-radius, mp.y-radius, radius*2, radius*2));

        // A probed row that is also selected gets a red radius-4 core, so both states show at
        // once.
        if (model.getSelection().isSelected(row)) {
          g.setColor(Color.red);
          radius = 4;
          g.fillCircle(new Rectangle(mp.x-radius, mp.y-radius, radius*2, radius*2));
        }

      }
    }
  };

  public ColorTheme getColorTheme() {
    return colorTheme;
  }

  public void setColorTheme(ColorTheme colorTheme) {
    // Setting the same theme instance does nothing; otherwise updateUI reapplies its colors, and
    // the density palettes pick it up through their providers.
    if (this.colorTheme != colorTheme) {
      this.colorTheme = colorTheme;
      updateUI();
      repaint();
    }
  }

  /**
   * Linear scan of the active layer by pixel distance; the strict comparison keeps the first of
   * equally close rows, and the result is null when the layer is empty or no row has a geometry.
   */
  Object getClosestRow(final int x, final int y) {
    double bestdistance = Double.MAX_VALUE;
    Row bestrow = null;

    VisualLayer<Row> visible = model.getVisual().getActive();
    for (Row row : visible) {
      Point p = getPoint(row);
      if (p != null) {
        double distance = Point2D.distance(p.x, p.y, x, y);
        if (distance < bestdistance) {
          bestdistance = distance;
          bestrow = row;
        }
      }
    }
    return bestrow;
  }

  /**
   * Determines if the plot is in selection mode.
   *
   * @return true when in selection mode; false when in navigation mode.
   */
  protected boolean isSelectionMode() {
    return isSelectionMode;
  }

  protected void setSelectionMode(boolean value) {
    isSelectionMode = value;
  }

}
