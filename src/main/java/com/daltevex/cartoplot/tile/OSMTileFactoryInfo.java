package com.daltevex.cartoplot.tile;

/**
 * The tiles of OpenStreetMap, 256 pixels square, zoom levels 0 to 19, addressed as zoom/x/y.png.
 */
public class OSMTileFactoryInfo extends TileFactoryInfo {

    private static final String URL = "https://tile.openstreetmap.org/";

    public OSMTileFactoryInfo() {
        // Only getTileUrl below builds tile URLs here, so parameter names do not shape them.
        super("OpenStreetMap", 0, 19, 19, 256, true, true, URL, "x", "y", "z");
    }

    @Override
    public String getTileUrl(int x, int y, int zoom) {
        // Path form, e.g. zoom 3, x 4, y 2 ends the URL in 3/4/2.png.
        return URL + zoom + "/" + x + "/" + y + ".png";
    }
}
