package com.daltevex.cartoplot.tile;

/**
 * Interface for getting a callback when a tile has been loaded.
 */
public interface TileListener {
    /**
     * Called once a tile has finished loading and can be drawn.
     */
    public void tileLoaded(Tile tile);
}
