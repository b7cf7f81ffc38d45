/*
 * Draws a tile map behind a plot canvas inside a Swing layered pane, and keeps tiles, guides and
 * screen size in step with the view's properties and component events. Any property change
 * rebuilds the tile factory from the colour theme's darkness, recreates the overplots and
 * schedules a redraw. Tile loads, screen-transform changes and show or resize events each end in a
 * repaint. On each draw the map layer picks a zoom level from the visible world width, fetches the
 * covering tiles and scales each one into its screen rectangle. The tile factory is shared state:
 * setTileFactory moves the load listener from the old factory to the new one, and theme updates
 * clear its cache.
 */
package com.daltevex.cartoplot.swing;

import com.daltevex.cartoplot.swing.tile.SwingTile;
import com.daltevex.cartoplot.swing.tile.SwingTileFactory;
import com.daltevex.cartoplot.tile.CartoDBDarkTileFactoryInfo;
import com.daltevex.cartoplot.tile.CartoDBLightTileFactoryInfo;
import com.daltevex.cartoplot.tile.OSMTileFactoryInfo;
import com.daltevex.cartoplot.tile.Tile;
import com.daltevex.cartoplot.tile.TileFactoryInfo;
import com.daltevex.cartoplot.tile.TileListener;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.SwingHelper;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.swing.SwingIGraphics;
import com.daltevex.labeling.EnhancedJLabel;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.license.LicenseModel;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.SwingXNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.SwingYNumberOneDScreenTransformAxisGuide;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.LookupOp;
import java.awt.image.LookupTable;
import java.awt.image.RescaleOp;
import java.awt.image.ShortLookupTable;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class SwingCartoPlotView<Row, C, Column> extends AbstractCartoPlotView<JComponent, Color, Row, Column> {
    /**
     * Layered pane that holds the plot canvas and, when present, the license notice panel; every
     * repaint in this class goes through it.
     */
    private final JComponent nativeComponent;
    private Guide xGuide;
    private Guide yGuide;
    /**
     * Builds the colours handed to the colour theme and used for the tile grid lines.
     */
    private CPColorFactory<Color> colorFactory = SwingFactory.getInstance();

    private LicenseModel licenseModel;
    private JPanel unregisteredPanel;
    /**
     * Kept so setLicenseModel can detach the centering listener before it replaces the notice
     * panel.
     */
    private ComponentAdapter unregisteredPanelListener;

    TileFactoryInfo info = new OSMTileFactoryInfo();

    /**
     * Current tile source read by the map layer; null means the map layer draws nothing. It is
     * replaced only through setTileFactory.
     */
    SwingTileFactory tileFactory;

    /**
     * Reacts to every property, not just the theme, because the tile effect and theme both change
     * how tiles are built and coloured.
     */
    private final PropertiesListener<PropertyType> propertiesListener = new PropertiesListener<PropertyType>() {
        @Override
        public void propertyChanged(PropertyType name, PropertyEvent event) {
            // A new factory starts with an empty cache, so tiles are fetched again and pass
            // through createImage with the current theme and effect.
            updateTileFactory();

            createOverplots();
            scheduleUpdate();

            // Only a theme change needs updateUI, which copies the theme colours onto the pane and
            // clears the tile cache.
            if (name == PropertyType.ColorTheme) {
                nativeComponent.updateUI();
                nativeComponent.repaint();
            }
        }
    };
    /**
     * Not read by any code in this class.
     */
    private float backgroundAlpha = 0.3f;
    /**
     * Tiles load asynchronously, so each finished tile triggers a repaint; the map layer skips
     * tiles that are not loaded yet and picks them up on that repaint.
     */
    private TileListener tileLoadListener = new TileListener() {
        public void tileLoaded(Tile tile) {
            nativeComponent.repaint();
        }
    };

    protected void scheduleUpdate() {
        // Hidden views skip the work; the hierarchy and componentShown listeners trigger a refresh
        // once the pane becomes visible.
        if (nativeComponent.isShowing()) {
            // Restarts the inherited timer, so a burst of calls yields one delayed update rather
            // than one per call.
            timer.restart();
            nativeComponent.repaint();
        }
    }

    protected void repaint() {
        nativeComponent.repaint();
    }

    public SwingCartoPlotView() {
        super(SwingFactory.getInstance());
        nativeComponent = new JLayeredPane() {
            @Override
            public void updateUI() {
                // Clearing the background first makes getBackground fall back to the parent's
                // background, which becomes the theme background below.
                SwingCartoPlotView.this.nativeComponent.setBackground(null);
                ColorTheme<Color> colorTheme = getColorTheme().getValue();
                if (colorTheme != null) {
                    Color background = SwingCartoPlotView.this.nativeComponent.getBackground();
                    // With no inherited background the theme keeps its own background colour.
                    if (background != null)
                        colorTheme.setBackground(colorFactory.createRGBAColor(background.getRed(), background.getGreen(), background.getBlue(), background.getAlpha()));
                    SwingCartoPlotView.this.nativeComponent.setBackground(colorTheme.getBackground().getNativeColor());
                    SwingCartoPlotView.this.nativeComponent.setForeground(colorTheme.getForeground().getNativeColor());
                }
                // Cached tiles were tinted for the old theme; clearing forces them to be rebuilt
                // through createImage.
                if (tileFactory != null) {
                    tileFactory.clearCache();
                }
            }
        };
        // OverlayLayout stacks the canvas and any notice panel over the same area.
        nativeComponent.setLayout(new OverlayLayout(nativeComponent));
        nativeComponent.add(((java.awt.Component) canvas.getNativeComponent()), JLayeredPane.MODAL_LAYER);
        properties.addPropertiesListener(propertiesListener);

        nativeComponent.setOpaque(true);

        nativeComponent.addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                // Only the showing flag matters; other hierarchy changes such as reparenting while
                // hidden are ignored.
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                    refresh();
                }
            }
        });
        // Must run before the first draw so the map layer has a factory; the theme must already
        // have a value here because isDark is called on it.
        updateTileFactory();
        xGuide = new SwingXNumberOneDScreenTransformAxisGuide(screenTransform.getX());
        yGuide = new SwingYNumberOneDScreenTransformAxisGuide(Guide.Type.Left, screenTransform.getY());
        screenTransform.addScreenTransformListener(new ScreenTransformListener() {
            public void transformChanged(ScreenTransformEvent event) {
                // Pans and zooms move the tiles, so the update timer restarts and the pane
                // repaints right away.
                timer.restart();
                nativeComponent.repaint();
            }
        });
        nativeComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                java.awt.Dimension d = nativeComponent.getSize();
                // The transform maps world bounds to this pane's pixel size, so it must follow
                // every resize before the map layer computes tile positions.
                screenTransform.setScreenSize(d);
            }
        });
        nativeComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                scheduleUpdate();
            }

            @Override
            public void componentResized(ComponentEvent e) {
                scheduleUpdate();
            }
        });
    }

    /**
     * Chooses the dark or light tile source from the theme and installs a factory whose
     * createImage can turn tiles grey when the tile effect is BlackWhite.
     */
    private void updateTileFactory() {

        TileFactoryInfo tileInfo;
            if (getColorTheme().getValue().isDark()) {
                tileInfo = new CartoDBDarkTileFactoryInfo();
            } else {
                tileInfo = new CartoDBLightTileFactoryInfo();
            }

        setTileFactory(new SwingTileFactory(tileInfo) {
            @Override
            protected BufferedImage createImage(byte[] bimg) throws IOException {
                BufferedImage image = super.createImage(bimg);
                if (getTileEffect().getValue() == TileEffect.BlackWhite) {

                    if (image != null) {
                        // Drawing into a fresh ARGB image gives the colour ops a known pixel
                        // layout, whatever format the decoded tile uses.
                        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
                        copy.getGraphics().drawImage(image, 0, 0, null);

                        ColorConvertOp op = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
                        // The conversion runs in place and keeps alpha, so the RescaleOps below
                        // see grey values in each colour band.
                        copy = op.filter(copy, copy);
                        // The dark theme maps grey g to 127 - 0.5g, reversing light and dark:
                        // white 255 gives -0.5, clamped to 0, and black gives 127. The light theme
                        // maps g to 0.5g + 127, so black becomes 127 and white about 254. The
                        // fourth factor and offset of 1 and 0 keep alpha unchanged.
                        if (getColorTheme().getValue().isDark()) {
                            RescaleOp rescaleOp = new RescaleOp(new float[]{-0.5f, -0.5f, -0.5f, 1}, new float[]{127, 127, 127, 0}, null);
                    copy = rescaleOp.filter(copy, copy);
                } else {
                            RescaleOp rescaleOp = new RescaleOp(new float[]{.5f, .5f, .5f, 1}, new float[]{127, 127, 127, 0}, null);
                    copy = rescaleOp.filter(copy, copy);
                }
                        if (!getColorTheme().getValue().isDark()) {
                        }
                        return copy;
                    }
                    // Reached when the decoder gave no image; the null is passed on.
                    return null;
                } else {
                    return image;
                }
            }

            // Lookup table sends each colour band value v to 255 - v and keeps alpha as is; for
            // example 40 becomes 215.
            private BufferedImage invert(BufferedImage copy) {
                short[] red = new short[256];
                short[] green = new short[256];
                short[] blue = new short[256];
                short[] alpha = new short[256];

                short i = 0;
                while (i < 256) {
                    red[i] = (short) (255 - i);
                    green[i] = blue[i] = red[i];
                    alpha[i] = i++;
                }

                short[][] root = new short[][] {red,green,blue,alpha};
                LookupTable lookupTable = new ShortLookupTable(0, root );
                LookupOp lookupOp = new LookupOp(lookupTable, null );
                copy = lookupOp.filter(copy, copy );
                return copy;
            }
        });

    }

    @Override
    protected void populateOverplots() {
        // Added before the layers the superclass adds.
        canvas.addLayer(new SwingMapIDrawing());

        super.populateOverplots();
    }

    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }

    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
        // Any earlier notice and its listener are removed first, so repeated calls never stack
        // panels.
        if (unregisteredPanel != null) {
            ((java.awt.Component) nativeComponent).removeComponentListener(unregisteredPanelListener);
            nativeComponent.remove(unregisteredPanel);
            unregisteredPanel = null;
            unregisteredPanelListener = null;
        }

        // A notice is shown when there is no model or verification gives any state other than
        // Valid; its text is then that state's name.
        if (licenseModel == null || licenseModel.verify() != LicenseModel.State.Valid) {
            EnhancedJLabel unregisteredLabel = new EnhancedJLabel();
            unregisteredLabel.setEffect(EnhancedLabel.Effect.Outline);
            String message;
            if (licenseModel == null) {
                message = "Unregistered version";
            } else {
                message = licenseModel.verify().toString();
            }
            unregisteredLabel.setText(message);
            // Text has alpha 0x3f so the map and plot show through it.
            unregisteredLabel.setForeground(new java.awt.Color(0, 0, 0, 0x3f));
            unregisteredLabel.setBackground(new java.awt.Color(0xff, 0xff, 0xff));
            unregisteredLabel.setEffectOpacity(0.2f);

            unregisteredPanel = new JPanel() {
                @Override
                public void paint(Graphics g) {
                    Graphics2D g2 = (Graphics2D) g;
                    // Text antialiasing is set here because the panel is painted with the graphics
                    // handed to it, not through the canvas.
                    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    super.paint(g2);
                }
            };
            unregisteredPanel.setOpaque(false);
            unregisteredPanel.setLayout(new OverlayLayout(unregisteredPanel));
            unregisteredPanel.add(unregisteredLabel);
            unregisteredLabel.setFont(unregisteredLabel.getFont().deriveFont(Font.BOLD, 32));
            nativeComponent.add(unregisteredPanel, JLayeredPane.MODAL_LAYER);
            // The notice is only re-centred on resize, at the bottom centre of the pane.
            unregisteredPanelListener = new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    SwingHelper.centerBottom(nativeComponent, unregisteredPanel);
                }
            };
            ((java.awt.Component) nativeComponent).addComponentListener(unregisteredPanelListener);
        }
    }

    @Override
    public Guide getXGuide() {
        return xGuide;
    }

    @Override
    public Guide getYGuide() {
        return yGuide;
    }

    private void refresh() {
        canvas.refresh();
    }

    @Override
    public void setTileFactory(SwingTileFactory tileFactory) {
        // The same factory passed twice is a no-op, so its listener is never added twice.
        if (this.tileFactory != tileFactory) {
            if (this.tileFactory != null) {
                // The old factory can still finish loads; detaching stops them from repainting
                // this view.
                this.tileFactory.removeTileListener(tileLoadListener);
            }
            this.tileFactory = tileFactory;
            if (this.tileFactory != null) {
                tileFactory.addTileListener(tileLoadListener);
                // Sets the number of threads the factory uses to load tiles.
                tileFactory.setThreadPoolSize(6);
            }
        }
    }

    private class SwingMapIDrawing extends AbstractIDrawing {
        /**
         * Always active, so the map is drawn even when nothing else is.
         */
        public boolean isActive() {
            return true;
        }

        public void draw(IGraphics g2d, Point size, double extentX, double extentY, Rectangle clipBounds) {
            if (tileFactory != null) {
                // The cast assumes the canvas draws through SwingIGraphics, since tiles are drawn
                // as Java 2D images.
                Graphics2D context = ((SwingIGraphics) g2d).getContext();

                int tileSize = 256;
                // The visible world bounds come from the full extent, not the clip, so the tile
                // range covers the whole view.
                Rectangle2D wolrdBounds = screenTransform.screenToWorld(new Rectangle(0, 0, (int) extentX, (int) extentY));

                // Pick the zoom level whose tiles best match the current screen resolution
                int zoom = Math.max(0, (int) Math.round(Math.log(extentX * 360 / wolrdBounds.getWidth() / tileSize) / Math.log(2)));

                // The tile range is widened by one tile on each side. Longitude is clamped to -180
                // to 180 and latitude to -90 to 90 before getTileX and getTileY, and rows run from
                // the top of the world, so the maximum y gives startY. startY is at least -1 and
                // endY at most 1 << zoom.
                int startX = getTileX(Math.max(-180, wolrdBounds.getMinX()), zoom) - 1;
                int startY = Math.max(0, getTileY(Math.min(90, y2lat(wolrdBounds.getMaxY())), zoom)) - 1;
                int endX = getTileX(Math.min(180, (wolrdBounds.getMaxX())), zoom) + 1;
                int endY = Math.min((1 << zoom) - 1, getTileY(Math.max(-90, y2lat(wolrdBounds.getMinY())), zoom)) + 1;

                Object antialias = context.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
                // An existing text antialiasing hint is kept, and ON is set only when none is
                // present.
                context.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antialias != null ? antialias : RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                context.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                context.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                context.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

                for (int x = startX; x <= endX; x++) {
                    for (int y = startY; y <= endY; y++) {
                        // The wrap property goes to the factory along with the tile index.
                        SwingTile tile = tileFactory.getTile(x, y, zoom, getWrap().getValue());
                        // Unloaded tiles are skipped; tileLoadListener repaints once they arrive.
                        if (tile != null && tile.isLoaded()) {
                            Rectangle2D bounds = tile2boundingBox(x, y, zoom);
                            Rectangle p = screenTransform.worldToScreen(bounds);
                            BufferedImage image = tile.getImage();
                            if (image != null) {
                                // The tile image is scaled to the screen rectangle of its world
                                // bounds, so tiles stretch smoothly between whole zoom levels,
                                // using the bilinear hint set above.
                                context.drawImage(image, p.x, p.y, p.x +p.width, p.y + p.height, 0, 0, image.getWidth(), image.getHeight(), null);
                            }
                        }
                    }
                }

                if (getDrawTileGrid().getValue()) {
                    // Alpha 40 keeps the grid faint over the tiles.
                    CPColor<Color> black = colorFactory.createRGBAColor(0, 0, 0, 40);
                    CPColor<Color> white = colorFactory.createRGBAColor(255, 255, 255, 40);
                    for (int x = startX; x <= endX; x++) {
                        for (int y = startY; y <= endY; y++) {
                            Rectangle2D bounds = tile2boundingBox(x, y, zoom);
                            Rectangle p = screenTransform.worldToScreen(bounds);
                            int ox = p.x;
                            int oy = p.y;

                            g2d.setColor(black);
                            g2d.drawRectange(ox, oy, p.width, p.height);

                            g2d.setColor(white);
                            // A white rectangle offset by one pixel next to the black one keeps
                            // the grid visible on both light and dark tiles.
                            g2d.drawRectange(ox + 1, oy + 1, p.width, p.height);

                            // Label in the form x, y, zoom, such as "2, 1, 2".
                            String text = x + ", " + y + ", " + zoom;

                            context.setColor(black.getNativeColor());
                            // Black copies at offsets 0 and 2 around a white copy at offset 1 give
                            // the label a dark edge so it reads on any tile.
                            context.drawString(text, ox + 10, oy + 20);

                            context.drawString(text, ox + 10 + 2, oy + 20 + 2);

                            context.setColor(white.getNativeColor());
                            context.drawString(text, ox + 10 + 1, oy + 20 + 1);
                        }
                    }
                }
            }
        }
    }
}
