package com.daltevex.application.info.scope.v3.slider;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.slider.plaf.BasicSliderViewUI;
import com.daltevex.application.info.scope.v3.slider.plaf.SliderViewUI;
import com.daltevex.application.info.scope.v3.slider.plaf.SynthSliderViewUI;
import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.bars.BarBuffer;
import com.daltevex.bars.BarBufferImpl;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;
import com.daltevex.color.GradientColorScale;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.data.type.LabeledNumber;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.slider.SliderModel;
import com.daltevex.slider.rangeslider.BaseRangeSlider;
import com.daltevex.timing.PostponingTimer;
import com.daltevex.timing.Postponable;
import com.daltevex.util.mouse.FadingLabel;
import com.daltevex.util.rendering.HintsModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Displays a map of the whole range of values. It displays density information
 * about the entire scope of values and thus provides overview. The minimum and
 * maximum values are shown on the range slider. The range is adjusted through
 * the top and bottom arrows.
 *
 */
public final class RangeSliderView extends BaseRangeSlider {
    /**
     * Bounding rectangle for bottom arrow.
     */
    private Rectangle bottomArrowBounds = new Rectangle();

    /**
     * Bounding rectangle for top arrow.
     */
    private Rectangle topArrowBounds = new Rectangle();

    /**
     * Bounding rectangle for track area between the two arrows.
     */
    Rectangle trackBounds = new Rectangle();

    /**
     * Spare rectangle, never assigned.
     */
    private Rectangle spareBounds = null;

    /**
     * Background color of arrows.
     */
    private ColorModel backgroundColor;

    /**
     * Color of arrows triangle.
     */
    private Color arrowColor;

    /**
     * Color of range without hover information.
     */
    ColorModel rangeColor;

    /**
     * Color of range within selection.
     */
    private Color visibleColor;

    /**
     * Displays the maximum value label.
     */
    FadingLabel maxLabel;

    /**
     * Displays the minimum value label.
     */
    FadingLabel minLabel;

    /**
     * Displays the top arrow position value.
     */
    FadingLabel topLabel;

    /**
     * Displays the bottom arrow position value.
     */
    FadingLabel bottomLabel;

    /**
     * Displays the value of the row under the cursor.
     */
    FadingLabel tooltipLabel;

    /**
     * Repaint rows that have been changed.
     */
    Set<Integer> dirtyRows;

    /**
     * Indicates if the view is pending to be repainted entirely.
     */
    boolean repaintPending = false;

    /**
     * Indicates if the range (scope) is about to be moved using the slider.
     */
    boolean dragging = false;

    /**
     * Order in which rows are painted
     */
    private final DataSelectionModel rowOrder;

    /**
     * Display only those rows that are passed through a filter
     */
    final FilterModel rowFilter;

    /**
     * Row selection
     */
    private final DataModel rowSelection;

    /**
     * Model for row styles
     */
    final AxisModel rowStyle;

    /**
     * Range slider model
     */
    ScopeSliderData rangeModel;

    /**
     * Cursor indicating the hovered row
     */
    final CursorModel cursor;

    /**
     * Value formatter for numeric labels
     */
    final Format formatter;

    /**
     * Color preferences
     */
    private final PreferenceStore preferences;

    /**
     * Maps rows to histograms.
     */
    private Histogram[] rowOwners;

    /**
     * Counts pixels for visible rows.
     */
    private Histogram visibleSeries;

    /**
     * Counts pixels for filtered-out rows.
     */
    private Histogram filteredSeries;

    /**
     * Counts pixels for selected rows.
     */
    private Histogram selectedSeries;

    /**
     * Counts pixels for accented rows.
     */
    private Histogram paintedSeries;

    /**
     * Represents range of colors for gradient of visible histogram.
     */
    private ColorScale visibleGradient;

    /**
     * Represents range of colors for gradient of filtered histogram.
     */
    private ColorScale filteredGradient;

    /**
     * Buffer for bars.
     */
    BarBuffer buffer;

    Postponable hoverTask = null;
    Postponable dragTask = null;
    private int orientation;

    /**
     * Draw lower limit
     */
    private boolean showLowerLimit = false;

    /**
     * Draw upper limit
     */
    private boolean showUpperLimit = false;

    /**
     * Lower limit of columnModel.
     */
    private double lowerLimitValue;

    /**
     * Upper limit of columnModel.
     */
    private double upperLimitValue;

    /**
     * Single-shot timers of 400 ms.
     */
    Timer lowerPopupTimer;

    Timer upperPopupTimer;

    /**
     * Stroke for highlighting the hovering row.
     */
    private static final BasicStroke CURSOR_STROKE = new BasicStroke(3.0f);

    /**
     * Stroke for highlighting selected rows.
     */
    private static final BasicStroke SELECTED_STROKE
            = new BasicStroke(2.0f);

    /**
     * Hints for anti-aliasing and such.
     */
    final HintsModel hintsModel;

    private Thread hoverThread;
    private Thread dragThread;
    private Component owner;

    /**
     * Creates a new range slider.
     *
     * @param owner           component repainted in place of this one, may be null
     * @param rangeModel      data model
     * @param orientation     ignored, the slider is always vertical
     * @param rowStyle        style
     * @param rowSelection    row selection
     * @param rowFilter       row filter
     * @param rowOrder        order of the rows
     * @param cursorModel     cursor
     * @param formatter       formatter
     * @param preferences     preferences
     * @param hintsModel      rendering hints
     */
    public RangeSliderView(Component owner, ScopeSliderData rangeModel, int orientation,
                           AxisModel rowStyle, DataModel rowSelection, FilterModel rowFilter,
                           DataSelectionModel rowOrder, CursorModel cursorModel,
                           Format formatter, PreferenceStore preferences, HintsModel hintsModel) {
        this.owner = owner;
        this.rangeModel = rangeModel;
        this.orientation = SwingConstants.VERTICAL;
        this.rowStyle = rowStyle;
        this.rowOrder = rowOrder;
        this.rowFilter = rowFilter;
        this.rowSelection = rowSelection;
        this.cursor = cursorModel;
        this.formatter = formatter != null ? formatter : NumberFormat.getInstance();
        this.hintsModel = hintsModel;
        dirtyRows = new HashSet();
        setOpaque(true);
        setDoubleBuffered(false);

        // Prepare hover formatter
        if (null == formatter) {
            // The field above already falls back to the same default, so this only updates the
            // parameter.
            formatter = NumberFormat.getInstance();
        }

        this.preferences = preferences;

        // Both popup timers fire once, 400 ms after the last restart. Coalescing merges events
        // that pile up while the event queue is busy.
        lowerPopupTimer = new Timer(400, new SliderTimerListener(this));
        lowerPopupTimer.setRepeats(false);
        lowerPopupTimer.setCoalesce(true);

        upperPopupTimer = new Timer(400, new SliderUpdateListener(this));
        upperPopupTimer.setRepeats(false);
        upperPopupTimer.setCoalesce(true);

        cursorModel.addListener(new SliderHideListener(this));


        // Get lower and upper limit
        if (rangeModel.getValues() != null) {
            // The lower limit line is drawn at the mean of the values, and the upper limit line at
            // their median.
            lowerLimitValue = AppUtils.meanValue(rangeModel.getValues());
            upperLimitValue = AppUtils.computeMedian(rangeModel.getValues());
        }


        // Load colors from preferences
        loadColors(preferences);
        preferences.addListener(new SliderModelListener(this, preferences));

        // Lay out arrows and track
        layoutArrows();
        layoutTrack();

        // Start the delay mechanism
        if (rowStyle != null) {
            // Hover work is postponed by 300 ms, while drag flushing waits only 20 ms so that
            // dragging stays responsive.
            hoverTask = new PostponingTimer(300, new SliderCallbackListener(this));
            hoverThread = new Thread(hoverTask);
            hoverThread.setDaemon(true);
            hoverThread.start();

            dragTask = new PostponingTimer(20, new SliderFlushListener(this, rangeModel));
            dragThread = new Thread(dragTask);
            dragThread.setDaemon(true);
            dragThread.start();
        }

        addMouseListener(new SliderHoverListener(this, rowSelection, cursorModel));
        addMouseMotionListener(new SliderMotionListener(this, rowSelection, cursorModel));
        rangeModel.addListener(new SliderRepaintListener2(this));
        addComponentListener(new SliderResizeListener(this));
        // rowStyle may be null, as the code above allows.
        if (rowStyle != null) {
            rowStyle.addListener(new SliderItemListener(this));
        }
        cursorModel.addListener(new SliderRepaintListener(this));
        updateUI();
    }

    /**
     * Notification from the <code>UIManager</code> that the L&F has changed. Replaces the current UI object with the latest version from the
     * <code>UIFactory</code>.
     */
    @Override
    public final void updateUI() {
        // A UI class registered with the UIManager under SliderViewUI takes precedence. Otherwise
        // the Synth or Basic UI is chosen to match the current look and feel.
        if (UIManager.get(getUIClassID()) != null) {
            setUI((SliderViewUI) UIManager.getUI(this));
        } else {
            if (AppUtils.isSynthLookAndFeel()) {
                setUI(new SynthSliderViewUI());
            } else {
                setUI(new BasicSliderViewUI());
            }
        }
    }

    @Override
    public final String getUIClassID() {
        return "SliderViewUI";
    }

    @Override
    public final SliderModel getModel() {
        return rangeModel;
    }

    /**
     * Prints the component.
     *
     * @param graphics Graphics context
     */
    @Override
    protected final void printComponent(Graphics graphics) {
        super.printComponent(graphics);
        paintContents(graphics, true);
    }

    /**
     * Paints the component.
     *
     * @param graphics Graphics context
     */
    @Override
    protected final void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        paintContents(graphics, false);
    }

    /**
     * Paints the contents - bars, rows and arrows - but not the background.
     *
     * @param graphics   Graphics context
     * @param fromScreen rebuilds the buffers at the current size before drawing them
     */
    private void paintContents(Graphics graphics, boolean fromScreen) {
        Graphics2D g2 = (Graphics2D) graphics;
        RenderingHints hints = hintsModel.getHints();
        g2.setRenderingHints(hints);

        // Set bounding rectangles
        layoutArrows();
        layoutTrack();

        if (fromScreen) {
            // Rebuild the buffers at the current size
            createBuffers(getWidth(), getHeight());
            graphics.drawImage(buffer.getImage(), 0, 0, this);
        } else {
            if (buffer != null) {
                // On screen, the buffer image is stretched to the component size, so a
                // one-pixel-wide buffer fills the full width.
                graphics.drawImage(buffer.getImage(), 0, 0, getWidth(), getHeight(),
                        this);
            }
        }

        /*
         * Paint rows - part one of range slider: paint all rows - except
         * selected rows on top again, those are painted last.
         */
        Object oldAntiAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Selected rows are painted later
        List selectedRows = new ArrayList();

        // Paint all underlying rows that are not filtered
        for (int i = rowOrder.size() - 1; i >= 0; i--) {
            int row = rowOrder.getRow(i);

            // Row is selected, paint later
            if (rowSelection.isSelected(row)) {
                DoubleColumn values = rangeModel.getValues();
                if (values != null && (values.isValid(row)
                        && !Double.isNaN(values.getValue(row)))) {
                    selectedRows.add(row);
                }
            } else if (rowFilter.isPassing(row)
                    && rowStyle.isCustom(row)) {
                // Get data values for that row
                DoubleColumn values = rangeModel.getValues();
                if (values != null && values.isValid(row)
                        && !Double.isNaN(values.getValue(row))) {
                    graphics.setColor(rowStyle.getColorModel(row).getColor());
                    int y = rowToPixel(row);
                    graphics.drawLine(0, y, getWidth(), y);
                }
            }
        }

        // Paint selected rows after that for accentuation
        g2.setStroke(SELECTED_STROKE);
        for (Iterator iterator = selectedRows.iterator(); iterator.hasNext(); ) {
            int row = (Integer) iterator.next();
            graphics.setColor(rowStyle.getColorModel(row).getColor());
            int y = rowToPixel(row);
            graphics.drawLine(0, y, getWidth(), y);
        }


        // Paint lower limit
        if (rangeModel.getValues() != null) {
            if (showLowerLimit) {
                graphics.setColor(new Color(200, 200, 200));
                graphics.drawLine(0, valueToPixel(lowerLimitValue), getWidth(),
                        valueToPixel(lowerLimitValue));
            }

            // Paint upper limit
            if (showUpperLimit) {
                graphics.setColor(new Color(200, 200, 200));
                graphics.drawLine(0, valueToPixel(upperLimitValue), getWidth(),
                        valueToPixel(upperLimitValue));
            }
        }

        // Paint row indicator
        if (rangeModel.getValues() != null && cursor != null
                && cursor.isActive()) {
            int row = cursor.getRow();
            if (row >= 0) {
                DoubleColumn values = rangeModel.getValues();
                if (values.isValid(row)
                        && !Double.isNaN(values.getValue(row))) {
                    graphics.setColor(rowStyle.getColorModel(row).brighter().getColor());
                    int pixel = rowToPixel(row);
                    // The previous stroke is saved and restored, so the thicker cursor stroke
                    // affects only this single line.
                    Stroke oldStroke = g2.getStroke();
                    g2.setStroke(CURSOR_STROKE);
                    graphics.drawLine(0, pixel, getWidth(), pixel);
                    g2.setStroke(oldStroke);
                }
            }
        }

        if (orientation == SwingConstants.VERTICAL) {
            // Draw top arrow background
            AppUtils.drawFilledBevel(topArrowBounds.x,
                    topArrowBounds.y,
                    topArrowBounds.width,
                    topArrowBounds.height, true, graphics,
                    backgroundColor.getColor());

            // Draw top arrow
            graphics.setColor(arrowColor);
            graphics.drawLine(topArrowBounds.x + 2, topArrowBounds.y + 3,
                    topArrowBounds.x + topArrowBounds.width / 2,
                    topArrowBounds.y + topArrowBounds.height - 5);
            graphics.drawLine(topArrowBounds.x + 2, topArrowBounds.y + 4,
                    topArrowBounds.x + topArrowBounds.width / 2,
                    topArrowBounds.y + topArrowBounds.height - 4);

            graphics.drawLine(topArrowBounds.x + topArrowBounds.width / 2,
                    topArrowBounds.y + topArrowBounds.height - 5, topArrowBounds.x
                            + topArrowBounds.width - 3, topArrowBounds.y + 3);
            graphics.drawLine(topArrowBounds.x + topArrowBounds.width / 2,
                    topArrowBounds.y + topArrowBounds.height - 4, topArrowBounds.x
                            + topArrowBounds.width - 3, topArrowBounds.y + 4);
        } else {
            // Draw top arrow background
            AppUtils.drawFilledBevel(topArrowBounds.x,
                    topArrowBounds.y,
                    topArrowBounds.width,
                    topArrowBounds.height, true, graphics,
                    backgroundColor.getColor());
            graphics.setColor(backgroundColor.getColor());
            graphics.fillRect(topArrowBounds.x + 1,
                    topArrowBounds.y + 1,
                    topArrowBounds.width - 3,
                    topArrowBounds.height - 3);
            graphics.setColor(arrowColor);

            // Draw top arrow
            graphics.drawLine(topArrowBounds.x + topArrowBounds.width - 4, topArrowBounds.y + 2,
                    topArrowBounds.x + 4, topArrowBounds.y + topArrowBounds.height / 2);
            graphics.drawLine(topArrowBounds.x + 4, topArrowBounds.y + topArrowBounds.height / 2,
                    topArrowBounds.x + topArrowBounds.width - 4, topArrowBounds.y + topArrowBounds.height - 3);

            graphics.drawLine(topArrowBounds.x + topArrowBounds.width - 5, topArrowBounds.y + 2,
                    topArrowBounds.x + 3, topArrowBounds.y + topArrowBounds.height / 2);
            graphics.drawLine(topArrowBounds.x + 3, topArrowBounds.y + topArrowBounds.height / 2,
                    topArrowBounds.x + topArrowBounds.width - 5, topArrowBounds.y + topArrowBounds.height - 3);
        }

        if (orientation == SwingConstants.VERTICAL) {
            // Draw bottom arrow background
            AppUtils.drawFilledBevel(bottomArrowBounds.x,
                    bottomArrowBounds.y,
                    bottomArrowBounds.width,
                    bottomArrowBounds.height, true, graphics,
                    backgroundColor.getColor());

            // Draw bottom arrow
            graphics.setColor(arrowColor);
            graphics.drawLine(bottomArrowBounds.x + 2, bottomArrowBounds.y
                    + bottomArrowBounds.height - 4, bottomArrowBounds.x
                    + bottomArrowBounds.width / 2, bottomArrowBounds.y + 4);
            graphics.drawLine(bottomArrowBounds.x + 2, bottomArrowBounds.y
                    + bottomArrowBounds.height - 5, bottomArrowBounds.x
                    + bottomArrowBounds.width / 2, bottomArrowBounds.y + 3);
            graphics.drawLine(bottomArrowBounds.x + bottomArrowBounds.width / 2,
                    bottomArrowBounds.y + 4, bottomArrowBounds.x + bottomArrowBounds.width - 3,
                    bottomArrowBounds.y + bottomArrowBounds.height - 4);
            graphics.drawLine(bottomArrowBounds.x + bottomArrowBounds.width / 2,
                    bottomArrowBounds.y + 3, bottomArrowBounds.x + bottomArrowBounds.width - 3,
                    bottomArrowBounds.y + bottomArrowBounds.height - 5);

        } else {
            // Draw bottom arrow background
            AppUtils.drawFilledBevel(bottomArrowBounds.x,
                    bottomArrowBounds.y,
                    bottomArrowBounds.width,
                    bottomArrowBounds.height, true, graphics,
                    backgroundColor.getColor());

            // Draw bottom arrow
            graphics.setColor(arrowColor);
            graphics.drawLine(bottomArrowBounds.x + 3, bottomArrowBounds.y + 2,
                    bottomArrowBounds.x + bottomArrowBounds.width - 5,
                    bottomArrowBounds.y + bottomArrowBounds.height / 2);
            graphics.drawLine(bottomArrowBounds.x + bottomArrowBounds.width - 5, bottomArrowBounds.y +
                    bottomArrowBounds.height / 2, bottomArrowBounds.x + 3,
                    bottomArrowBounds.y + bottomArrowBounds.height - 3);

            graphics.drawLine(bottomArrowBounds.x + 4, bottomArrowBounds.y + 2,
                    bottomArrowBounds.x + bottomArrowBounds.width - 4,
                    bottomArrowBounds.y + bottomArrowBounds.height / 2);
            graphics.drawLine(bottomArrowBounds.x + bottomArrowBounds.width - 4, bottomArrowBounds.y +
                    bottomArrowBounds.height / 2, bottomArrowBounds.x + 4,
                    bottomArrowBounds.y + bottomArrowBounds.height - 3);
        }
        // Restores the antialiasing hint that was switched on before the rows were drawn.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAliasing);
    }

    public final void paintBackground(Graphics grphcs) {
        // Draw background
        grphcs.setColor(rangeColor.getColor());
        grphcs.fillRect(0, 0, getWidth(), getHeight());

        // Draw edges
        grphcs.setColor(AppUtils.scaleColor(rangeColor.getColor(), .95));
        grphcs.drawLine(0, 0, 0, getHeight() - 1);
        grphcs.setColor(AppUtils.brightenColor(rangeColor.getColor(), .95));
        grphcs.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);

    }

    public final void paintVisibleArea(Graphics g) {
        // Mark visible area with shaded region
        if (orientation == SwingConstants.VERTICAL) {
            g.setColor(visibleColor);
            g.fillRect(trackBounds.x + 1, trackBounds.y, trackBounds.width - 3, trackBounds.height);
            g.setColor(AppUtils.brightenColor(visibleColor, .95));
            g.drawLine(trackBounds.x, trackBounds.y, trackBounds.x, trackBounds.y
                    + trackBounds.height - 1);
            g.setColor(AppUtils.scaleColor(visibleColor, .95));
            g.drawLine(trackBounds.x + trackBounds.width - 1, trackBounds.y,
                    trackBounds.x + trackBounds.width - 1, trackBounds.y
                            + trackBounds.height - 1);
        } else {
            g.setColor(visibleColor);
            g.fillRect(trackBounds.x, trackBounds.y + 1, trackBounds.width, trackBounds.height - 3);
            g.setColor(AppUtils.brightenColor(visibleColor, .95));
            g.drawLine(trackBounds.x, trackBounds.y, trackBounds.x
                    + trackBounds.width - 1, trackBounds.y);
            g.setColor(AppUtils.scaleColor(visibleColor, .95));
            g.drawLine(trackBounds.x, trackBounds.y + trackBounds.height - 1,
                    trackBounds.x + trackBounds.width - 1, trackBounds.y
                            + trackBounds.height - 1);
        }
    }

    @Override
    public final void repaint() {
        // Repaint requests are forwarded to the owner when one is set, so this component never
        // repaints on its own in that case.
        if (owner != null) {
            owner.repaint();
        } else {
            super.repaint();
        }
    }

    /**
     * Rebuilds all pixels in the buffer from the histogram counts of each pixel.
     */
    final synchronized void rebuildBars() {
        // Locks dirtyRows and this object so that a rebuild does not interleave with updates
        // coming from the postponing timer threads.
        synchronized (dirtyRows) {
            dirtyRows.clear();

            if (buffer != null) {
                // Pixels covered by selected or accented rows are skipped
                for (int y = 0; y < getHeight(); y++) {
                    // Pixels with a selected or accented row keep their previous bar value. Those
                    // rows are drawn as lines on top in paintContents.
                    boolean isSelected = selectedSeries.getCount(y) > 0;
                    boolean isPainted = paintedSeries.getCount(y) > 0;
                    if (isSelected || isPainted) {
                        continue;
                    }

                    // Visible rows take precedence over filtered rows
                    if (visibleSeries.getCount(y) > 0) {
                        int maxCount = visibleSeries.getMax();
                        // Scales the count into the gradient indices 1 through size-1, leaving 0
                        // for empty pixels. For example, with a 16-colour scale, a count of 3 and
                        // a maximum of 6 gives 3*14/6+1 = 8. Integer arithmetic truncates, and the
                        // maximum is at least the count, so the divisor is never zero here.
                        buffer.setBarValue(0, buffer.getBarCount() - 1, y,
                                visibleSeries.getCount(y)
                                        * (buffer.getColorScale().size() - 2)
                                        / maxCount + 1);
                    } else if (filteredSeries.getCount(y) > 0) {
                        int maxCount = filteredSeries.getMax();
                        // Unlike the visible branch, this passes a colour model from the 3-step
                        // filtered gradient. With 3 steps, every nonzero count maps to index 1 or
                        // 2.
                        buffer.setBarValue(0, buffer.getBarCount() - 1, y,
                                filteredGradient.getModel(filteredSeries.getCount(y)
                                        * (filteredGradient.size() - 2) / maxCount + 1));
                    }
                }
                buffer.flush();
            }
        }
    }

    /**
     * Redraws the bar of a single row in the buffer.
     */
    synchronized void redrawRow(int row) {
        if (buffer == null) {
            return;
        }
        DoubleColumn column = rangeModel.getValues();
        if (column != null && (column.isValid(row)
                && !Double.isNaN(column.getValue(row)))) {
            // Read off histogram value from y model
            int y = rowToPixel(row);
            if (y >= 0 && y < getHeight()) {
                boolean isSelected = selectedSeries.getCount(y) > 0;
                boolean isPainted = paintedSeries.getCount(y) > 0;
                if (isSelected || isPainted) {
                    return;
                }

                // Visible rows take precedence over filtered rows
                if (visibleSeries.getCount(y) > 0) {
                    int maxCount = visibleSeries.getMax();
                    buffer.setBarValue(0, buffer.getBarCount() - 1, y,
                            visibleSeries.getCount(y)
                                    * (buffer.getColorScale().size() - 2)
                                    / maxCount + 1);
                } else if (filteredSeries.getCount(y) > 0) {
                    int maxCount = filteredSeries.getMax();
                    buffer.setBarValue(0, buffer.getBarCount() - 1, y,
                            filteredGradient.getModel(filteredSeries.getCount(y)
                                    * (filteredGradient.size() - 2) / maxCount + 1));
                }
            }
        }
    }

    /**
     * Layout the up and down arrows.
     */
    public final void layoutArrows() {
        if (orientation == SwingConstants.VERTICAL) {
            // A limit span of zero or less means there is no range to follow, so both arrows are
            // pinned to the ends of the component.
            if (rangeModel.getLimitSpan() > 0) {
                int side = getWidth();

                // Arrows follow the selected range
                int bottom = side + valueToOffset(rangeModel.getRangeMin()) + 1;
                int top = valueToOffset(rangeModel.getRangeMax());

                topArrowBounds.setBounds(0, top, getWidth(), side);
                bottomArrowBounds.setBounds(0, bottom, getWidth(), side);
            } else {
                int side = getWidth();

                // Arrows at both ends
                int bottom = getHeight() - side + 1;
                topArrowBounds.setBounds(0, 0, getWidth(), side);
                bottomArrowBounds.setBounds(0, bottom, getWidth(), side);
            }
        } else {
            if (rangeModel.getLimitSpan() > 0) {
                int side = getHeight();

                // Arrows follow the selected range
                int left = valueToOffset(rangeModel.getRangeMin());
                int right = getHeight() + valueToOffset(rangeModel.getRangeMax()) + 1;

                topArrowBounds.setBounds(right, 0, side, getHeight());
                bottomArrowBounds.setBounds(left, 0, side, getHeight());
            } else {
                int side = getHeight();

                // Arrows at both ends
                int right = getWidth() - side + 1;
                topArrowBounds.setBounds(right, 0, side, getHeight());
                bottomArrowBounds.setBounds(0, 0, side, getHeight());
            }
        }
    }

    /**
     * Position labels next to the slider. Rearranges the maximum, minimum,
     * top arrow and bottom arrow value labels.
     */
    final void positionLabels() {
        if (isShowing()) {
            // Find component's location within screen coordinates
            Point parent = getLocationOnScreen();

            // Maximum value label
            if (maxLabel != null) {
                // If a scale is present, label values are transformed through it before
                // formatting. Otherwise the raw model values are shown.
                double value = rangeModel.getScale() == null
                        ? rangeModel.getMax() : rangeModel.getScale().transform(rangeModel.getMax());
                maxLabel.setText(formatter.format(value));
                Point location = AppUtils.convertScreenLocationToParent(maxLabel.getParent(),
                        parent.x + getWidth(), parent.y);
                maxLabel.setLocation(location);
                maxLabel.setSize(maxLabel.getPreferredSize());
            }

            // Minimum value label
            if (minLabel != null) {

                double value = rangeModel.getScale() == null ? rangeModel.getMin()
                        : rangeModel.getScale().transform(rangeModel.getMin());
                minLabel.setText(formatter.format(value));
                Dimension dimension = minLabel.getPreferredSize();
                // The min label is aligned to the bottom edge of the component, using the label's
                // own preferred height.
                Point location = AppUtils.convertScreenLocationToParent(minLabel.getParent(),
                        parent.x + getWidth(), parent.y
                                + getHeight() - dimension.height);
                minLabel.setLocation(location);
                minLabel.setSize(dimension);
            }

            // Top handler value label
            if (topLabel != null) {
                double value = rangeModel.getScale() == null
                        ? rangeModel.getRangeMax() :
                        rangeModel.getScale().transform(rangeModel.getRangeMax());
                topLabel.setText(formatter.format(value));
                Dimension size = topLabel.getPreferredSize();
                Point location = AppUtils.convertScreenLocationToParent(topLabel.getParent(),
                        parent.x + getWidth(), parent.y
                                + topArrowBounds.y);
                topLabel.setLocation(location);
                topLabel.setSize(size);
            }

            // Bottom arrow value label
            if (bottomLabel != null) {
                double value = rangeModel.getScale() == null ? rangeModel
                        .getRangeMin() : rangeModel.getScale().transform(
                        rangeModel.getRangeMin());
                bottomLabel.setText(formatter.format(value));
                Dimension dimension = bottomLabel.getPreferredSize();
                // The bottom label is aligned to the bottom edge of the bottom arrow.
                Point parent1 = AppUtils.convertScreenLocationToParent(
                        bottomLabel.getParent(), parent.x + getWidth(),
                        parent.y + bottomArrowBounds.y
                                + bottomArrowBounds.height - dimension.height);
                bottomLabel.setLocation(parent1);
                bottomLabel.setSize(dimension);
            }
        }
    }

    /**
     * Creates the value labels when missing, positions them and shows them.
     */
    void showLabels() {
        JLayeredPane pane = AppUtils.findLayeredPane(this);
        // Each label is created once and added to the popup layer. Later calls only reposition it
        // and show it again.
        if (maxLabel == null) {
            maxLabel = new FadingLabel(formatter.format(rangeModel.getMax()), hintsModel);
            pane.add(maxLabel, JLayeredPane.POPUP_LAYER, 0);
        }
        if (minLabel == null) {
            minLabel = new FadingLabel(formatter.format(rangeModel.getMin()), hintsModel);
            pane.add(minLabel, JLayeredPane.POPUP_LAYER, 0);
        }
        if (topLabel == null) {
            topLabel = new FadingLabel(formatter.format(rangeModel.getRangeMax()), hintsModel);
            pane.add(topLabel, JLayeredPane.POPUP_LAYER, 0);
        }
        if (bottomLabel == null) {
            bottomLabel = new FadingLabel(formatter.format(rangeModel.getRangeMin()), hintsModel);
            pane.add(bottomLabel, JLayeredPane.POPUP_LAYER, 0);
        }
        positionLabels();
        maxLabel.setVisible(true);
        minLabel.setVisible(true);
        topLabel.setVisible(true);
        bottomLabel.setVisible(true);
    }

    /**
     * Shows the value of the row under the cursor, or hides it when there is none.
     */
    void showTooltip() {
        if (formatter != null && isShowing() && cursor.isEnabled() && cursor.isActive()) {
            if (tooltipLabel == null) {
                tooltipLabel = new FadingLabel("", hintsModel);
                JLayeredPane pane = AppUtils.findLayeredPane(this);
                pane.add(tooltipLabel, JLayeredPane.POPUP_LAYER, 0);
            }
            positionTooltip();
            tooltipLabel.setVisible(true);
        } else {
            if (tooltipLabel != null) {
                tooltipLabel.setVisible(false);
            }
        }
    }

    /**
     * Updates the text and colors of the tooltip and places it above or below the cursor row.
     */
    private void positionTooltip() {
        if (tooltipLabel != null && formatter != null && isShowing() && cursor.isEnabled() && cursor.isActive()) {
            int row = cursor.getRow();
            Object value = rangeModel.getBins().get(row);
            String text;
            // A LabeledNumber holding a null value is shown through toString rather than through the
            // formatter.
            if (formatter != null && value != null) {
                if (value instanceof LabeledNumber) {
                    if (((LabeledNumber) value).getValue() != null) {
                        text = formatter.format(value);
                    } else {
                        text = value.toString();
                    }
                } else {
                    text = formatter.format(value);
                }
            } else if (value != null) {
                if (value instanceof Number) {
                    text = NumberFormat.getInstance().format(value);
                } else {
                    text = value.toString();
                }
            } else {
                text = null;
            }
            tooltipLabel.setText(text);
            Color color = rowStyle.getColor(row);
            tooltipLabel.setForeground(color.brighter());
            tooltipLabel.setBackground(rangeColor.getColor());
            tooltipLabel.setSize(tooltipLabel.getPreferredSize());
            Point parent = getLocationOnScreen();

            // Above the row in the lower half, below it in the upper half
            int y = rowToPixel(cursor.getRow());
            // In the lower half of the component the tooltip goes above the row, and otherwise it
            // goes below, keeping it inside the component's span. The gap is 8 pixels.
            if (y > getHeight() / 2) {
                y -= 8 + tooltipLabel.getPreferredSize().height;
            } else {
                y += 8;
            }
            Point location = AppUtils.convertScreenLocationToParent(tooltipLabel.getParent(),
                    parent.x + getWidth() / 2, parent.y + y);
            tooltipLabel.setLocation(location);
        }
    }

    /**
     * Finds the passing row whose pixel is closest to the given position.
     *
     * @return row index, or -1 if there is none
     */
    int getNearestRow(int x, int y) {
        int minDistance = Integer.MAX_VALUE;
        // Returns -1 when no row passes the filter with a valid, non-NaN value.
        int nearest = -1;
        // Scans every row in a linear pass. On ties the lowest row index wins, because only a
        // strictly smaller distance replaces the current best.
        for (int row = 0; row < rangeModel.size(); row++) {
            DoubleColumn values;
            int distance;
            if (rowFilter.isPassing(row) && (values = rangeModel.getValues()) != null && values.isValid(row)
                    && !Double.isNaN(values.getValue(row))
                    && (distance = Math.abs(y - rowToPixel(row))) < minDistance) {
                minDistance = distance;
                nearest = row;
            }
        }
        return nearest;
    }

    Rectangle getHighlightBounds() {
        return null;
    }

    /**
     * Recreates the buffers for the current height, or drops them when there is nothing to show.
     */
    void rebuildBuffers() {
        if (rowStyle != null && getWidth() > 0 && getHeight() > 0) {
            // The buffers are one pixel wide, since each bar is a horizontal band that is
            // stretched when drawn.
            createBuffers(1, getHeight());
        } else {
            // With no row style, or a zero width or height, there is nothing to draw, so the
            // buffer is dropped.
            buffer = null;
        }
    }

    private int rowToPixel(int row) {
        double value = rangeModel.getValues().getValue(row);
        return valueToPixel(value);
    }

    private int valueToPixel(double value) {
        // Maps a value to a y pixel with larger values higher up, measured up from the bottom
        // arrow. The min lands at getHeight() - getWidth() - 2. For example, with height 200,
        // width 11, arrow height 11, min 0 and max 10, the value 0 maps to 187 and the value 10
        // maps to 187 - 183 = 4. If max equals min, the division gives an infinite or NaN scale.
        return getHeight() - getWidth() - 2 - (int) ((value - rangeModel.getMin()) * ((getHeight() - 2
                * topArrowBounds.height - 3) / (rangeModel.getMax() - rangeModel.getMin())));
    }

    /**
     * Limits the dimension of the entire range slider.
     *
     * @return minimum size of component
     */
    @Override
    public final Dimension getMinimumSize() {
        if (orientation == SwingConstants.VERTICAL) {
            // The minimum size holds exactly two 11-pixel arrows stacked along the slider's axis.
            return new Dimension(11, 22);
        }
        return new Dimension(22, 11);
    }

    /**
     * Layout the track between the two arrows.
     */
    public final void layoutTrack() {
        if (orientation == SwingConstants.VERTICAL) {
            // In the vertical layout the track fills the gap between the bottom of the top arrow
            // and the top of the bottom arrow.
            trackBounds.setBounds(topArrowBounds.x,
                    topArrowBounds.y + topArrowBounds.height,
                    bottomArrowBounds.x + bottomArrowBounds.width,
                    bottomArrowBounds.y - topArrowBounds.y -
                            topArrowBounds.height);
        } else {
            trackBounds.setBounds(bottomArrowBounds.x + bottomArrowBounds.width,
                    bottomArrowBounds.y,
                    topArrowBounds.x - bottomArrowBounds.x - bottomArrowBounds.width,
                    topArrowBounds.y + topArrowBounds.height);
        }
    }

    private int valueToOffset(double value) {
        if (orientation == SwingConstants.VERTICAL) {
            // Compute offset from value
            return (int) Math.round((getHeight() - 2 * getWidth() - 1)
                    * ((rangeModel.getMax() - rangeModel.getMin())
                    - (value - rangeModel.getMin())) /
                    (rangeModel.getMax() - rangeModel.getMin()));
        } else {
            // Compute offset from value
            return (int) Math.round((getWidth() - 2 * getHeight() - 1)
                    * ((value - rangeModel.getMin())) / (rangeModel.getMax() -
                    rangeModel.getMin()));
        }
    }

    /**
     * Creates the histogram data structure.
     */
    private synchronized void rebuildSeries() {
        // Clear counters
        visibleSeries.clear();
        selectedSeries.clear();
        filteredSeries.clear();
        paintedSeries.clear();
        for (int i = 0; i < rangeModel.size(); i++) {
            rowOwners[i] = null;
        }

        // Count each row for filtered, accented, visible and selected rows
        DoubleColumn values = rangeModel.getValues();
        if (null != values) {
            for (int i = 0; i < rangeModel.size(); i++) {
                // Rows that fail the filter are counted first. Each later loop only takes passing
                // rows, so the three groups of rows do not overlap.
                if (!rowFilter.isPassing(i)
                        && values.isValid(i)) {
                    assignRow(filteredSeries, i);
                }
            }
            // Visits rows in paint order, from last to first, which matches the order
            // paintContents draws the rows.
            for (int row = rowOrder.size() - 1; row >= 0; row--) {
                int i = rowOrder.getRow(row);
                if (rowFilter.isPassing(i)
                        && !rowSelection.isSelected(i)
                        && values.isValid(i)) {
                    if (rowStyle.isCustom(i)) {
                        assignRow(paintedSeries, i);
                    } else {
                        assignRow(visibleSeries, i);
                    }
                }
            }
            for (int i = 0; i < rangeModel.size(); i++) {
                // Selected rows are counted only if they pass the filter. A selected row that
                // fails the filter stays in the filtered histogram.
                if (rowSelection.isSelected(i)
                        && rowFilter.isPassing(i)
                        && values.isValid(i)) {
                    assignRow(selectedSeries, i);
                }
            }
        }
    }

    /**
     * Updates row state and buffers.
     */
    final synchronized void updateRow(int row) {
        // Mirrors the classification in rebuildSeries so that a single changed row moves into the
        // same histogram a full rebuild would choose.
        if (!rowFilter.isPassing(row)) {
            assignRow(filteredSeries, row);
        } else if (rowFilter.isPassing(row) && !rowSelection.isSelected(row)) {
            if (rowStyle.isCustom(row)) {
                assignRow(paintedSeries, row);
            } else {
                assignRow(visibleSeries, row);
            }
        } else if (rowSelection.isSelected(row)
                && rowFilter.isPassing(row)) {
            assignRow(selectedSeries, row);
        }
    }

    /**
     * Associates row with a histogram and updates the histogram.
     *
     * @param series histogram
     * @param row    data row
     */
    private void assignRow(Histogram series, int row) {
        DoubleColumn values = rangeModel.getValues();
        if (values != null && values.isValid(row) && !Double.isNaN(values.getValue(row))) {
            // Before createBuffers has run there is no owner table, and the row is not counted at
            // all.
            if (rowOwners == null) {
                return;
            }
            // A row is counted in at most one histogram. The first assignment increments the row's
            // pixel, and a later change of owner moves that count from the old owner to the new
            // one. Assigning a row to the histogram it already belongs to does nothing, so
            // repeated updates never double count.
            if (rowOwners[row] == null) {
                // The pixel comes from the current height and value. If either has changed since
                // the row was counted, the decrement in the branch below lands on a different
                // pixel than the original increment.
                series.increment(rowToPixel(row));
                rowOwners[row] = series;
            } else if (rowOwners[row] != null && rowOwners[row] != series) {
                // The previous owner loses the count at the current pixel of this row.
                Histogram previous = rowOwners[row];

                int pixel = rowToPixel(row);

                previous.decrement(pixel);
                series.increment(pixel);

                rowOwners[row] = series;
            }
        }
    }

    /**
     * Loads all color preferences.
     *
     * @param preferences preferences
     */
    void loadColors(PreferenceStore preferences) {
        // Each colour falls back to a built-in RGB default when the preference store has no value
        // for it.
        backgroundColor = (ColorModel) preferences.getClassValueOrDefault(getClass(),
                "backgroundColor", new RGBColorModel(120, 150, 190));
        arrowColor = ((ColorModel) preferences.getClassValueOrDefault(getClass(),
                "arrowColor", new RGBColorModel(255, 255, 0))).getColor();
        rangeColor = (ColorModel) preferences.getClassValueOrDefault(getClass(),
                "rangeColor", new RGBColorModel(0, 37, 74));

        visibleColor = ((ColorModel) preferences.getClassValueOrDefault(getClass(),
                "visibleColor", new RGBColorModel(0, 37, 74))).getColor();
        // The component background follows the range colour, so setOpaque fills it with the same
        // colour that paintBackground uses.
        setBackground(rangeColor.getColor());
    }

    /**
     * Prepares the pixel counters and the bar buffer.
     *
     * @param width  width
     * @param height height
     */
    private synchronized void createBuffers(int width, int height) {
        // Initialize histograms
        visibleSeries = new Histogram(this, "visible", height);
        filteredSeries = new Histogram(this, "filtered", height);
        selectedSeries = new Histogram(this, "selected", height);
        paintedSeries = new Histogram(this, "painted", height);

        // Create color gradients based on preferences
        visibleGradient
                = new GradientColorScale(((ColorModel) preferences.getClassValueOrDefault(
                getClass(), "visibleColorStart", new RGBColorModel(0, 100, 176))).getColor(), (
                (ColorModel) preferences.getClassValueOrDefault(getClass(), "visibleColorEnd",
                        new RGBColorModel(0, 188, 228))).getColor(), 16);
        filteredGradient = new GradientColorScale(((ColorModel) preferences
                .getClassValueOrDefault(getClass(), "filteredColorStart", new RGBColorModel(
                        0, 55, 82))).getColor(), ((ColorModel) preferences.getClassValueOrDefault(
                getClass(), "filteredColorEnd", new RGBColorModel(0, 75, 112))).getColor(), 3);

        // Bar buffer painted with the visible gradient
        buffer = new BarBufferImpl(this, visibleGradient, width, height);

        // The owner table is sized to the current row count. Rows beyond that size would fall
        // outside the array, so the buffers must be recreated whenever the row count grows.
        rowOwners = new Histogram[rangeModel.size()];
        // The series must be counted before the bars are drawn, because rebuildBars reads the
        // histogram counts and maxima.
        rebuildSeries();
        rebuildBars();
    }

    /**
     * Return background color.
     */
    public final ColorModel getBackgroundColor() {
        return rangeColor;
    }

    /**
     * Shows or hides the lower limit.
     *
     * @param visible shows or hides the lower limit
     */
    public final void setShowLowerLimit(boolean visible) {
        // A repaint is requested only when the flag actually changes.
        if (showLowerLimit != visible) {
            showLowerLimit = visible;
            repaint();
        }
    }

    /**
     * Shows or hides the upper limit.
     *
     * @param visible shows or hides that upper limit
     */
    public final void setShowUpperLimit(boolean visible) {
        if (showUpperLimit != visible) {
            showUpperLimit = visible;
            repaint();
        }
    }

    @Override
    public final Rectangle getThumbBounds() {
        return topArrowBounds;
    }

    @Override
    public final Rectangle getTrackBounds() {
        return bottomArrowBounds;
    }

    @Override
    public final int getTrackLength() {
        return orientation;
    }

    @Override
    public final Rectangle getSpanBounds() {
        return trackBounds;
    }

    @Override
    public final int getThumbLength() {
        if (orientation == SwingConstants.VERTICAL) {
            // The usable length is the height minus the two square arrows, each of which is as
            // tall as the component is wide.
            return getHeight() - 2 * getWidth();
        } else {
            return getWidth() - 2 * getHeight();
        }
    }

    @Override
    public final Component getComponent() {
        return this;
    }

}
