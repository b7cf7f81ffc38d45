package com.daltevex.cartoplot.tile;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads map tiles from the server its info describes, in the background, and keeps them; its
 * listeners are told when a tile has loaded.
 */
public abstract class AbstractTileFactory {

    private final TileFactoryInfo info;

    private final Map<String, Tile> cache = new ConcurrentHashMap<String, Tile>();

    private final List<TileListener> listeners = new CopyOnWriteArrayList<TileListener>();

    private int threadPoolSize = 4;

    private ExecutorService executor;

    protected AbstractTileFactory(TileFactoryInfo info) {
        this.info = info;
    }

    public TileFactoryInfo getInfo() {
        return info;
    }

    /**
     * The number of tiles loaded at once; takes effect before the first tile is asked for.
     */
    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public void addTileListener(TileListener listener) {
        listeners.add(listener);
    }

    public void removeTileListener(TileListener listener) {
        listeners.remove(listener);
    }

    /**
     * Forgets the tiles loaded, so that they load again.
     */
    public void clearCache() {
        cache.clear();
    }

    public Tile getTile(int x, int y, int zoom) {
        return getTile(x, y, zoom, false);
    }

    /**
     * The tile, loading it in the background the first time; null outside the grid of the zoom
     * level. With wrap, x outside the grid is taken around the world.
     */
    public Tile getTile(int x, int y, int zoom, boolean wrap) {
        // n is the tile count per side, 2 to the power of zoom. Zoom 3 gives 8, so x and y run
        // from 0 to 7.
        int n = 1 << zoom;
        if (wrap) {
            // Adding n before the second modulo also maps negative values. With n = 8, x = -1
            // gives 7 and x = 9 gives 1.
            x = ((x % n) + n) % n;
        }
        if (x < 0 || x >= n || y < 0 || y >= n) {
            return null;
        }
        // The key is built after wrapping, so at zoom 3 a wrapped x = -1 shares the cached tile of
        // x = 7.
        final String key = zoom + "/" + x + "/" + y;
        Tile tile = cache.get(key);
        if (tile == null) {
            final Tile created = createTile(x, y, zoom);
            // putIfAbsent lets only the thread whose tile was stored start a load, and a racing
            // thread gets that tile. The tile is returned before its image has loaded.
            tile = cache.putIfAbsent(key, created);
            if (tile == null) {
                tile = created;
                executor().submit(() -> load(created));
            }
        }
        return tile;
    }

    /**
     * Synchronized, so only one pool is made. Its size is read on the first call, and
     * setThreadPoolSize has no effect after that.
     */
    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
                Thread t = new Thread(r, "TileLoader");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }

    protected Tile createTile(int x, int y, int zoom) {
        return new Tile(x, y, zoom);
    }

    private void load(Tile tile) {
        BufferedImage image = null;
        try {
            URLConnection connection = new URL(info.getTileUrl(tile.getX(), tile.getY(), tile.getZoom())).openConnection();
            connection.setRequestProperty("User-Agent", "CartoPlot");
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, read);
                }
                image = createImage(bytes.toByteArray());
            }
        } catch (IOException | RuntimeException e) {
            // A failed load still sets a null image and notifies listeners. The tile stays cached,
            // so it is not tried again until clearCache.
            System.err.println("Tile not loaded: " + e);
        }
        tile.setImage(image);
        for (TileListener listener : listeners) {
            listener.tileLoaded(tile);
        }
    }

    /**
     * Decodes the image of a tile.
     */
    protected BufferedImage createImage(byte[] bimg) throws IOException {
        // ImageIO.read returns null when no installed reader can decode the bytes.
        return ImageIO.read(new ByteArrayInputStream(bimg));
    }
}
