/*
 * Loads map tiles like AbstractTileFactory, but creates each one as a SwingTile so that getTile
 * can return it with that type.
 */
package com.daltevex.cartoplot.swing.tile;

import com.daltevex.cartoplot.tile.AbstractTileFactory;
import com.daltevex.cartoplot.tile.TileFactoryInfo;

/**
 * Loads the map tiles Swing shows.
 */
public class SwingTileFactory extends AbstractTileFactory {

    public SwingTileFactory(TileFactoryInfo info) {
        super(info);
    }

    @Override
    protected SwingTile createTile(int x, int y, int zoom) {
        return new SwingTile(x, y, zoom);
    }

    @Override
    public SwingTile getTile(int x, int y, int zoom, boolean wrap) {
        // The cast holds because the overriding createTile made every tile that the cache holds.
        return (SwingTile) super.getTile(x, y, zoom, wrap);
    }
}
