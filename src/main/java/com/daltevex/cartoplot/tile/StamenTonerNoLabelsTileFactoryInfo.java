/*
 * Builds each tile address by inserting zoom, x and y in that order into a fixed path ending in
 * .png, and passes fixed settings to the base class. For example, x 3, y 5 and zoom 4 give a path
 * ending in 4/3/5.png.
 */
package com.daltevex.cartoplot.tile;

public class StamenTonerNoLabelsTileFactoryInfo extends TileFactoryInfo {

    private static final int max = 18;

    public StamenTonerNoLabelsTileFactoryInfo() {
        super("Stamen Toner", 1, 16, max, 256, true, true, "tile.stamen.com/toner",       //$NON-NLS-1$
                "x", "y", "z");                                                           //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    public String getTileUrl(int x, int y, int zoom)
    {
        String url = "http://tilefarm.stamen.com/toner-no-labels/" + zoom + "/" + x + "/" + y + ".png";
        return url;
    }
}
