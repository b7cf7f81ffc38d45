/*
 * Swing component that maps a spring model's points to screen coordinates within a stored data
 * range, and exposes its models and settings through getters. The constructor reads the display
 * settings and copies the range model's bounds. It then starts a daemon thread running a
 * postponing timer whose callback repaints. Finally, it registers listeners on the settings, the
 * range model, the spring model and the optional hover model. Screen positions are computed once
 * per row in pointCache, which the listeners clear when size or model state changes. The range
 * fields change only through updateRange and setRange, and neither of them clears the cache.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.dataselection.DataSelectionModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.viewport.RangeModel;
import com.daltevex.application.info.scope.v3.viewport.ViewportListener;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreListener;
import com.daltevex.timing.PostponingTimer;
import com.daltevex.util.rendering.RenderingSettings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentAdapter;

import javax.swing.UIManager;

public final class SpringView extends AbstractSpringComponent {

    /**
     * Spring model whose x and y values are mapped to the screen; it is package-visible so
     * PointCache can read them.
     */
    SpringModel model;
    private RangeModel range;
    private DataModel selection;
    private AxisModel dataset;
    FilterModel pointRenderer;
    private DataSelectionModel tooltip;
    private CursorModel clickListener;

    /**
     * Current data bounds used by the screen mapping, copied from the range model by updateRange
     * or set directly by setRange.
     */
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    /**
     * Thread running the repaint timer; as a daemon it does not keep the JVM alive.
     */
    private Thread layoutThread;
    private PostponingTimer updateScheduler = null;

    private Color backgroundColor;
    private boolean displayLabels;
    private boolean displayPoints;
    PreferenceStore settings;
    private RenderingSettings colorScheme;
    private Font font;
    /**
     * Private and never reassigned here, so isAntialiased always reports true.
     */
    private boolean interactive = true;

    /**
     * Per-row screen positions and nearest-neighbour distances, which stay stale after a size or
     * bounds change until cleared.
     */
    PointCache pointCache = new PointCache(this);

    private SpringViewListener viewListener = new ViewResetListener(this);
    private ComponentAdapter resizeListener = new ResizeListener(this);
    private StoreListener themeListener = new ThemeChangeListener(this);
    private SelectionListener highlightListener = new HighlightListener(this);
    private ViewportListener layoutListener = new LayoutListener(this);

    public SpringView(
            SpringModel mdsModel,
            RangeModel layoutModel,
            AxisModel colorModel,
            DataModel selectionModel,
            FilterModel clippingModel,
            DataSelectionModel sortModel,
            CursorModel hoverModel,
            PreferenceStore settings,
            RenderingSettings renderingHints) {

        this.model = mdsModel;
        this.range = layoutModel;
        this.selection = selectionModel;
        this.dataset = colorModel;
        this.pointRenderer = clippingModel;
        this.tooltip = sortModel;
        this.clickListener = hoverModel;
        this.settings = settings;
        this.colorScheme = renderingHints;

        // When the look and feel has no Tree.font, font stays null and getFont returns null.
        Font font = UIManager.getFont("Tree.font");
        if (font != null)
            this.font = font.deriveFont(10.0f);

        // Settings are read before the listener is added, so the first values come from this call
        // and later changes come through the listener.
        loadSettings();
        settings.addListener(themeListener);

        // Bounds are copied before any painting, since the screen mapping divides by their spans.
        updateRange();
        updateScheduler = new PostponingTimer(50, new RepaintListener(this));

        // The timer runs on its own thread, and its callback only requests a repaint.
        layoutThread = new Thread(updateScheduler);
        layoutThread.setDaemon(true);
        layoutThread.start();

        addComponentListener(resizeListener);

        layoutModel.addListener(layoutListener);
        mdsModel.addListener(viewListener);

        // The hover model is optional; without it, highlight calls are ignored.
        if (hoverModel != null)
            hoverModel.addListener(highlightListener);

        // Installs the UI delegate last, after all models and settings are set.
        updateUI();
    }

    // Maps a model y value to a screen row, keeping a 21 pixel margin
    @Override
    protected final int toScreenX(double i) {
        // With height 442 and bounds 0..10, a value of 10 maps to 442 - 400 - 21 = 21 and a value
        // of 0 maps to 421, so larger values appear higher.
        return getHeight() - (int)((i - minY) * ((getHeight() - 2 * 21) / (maxY - minY))) - 21;
    }

    // Maps a model x value to a screen column, keeping a 21 pixel margin
    @Override
    protected final int toScreenY(double i) {
        // With width 442 and bounds 0..10, a value of 5 maps to 5 * 400 / 10 + 21 = 221; the int
        // span is divided by a double, so scaling stays fractional.
        return (int)((i - minX) * ((getWidth() - 2 * 21) / (maxX - minX))) + 21;
    }

    @Override
    public final void setHighlighted(int highlighted) {
        // Forwards to the hover model with this view as the source; it does nothing when no hover
        // model was given.
        if (clickListener != null)
            clickListener.setHighlighted(this, highlighted);
    }

    @Override
    public final int getSelectionIndex(int i) {
        // Returns the cached screen x of row i, computing it on first use.
        return pointCache.getPoint(i).x;
    }

    @Override
    public final int getHighlightIndex(int i) {
        // Returns the cached screen y of row i.
        return pointCache.getPoint(i).y;
    }

    @Override
    public final SpringModel getModel() {
        return model;
    }

    @Override
    public final DataModel getSelectionModel() {
        return selection;
    }

    @Override
    public final AxisModel getAxisModel() {
        return dataset;
    }

    @Override
    public final FilterModel getFilterModel() {
        return pointRenderer;
    }

    @Override
    public final DataSelectionModel getSortModel() {
        return tooltip;
    }

    @Override
    public final CursorModel getHoverModel() {
        return clickListener;
    }

    @Override
    public final Color getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public final boolean isLabelsVisible() {
        return displayLabels;
    }

    @Override
    public final boolean isPointsVisible() {
        return displayPoints;
    }

    @Override
    public final boolean isAntialiased() {
        return interactive;
    }

    @Override
    public final RangeModel getLayoutModel() {
        return range;
    }

    @Override
    public final double getMinX() {
        return minX;
    }

    @Override
    public final double getMaxX() {
        return maxX;
    }

    @Override
    public final double getMinY() {
        return minY;
    }

    @Override
    public final double getMaxY() {
        return maxY;
    }

    @Override
    public final RenderingSettings getRenderingHints() {
        return colorScheme;
    }

    @Override
    public final Font getFont() {
        return font;
    }

    @Override
    public final Point getPointLocation(int row) {
        return pointCache.getPoint(row);
    }

    @Override
    public final double getLabelSize(int row) {
        return pointCache.getNearestDistance(row);
    }

    /**
     * Neither this method nor setRange clears pointCache, so callers must clear it before
     * repainting with new bounds.
     */
    protected final void updateRange() {
        minX = range.getXMin();
        maxX = range.getXMax();
        minY = range.getYMin();
        maxY = range.getYMax();
    }

    protected final void setRange(double xMin, double xMax, double yMin, double yMax) {
        minX = xMin;
        maxX = xMax;
        minY = yMin;
        maxY = yMax;
    }

    final void loadSettings() {
        displayLabels = (Boolean)getSetting("displayLabels", Boolean.TRUE);
        displayPoints = (Boolean)getSetting("displayPoints", Boolean.FALSE);
        // Defaults apply when neither key is present; stored values must be a Boolean or a
        // ColorModel, or the casts fail.
        backgroundColor = ((ColorModel)getSetting("backgroundColor", new RGBColorModel(0, 37, 74))).getColor();
    }

    /**
     * Tries the bare key first, then the same key under the long prefixed name, then the default;
     * for displayPoints with neither key present this returns FALSE.
     */
    private Object getSetting(String key, Object defaultValue) {

        String key2 = "com.daltevex.GenericOScope.spring.AlternateSpringView." + key;

        if (settings.containsKey(key)) {
            return settings.getValue(key);
        } else if (settings.containsKey(key2)) {
            return settings.getValue(key2);
        } else {
            return defaultValue;
        }
    }
}
