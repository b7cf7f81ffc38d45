package com.daltevex.cartoplot.swing.tile;

import com.daltevex.cartoplot.tile.Tile;

/**
 * A map tile shown by Swing.
 */
public class SwingTile extends Tile {

    /**
     * Passes the tile's column, row and zoom level to Tile unchanged.
     */
    public SwingTile(int x, int y, int zoom) {
        super(x, y, zoom);
    }
}
