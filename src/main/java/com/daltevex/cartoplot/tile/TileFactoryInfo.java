package com.daltevex.cartoplot.tile;

/**
 * Describes a server of map tiles: its zoom levels, tile size and the URL of each tile.
 */
public class TileFactoryInfo {

    private final String name;
    private final int minimumZoomLevel;
    private final int maximumZoomLevel;
    private final int totalMapZoom;
    private final int tileSize;
    private final boolean xr2l;
    private final boolean yt2b;
    private final String baseURL;
    /**
     * The parameter names are read only by the default getTileUrl.
     */
    private final String xparam;
    private final String yparam;
    private final String zparam;

    /**
     * @param xr2l    whether x grows from left to right
     * @param yt2b    whether y grows from top to bottom
     * @param baseURL the URL the tile's parameters are appended to
     * @param xparam  the name of the URL parameter of the tile's x
     * @param yparam  the name of the URL parameter of the tile's y
     * @param zparam  the name of the URL parameter of the zoom level
     */
    public TileFactoryInfo(String name, int minimumZoomLevel, int maximumZoomLevel, int totalMapZoom, int tileSize,
                           boolean xr2l, boolean yt2b, String baseURL, String xparam, String yparam, String zparam) {
        // Values are stored as given, with no range or null checks, so keeping the minimum zoom at
        // or below the maximum is the caller's job.
        this.name = name;
        this.minimumZoomLevel = minimumZoomLevel;
        this.maximumZoomLevel = maximumZoomLevel;
        this.totalMapZoom = totalMapZoom;
        this.tileSize = tileSize;
        this.xr2l = xr2l;
        this.yt2b = yt2b;
        this.baseURL = baseURL;
        this.xparam = xparam;
        this.yparam = yparam;
        this.zparam = zparam;
    }

    /**
     * The URL of the tile; by default the base URL with the x, y and zoom parameters.
     */
    public String getTileUrl(int x, int y, int zoom) {
        // Names and values are joined without encoding. For example, names x, y and z with tile 3,
        // 5 at zoom 2 append ?x=3&y=5&z=2. Subclasses that address tiles by path override this.
        return baseURL + "?" + xparam + "=" + x + "&" + yparam + "=" + y + "&" + zparam + "=" + zoom;
    }

    public String getName() {
        return name;
    }

    public int getMinimumZoomLevel() {
        return minimumZoomLevel;
    }

    public int getMaximumZoomLevel() {
        return maximumZoomLevel;
    }

    public int getTotalMapZoom() {
        return totalMapZoom;
    }

    public int getTileSize() {
        return tileSize;
    }

    public boolean isXr2l() {
        return xr2l;
    }

    public boolean isYt2b() {
        return yt2b;
    }
}
