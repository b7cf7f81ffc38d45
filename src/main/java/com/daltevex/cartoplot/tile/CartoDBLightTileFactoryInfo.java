package com.daltevex.cartoplot.tile;

/**
 * The tiles of CartoDB Light, 256 pixels square, zoom levels 0 to 19, addressed as zoom/x/y.png.
 */
public class CartoDBLightTileFactoryInfo extends TileFactoryInfo {

    private static final String URL = "https://basemaps.cartocdn.com/light_all/";

    public CartoDBLightTileFactoryInfo() {
        // Only getTileUrl below builds tile URLs here, so the x, y and z names do not shape them.
        super("CartoDB Light", 0, 19, 19, 256, true, true, URL, "x", "y", "z");
    }

    @Override
    public String getTileUrl(int x, int y, int zoom) {
        // Path form instead of a query string, e.g. zoom 3, x 4, y 2 ends in 3/4/2.png.
        return URL + zoom + "/" + x + "/" + y + ".png";
    }
}
