/*
 * Draws a range slider with two thumbs, whose track also shows one line per data row, placed by
 * that row's value between the model's bounds. Each row goes into one of four per-pixel counters
 * (filtered, visible, painted, selected) according to the row filter, the selection and whether
 * its colour is custom. refreshBuffer turns those counts into gradient lines in a line buffer of
 * the panel's height, and painting stretches that buffer across the panel. Custom-coloured,
 * selected and highlighted rows, the marks and the thumbs are drawn directly on top on each paint.
 * Value labels and a row tooltip sit as popups in the layered pane. createBuffers must run before
 * the counters, the buffer or the layer table are used; most of these methods synchronize on the
 * panel.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.buffer.ImageLineBuffer;
import com.daltevex.buffer.LineBuffer;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;
import com.daltevex.color.GradientColorScale;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.data.matrix.series.ValueSeriesStatistics;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.slider.AbstractSlider;
import com.daltevex.slider.model.BoundedRange;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.Disposable;
import com.daltevex.util.swing.SwingHelper;
import com.daltevex.util.task.DelayedRunnable;
import com.daltevex.util.task.RepeatingTask;
import com.app.ui.util.AppUtils;
import com.daltevex.util.widget.PopupLabel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JLayeredPane;
import javax.swing.Timer;

/**
 * Keeps the thumb and bar rectangles in step with the model's range, and keeps the row counters in
 * step with the filter, selection and colour models through the listeners it registers.
 */
public final class RangeSliderPanel extends AbstractSlider implements Disposable {
    /**
     * Threads that run the two refreshers; they are created and started only when rowColors is
     * non-null, and dispose interrupts them.
     */
    private Thread slowThread;
    private Thread fastThread;
    /**
     * Cleared by refreshBuffer together with dirtyCount and bufferDirty; refreshBuffer also uses
     * this set as the lock for that work.
     */
    Set dirtyRows;

    private RangeSource model;

    /**
     * Rewritten in place by layoutThumbs on every paint; valueToY reads endThumb.height, so the
     * thumbs must be laid out before any row position is computed.
     */
    private Rectangle startThumb = new Rectangle();
    private Rectangle endThumb = new Rectangle();
    /**
     * The track between the two thumbs, derived from the thumb rectangles by updateBarBounds and
     * returned as the same object by getBarBounds.
     */
    Rectangle barBounds = new Rectangle();

    Rectangle dragBounds = null;

    private ColorModel backgroundColor;
    private Color arrowColor;
    private ColorModel rangeColor;
    private Color visibleColor;

    PopupLabel maxLabel;
    PopupLabel minLabel;
    PopupLabel lowerValueLabel;
    PopupLabel upperValueLabel;
    PopupLabel tooltipLabel;

    boolean needsRebuild = false;
    boolean needsLayout = false;

    private final Permutation rowOrder;

    private final RowFilter rowFilter;

    private final SelectionModel rowSelection;
    private final ColorScheme rowColors;
    private final ValueModel rowHighlight;
    private final Format valueFormat;
    private final PropertyStore preferences;
    private int dirtyCount = 0;

    private boolean bufferDirty = false;

    /**
     * One slot per row, holding the counter that row is currently counted in, or null when it is
     * in none; assignLayer uses it so that a row is never counted twice.
     */
    private RowCounter[] layers;

    /**
     * Each counter holds one count per pixel row of the panel, so a pixel row can be tested for
     * rows of each kind.
     */
    private RowCounter visibleLayer;
    private RowCounter filteredLayer;
    private RowCounter selectedLayer;
    private RowCounter paintedLayer;

    /**
     * The visible gradient has 16 colours and the filtered one has 3; both are rebuilt from the
     * preferences in createBuffers.
     */
    private ColorScale visibleGradient;
    private ColorScale filteredGradient;

    /**
     * Created by createBuffers; null until then, and again after resizeBuffer finds no size or no
     * row colours, or after dispose.
     */
    LineBuffer buffer;

    /**
     * Built with delays of 300 and 20 in the constructor, and only when rowColors is non-null;
     * dispose stops both.
     */
    RepeatingTask slowRefresher = null;
    RepeatingTask fastRefresher = null;

    // 2 selects the vertical layout
    private int orientation;

    /**
     * Lines are drawn at lowerMark and upperMark only while these flags are set, and only when the
     * model has rows.
     */
    private boolean showLowerMark = false;
    private boolean showUpperMark = false;
    private double lowerMark;
    private double upperMark;
    /**
     * Both timers fire once after 400 ms, and Swing coalesces repeated events while one is
     * pending.
     */
    Timer labelTimer;
    Timer tooltipTimer;

    private final RenderingHintsModel renderingHints;

    /**
     * Shared by all panels; used for the thicker line of the highlighted row.
     */
    private static final BasicStroke highlightStroke = new BasicStroke(3);

    /**
     * When non-null, repaint requests go to this component instead of the panel.
     */
    private Component owner;

    /**
     * The owner may be null, but the other listener models are used without a check. The order of
     * steps matters: colours must be loaded before painting, and the thumbs must be laid out
     * before the bar.
     */
    public RangeSliderPanel(Component owner, RangeSource model, int orientation, final ColorScheme rowColors, final SelectionModel rowSelection, final RowFilter rowFilter, final Permutation rowOrder, final ValueModel rowHighlight, final Format valueFormat, final PropertyStore preferences, final RenderingHintsModel renderingHints) {
        this.owner = owner;
        this.model = model;
        this.orientation = orientation;
        this.rowColors = rowColors;
        this.rowOrder = rowOrder;
        this.rowFilter = rowFilter;
        this.rowSelection = rowSelection;
        this.rowHighlight = rowHighlight;
        // A default number format is used when none is given, because the label methods depend
        // on a non-null format.
        this.valueFormat = valueFormat != null ? valueFormat : NumberFormat.getInstance();
        this.renderingHints = renderingHints;

        // Shared with refreshBuffer, which locks on it.
        dirtyRows = new HashSet();

        // paintSlider fills every pixel with the background and then the range colour, so the
        // panel can be declared opaque.
        setOpaque(true);
        setDoubleBuffered(false);

        this.preferences = preferences;

        // Both timers are stopped and dropped in dispose.
        labelTimer = new Timer(400, new ReloadActionListener(this));
        labelTimer.setRepeats(false);
        labelTimer.setCoalesce(true);
        tooltipTimer = new Timer(400, new ExpireActionListener(this));
        tooltipTimer.setRepeats(false);
        tooltipTimer.setCoalesce(true);

        rowHighlight.addListener(new HideOnChangeListener(this));

        // The grey mark lines use these two values; they stay at zero when the model has no rows.
        if (model.getRows() != null) {
            lowerMark = ValueSeriesStatistics.getLowerMark(model.getRows());
            upperMark = ValueSeriesStatistics.getUpperMark(model.getRows());
        }

        // Loaded before the first layout and paint, because paintSlider and paintRange read these
        // colours without a null check.
        loadColors(this.preferences);
        preferences.addListener(new DataChangeListener(this, preferences));

        // The thumbs come first, because updateBarBounds derives the bar from their rectangles.
        layoutThumbs();
        updateBarBounds();

        // The two refresh threads are daemon threads, so they do not keep the JVM running on their
        // own.
        if (rowColors != null) {
            slowRefresher = new DelayedRunnable(300, new RefreshActionListener(this));
            slowThread = new Thread(slowRefresher);
            slowThread.setDaemon(true);
            slowThread.start();

            fastRefresher = new DelayedRunnable(20, new FlushActionListener(this, model));
            fastThread = new Thread(fastRefresher);
            fastThread.setDaemon(true);
            fastThread.start();
        }

        // Hover and drag listeners share the selection and highlight models with the painting
        // code.
        addMouseListener(new HoverMouseListener(this, rowSelection, rowHighlight));

        addMouseMotionListener(new HoverDragListener(this, rowSelection, rowHighlight));

        model.addListener(new RangeChangeListener(this));

        addComponentListener(new PanelResizeListener(this));

        rowColors.addListener(new ItemAddedListener(this));

        rowHighlight.addListener(new RepaintListener(this));
    }

    /**
     * Returns the RangeSource given to the constructor, typed as a BoundedRange.
     */
    public BoundedRange getModel() {
        return model;
    }

    /**
     * Printing passes true so that paintSlider builds a full-size buffer and draws it without
     * scaling.
     */
    @Override
    protected void printComponent(Graphics g) {
        super.printComponent(g);
        paintSlider(g, true);
    }

    /**
     * On screen, the existing line buffer is stretched to the panel's size.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintSlider(g, false);
    }

    /**
     * Paints in layers from back to front: background, range, visible window, buffered row lines,
     * custom and selected rows, marks, highlighted row, then the end and start thumbs. Thumbs and
     * bar are laid out again first, so a change in size or range shows at once.
     */
    protected void paintSlider(Graphics g, boolean clear) {
        Graphics2D graphics2D = (Graphics2D) g;

        // The hints from the shared model apply to everything drawn below.
        graphics2D.setRenderingHints(renderingHints.getRenderingHints());

        g.setColor(backgroundColor.getColor());
        g.fillRect(0, 0, getWidth(), getHeight());

        // Layout is redone here because valueToY depends on endThumb.height and on the current
        // size.
        layoutThumbs();
        updateBarBounds();

        paintRange(g);
        paintWindow(g);

        // When printing, createBuffers replaces the counters, layer table and buffer with ones
        // that are as wide as the panel, and the new buffer stays in use afterwards.
        if (clear) {
            createBuffers(getWidth(), getHeight());
            g.drawImage(buffer.getImage(), 0, 0, this);
        } else if (buffer != null) {
            g.drawImage(buffer.getImage(), 0, 0, getWidth(), getHeight(), this);
        }

        // The iteration below casts each element to Integer, so getSelected must hold Integer row
        // indices. Valid selected rows are then appended while walking the order.
        List fastRows = new ArrayList(rowSelection.getSelected());
        // Walking from the last position to the first draws rows earlier in the order later, so
        // they end up on top; unselected rows are drawn only if visible and custom-coloured.
        for (int order = rowOrder.size() - 1; order >= 0; order--) {
            int i = rowOrder.getIndex(order);
            if (!rowSelection.isSelected(i)) {
                if (rowFilter.isVisible(i) && rowColors.isCustom(i)) {
                    if (model.getRows().isValid(i)) {
                        g.setColor(rowColors.getColorModel(i).getColor());
                        int y = rowToY(i);
                        g.drawLine(0, y, getWidth(), y);
                    }
                }
            } else {
                if (model.getRows().isValid(i)) {
                    fastRows.add(Integer.valueOf(i));
                }
            }
        }

        // Selected rows are drawn after all unselected ones, so their lines stay on top.
        for (Iterator iterator = fastRows.iterator(); iterator.hasNext();) {
            int i = ((Integer) iterator.next()).intValue();
            g.setColor(rowColors.getColorModel(i).getColor());
            int y = rowToY(i);
            g.drawLine(0, y, getWidth(), y);
        }

        // Both marks use the same fixed grey and go through valueToY like the row lines.
        if (model.getRows() != null) {
            if (showLowerMark) {
                g.setColor(new Color(200, 200, 200));
                g.drawLine(0, valueToY(lowerMark), getWidth(), valueToY(lowerMark));
            }
            if (showUpperMark) {
                g.setColor(new Color(200, 200, 200));
                g.drawLine(0, valueToY(upperMark), getWidth(), valueToY(upperMark));
            }
        }

        // A negative highlight value or an invalid row draws nothing.
        if (model.getRows() != null && rowHighlight != null && rowHighlight.hasValue()) {
            int i = rowHighlight.getValue();
            if (i >= 0 && model.getRows().isValid(i)) {
                g.setColor(rowColors.getColorModel(i).brighter().getColor());
                int y = rowToY(i);
                // The previous stroke is restored so that the thumbs are drawn with the normal
                // line width.
                Stroke originalStroke = graphics2D.getStroke();
                graphics2D.setStroke(highlightStroke);
                g.drawLine(0, y, getWidth(), y);
                graphics2D.setStroke(originalStroke);
            }
        }

        // The start thumb is painted last, so it covers the end thumb where the two overlap.
        paintEndThumb(g);
        paintStartThumb(g);

    }

    /**
     * Fills the whole panel with the range colour; the left edge is drawn darker and the right
     * edge brighter, for a bevelled look.
     */
    private void paintRange(Graphics g) {
        g.setColor(rangeColor.getColor());
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(rangeColor.getColor().darker());
        g.drawLine(0, 0, 0, getHeight() - 1);

        g.setColor(rangeColor.getColor().brighter());
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
    }

    /**
     * In the vertical layout the bar is filled three pixels narrower than its width, with a
     * brighter left edge and a darker right edge. In the horizontal layout the same is done top to
     * bottom.
     */
    private void paintWindow(Graphics g) {
        if (getOrientation() == 2) {
            g.setColor(visibleColor);
            g.fillRect(barBounds.x + 1, barBounds.y, barBounds.width - 3, barBounds.height);

            g.setColor(visibleColor.brighter());
            g.drawLine(barBounds.x, barBounds.y, barBounds.x, barBounds.y + barBounds.height - 1);

            g.setColor(visibleColor.darker());
            g.drawLine(barBounds.x + barBounds.width - 1, barBounds.y, barBounds.x + barBounds.width - 1, barBounds.y + barBounds.height - 1);
        } else {
            g.setColor(visibleColor);
            g.fillRect(barBounds.x, barBounds.y + 1, barBounds.width, barBounds.height - 3);

            g.setColor(visibleColor.brighter());
            g.drawLine(barBounds.x, barBounds.y, barBounds.x + barBounds.width - 1, barBounds.y);

            g.setColor(visibleColor.darker());
            g.drawLine(barBounds.x, barBounds.y + barBounds.height - 1, barBounds.x + barBounds.width - 1, barBounds.y + barBounds.height - 1);
        }
    }

    /**
     * Repaint requests from the listeners and setters go through here, so with an owner the whole
     * owner is redrawn.
     */
    @Override
    public void repaint() {
        if (owner != null) {
            owner.repaint();
        } else {
            super.repaint();
        }
    }

    /**
     * Holds both the panel's monitor and the dirtyRows lock, so it cannot run while counters are
     * rebuilt or rows reassigned. Each pixel row takes the colour of its highest-priority
     * non-empty layer. Rows with no count are not drawn.
     */
    final synchronized void refreshBuffer() {
        synchronized (dirtyRows) {
            dirtyRows.clear();
            dirtyCount = 0;
            bufferDirty = false;

            if (buffer != null) {
                // The priority order is selected, painted, visible, filtered; the first two only
                // stop lower layers from drawing, because paintSlider draws those rows itself.
                for (int i = 0; i < getHeight(); i++) {
                    // selected and painted rows are drawn on top in paintSlider
                    if (selectedLayer.getCount(i) > 0) {
                    } else if (paintedLayer.getCount(i) > 0) {
                    } else if (visibleLayer.getCount(i) > 0) {
                        int max = visibleLayer.getMaxCount();

                        // The count maps onto the gradient as count * (size - 2) / max + 1, so a
                        // nonzero count picks an index from 1 upward. For example, with 16 colors,
                        // a count of 3 and max 6, the index is 3 * 14 / 6 + 1 = 8. Max is the
                        // largest count, so it is at least the count and the index stays in range.
                        buffer.drawLine(0, buffer.getWidth() - 1, i, visibleLayer.getCount(i) * (buffer.getColorScale().size() - 2) / max + 1);
                    } else if (filteredLayer.getCount(i) > 0) {
                        int max = filteredLayer.getMaxCount();

                        // The filtered case passes a colour, not an index. With 3 colours the step
                        // is count * 1 / max + 1: for max 4, a count of 2 gives 1 and a count of 4
                        // gives 2.
                        buffer.drawLine(0, buffer.getWidth() - 1, i, filteredGradient.getColor(filteredLayer.getCount(i) * (filteredGradient.size() - 2) / max + 1));
                    }
                }

                // Pushes all the drawn lines to the buffer's image in one step after the loop.
                buffer.update();
            }
        }
    }

    /**
     * Redraws the single pixel row of one data row with the same layer priority and colour
     * formulas as refreshBuffer. Unlike refreshBuffer, it does not call buffer.update.
     */
    synchronized void updateRow(int row) {
        if (buffer != null) {
            ValueSeries valueSeries = model.getRows();

            if (valueSeries != null && valueSeries.isValid(row)) {
                // rowToY can fall outside the panel for values beyond the bounds, so those pixels
                // are skipped.
                int y = rowToY(row);
                if (y >= 0 && y < getHeight()) {
                    if (selectedLayer.getCount(y) > 0) {
                    } else if (paintedLayer.getCount(y) > 0) {
                    } else if (visibleLayer.getCount(y) > 0) {
                        int max = visibleLayer.getMaxCount();

                        buffer.drawLine(0, buffer.getWidth() - 1, y, visibleLayer.getCount(y) * (buffer.getColorScale().size() - 2) / max + 1);
                    } else if (filteredLayer.getCount(y) > 0) {
                        int max = filteredLayer.getMaxCount();

                        buffer.drawLine(0, buffer.getWidth() - 1, y, filteredGradient.getColor(filteredLayer.getCount(y) * (filteredGradient.size() - 2) / max + 1));
                    }
                }
            }
        }
    }

    /**
     * Thumbs are squares whose side is the panel's short dimension. In the vertical layout, for a
     * height of 200, a width of 10 and bounds 0 to 100, a range end of 100 puts the end thumb at y
     * 0. A range start of 0 puts the start thumb at 179 + 11 = 190, so it fills the last ten
     * pixels.
     */
    final void layoutThumbs() {
        if (getOrientation() == 2) {
            int sliderWidth = getWidth();


            // The start thumb is shifted past one thumb side plus one pixel, so that both thumbs
            // fit even when start and end map to the same pixel.
            int start = valueToPixel(model.getRangeStart()) + sliderWidth + 1;
            int end = valueToPixel(model.getRangeEnd());

            endThumb.setBounds(0, end, sliderWidth, sliderWidth);
            startThumb.setBounds(0, start, sliderWidth, sliderWidth);
        } else {
            int sliderHeight = getHeight();

            int start = valueToPixel(model.getRangeStart());
            // In the horizontal layout the end thumb is the one shifted by a thumb side plus one.
            int end = sliderHeight + valueToPixel(model.getRangeEnd()) + 1;

            endThumb.setBounds(end, 0, sliderHeight, sliderHeight);
            startThumb.setBounds(start, 0, sliderHeight, sliderHeight);
        }
    }

    /**
     * Creates each popup label once and adds it to the popup layer of the layered pane; later
     * calls only reposition the labels, refresh their text and show them.
     */
    final void showValueLabels() {
        JLayeredPane layer = SwingHelper.getLayeredPane(this);

        // The initial texts are overwritten at once by positionLabels, which also applies the
        // model's transform.
        if (maxLabel == null) {
            maxLabel = new PopupLabel(valueFormat.format(new Double(model.getMaxBound())));
            layer.add(maxLabel, JLayeredPane.POPUP_LAYER, 0);
        }

        if (minLabel == null) {
            minLabel = new PopupLabel(valueFormat.format(new Double(model.getMinBound())));
            layer.add(minLabel, JLayeredPane.POPUP_LAYER, 0);
        }

        if (lowerValueLabel == null) {
            lowerValueLabel = new PopupLabel(valueFormat.format(new Double(model.getRangeEnd())));
            layer.add(lowerValueLabel, JLayeredPane.POPUP_LAYER, 0);
        }

        if (upperValueLabel == null) {
            upperValueLabel = new PopupLabel(valueFormat.format(new Double(model.getRangeStart())));
            layer.add(upperValueLabel, JLayeredPane.POPUP_LAYER, 0);
        }

        // Positioning comes before setVisible, so the labels do not show at a stale place.
        positionLabels();

        maxLabel.setVisible(true);
        minLabel.setVisible(true);
        lowerValueLabel.setVisible(true);
        upperValueLabel.setVisible(true);
    }

    /**
     * Places each existing label just right of the panel, in screen coordinates converted to the
     * label's parent, and updates its text.
     */
    final void positionLabels() {
        // getLocationOnScreen throws when the component is not showing, so nothing is done then.
        if (isShowing()) {
            Point screenLoc = getLocationOnScreen();

            double value;
            Dimension labelSize;

            if (maxLabel != null) {

                // With a transform, the label shows the value mapped back through inverse rather
                // than the model's own value.
                if (model.getTransform() == null) {
                    value = model.getMaxBound();
                } else {
                    value = model.getTransform().inverse(model.getMaxBound());
                }
                maxLabel.setLabel(valueFormat.format(new Double(value)));

                Point pt = SwingHelper.convertFromScreen(maxLabel.getParent(), screenLoc.x + getWidth(), screenLoc.y);
                maxLabel.setLocation(pt);
                maxLabel.setSize(maxLabel.getPreferredSize());
            }

            if (minLabel != null) {
                if (model.getTransform() == null) {
                    value = model.getMinBound();
                } else {
                    value = model.getTransform().inverse(model.getMinBound());
                }
                minLabel.setLabel(valueFormat.format(new Double(value)));

                labelSize = minLabel.getPreferredSize();

                // The min label is bottom-aligned with the panel, so its new preferred size is
                // measured before it is placed.
                Point pt = SwingHelper.convertFromScreen(minLabel.getParent(), screenLoc.x + getWidth(), screenLoc.y + getHeight() - labelSize.height);
                minLabel.setLocation(pt);
                minLabel.setSize(labelSize);
            }

            if (lowerValueLabel != null) {
                if (model.getTransform() == null) {
                    value = model.getRangeEnd();
                } else {
                    value = model.getTransform().inverse(model.getRangeEnd());
                }
                lowerValueLabel.setLabel(valueFormat.format(new Double(value)));

                labelSize = lowerValueLabel.getPreferredSize();

                // The label for the range end is aligned with the top of the end thumb.
                Point pt = SwingHelper.convertFromScreen(lowerValueLabel.getParent(), screenLoc.x + getWidth(), screenLoc.y + endThumb.y);
                lowerValueLabel.setLocation(pt);
                lowerValueLabel.setSize(labelSize);
            }

            if (upperValueLabel != null) {
                if (model.getTransform() == null) {
                    value = model.getRangeStart();
                } else {
                    value = model.getTransform().inverse(model.getRangeStart());
                }
                upperValueLabel.setLabel(valueFormat.format(new Double(value)));

                labelSize = upperValueLabel.getPreferredSize();

                // The label for the range start is bottom-aligned with the start thumb, so it ends
                // at the thumb's lower edge.
                Point pt = SwingHelper.convertFromScreen(upperValueLabel.getParent(), screenLoc.x + getWidth(), screenLoc.y + startThumb.y + startThumb.height - labelSize.height);
                upperValueLabel.setLocation(pt);
                upperValueLabel.setSize(labelSize);
            }
        }
    }

    /**
     * Shows the tooltip only while the panel is showing and the highlight model is enabled and has
     * a value, creating the label on first use; otherwise it hides any existing tooltip.
     */
    final void updateTooltip() {
        if (valueFormat != null && isShowing() && rowHighlight.isEnabled() && rowHighlight.hasValue()) {
            int row = rowHighlight.getValue();
            // When the highlighted row is not valid, the tooltip is neither shown nor hidden here.
            boolean rowVisible = model.getRows().isValid(row);

            if (rowVisible) {
                if (tooltipLabel == null) {
                    tooltipLabel = new PopupLabel("");
                    JLayeredPane layer = SwingHelper.getLayeredPane(this);
                    layer.add(tooltipLabel, JLayeredPane.POPUP_LAYER, 0);
                }

                positionTooltip();

                tooltipLabel.setVisible(true);
            }
        } else {
            if (tooltipLabel != null) {
                tooltipLabel.setVisible(false);
            }
        }
    }

    /**
     * Repeats the checks from updateTooltip because it reads the highlight and the screen location
     * itself; the text is the row's formatted value.
     */
    private void positionTooltip() {
        if (tooltipLabel != null && valueFormat != null && isShowing() && rowHighlight.isEnabled() && rowHighlight.hasValue()) {
            int row = rowHighlight.getValue();

            String text = valueFormat.format(model.getRows().getValue(row));
            tooltipLabel.setLabel(text);

            Color color = rowColors.getColor(row);
            tooltipLabel.setForeground(color.brighter());
            tooltipLabel.setBackground(rangeColor.getColor());
            tooltipLabel.setSize(tooltipLabel.getPreferredSize());

            Point screenLoc = getLocationOnScreen();
            int y = rowToY(rowHighlight.getValue());

            // Below the middle, the label goes 8 pixels plus its height above the row line,
            // otherwise 8 pixels below it. With a height of 200, a row at y 150 and a label height
            // of 16, the label starts at 126.
            if (y > getHeight() / 2) {
                y -= 8 + tooltipLabel.getPreferredSize().height;
            } else {
                y += 8;
            }

            // The label's left edge starts at the panel's horizontal centre.
            Point pt = SwingHelper.convertFromScreen(tooltipLabel.getParent(), screenLoc.x + getWidth() / 2, screenLoc.y + y);
            tooltipLabel.setLocation(pt);
        }
    }

    /**
     * Maps a row to its pixel through the row's value, so the row must be valid in the current
     * series.
     */
    private int rowToY(int row) {
        return valueToY(model.getRows().getValue(row));
    }

    /**
     * Maps a value onto the span between the thumbs. With a height of 200, a width of 10,
     * endThumb.height 10 and bounds 0 to 100, the scale is 177 / 100. The min bound maps to 188
     * and the max bound to 188 - 177 = 11.
     */
    private int valueToY(double value) {
        return getHeight() - getWidth() - 2 - (int) ((value - model.getMinBound()) * ((getHeight() - 2 * (endThumb.height) - 3) / (model.getMaxBound() - model.getMinBound())));
    }

    /**
     * Draws a bevelled square with a two-pixel-thick arrow: pointing up in the vertical layout,
     * pointing right in the horizontal one.
     */
    private void paintStartThumb(Graphics g) {
        if (getOrientation() == 2) {
            AppUtils.drawFilledBevel(startThumb.x, startThumb.y, startThumb.width, startThumb.height, true, g, backgroundColor.getColor());

            g.setColor(arrowColor);
            g.drawLine(startThumb.x + 2, startThumb.y + startThumb.height - 4, startThumb.x + startThumb.width / 2, startThumb.y + 4);
            g.drawLine(startThumb.x + 2, startThumb.y + startThumb.height - 5, startThumb.x + startThumb.width / 2, startThumb.y + 3);

            g.drawLine(startThumb.x + startThumb.width / 2, startThumb.y + 4, startThumb.x + startThumb.width - 3, startThumb.y + startThumb.height - 4);
            g.drawLine(startThumb.x + startThumb.width / 2, startThumb.y + 3, startThumb.x + startThumb.width - 3, startThumb.y + startThumb.height - 5);
        } else {
            AppUtils.drawFilledBevel(startThumb.x, startThumb.y, startThumb.width, startThumb.height, true, g, backgroundColor.getColor());

            g.setColor(arrowColor);

            g.drawLine(startThumb.x + 3, startThumb.y + 2, startThumb.x + startThumb.width - 5, startThumb.y + startThumb.height / 2);
            g.drawLine(startThumb.x + startThumb.width - 5, startThumb.y + startThumb.height / 2, startThumb.x + 3, startThumb.y + startThumb.height - 3);
            g.drawLine(startThumb.x + 4, startThumb.y + 2, startThumb.x + startThumb.width - 4, startThumb.y + startThumb.height / 2);
            g.drawLine(startThumb.x + startThumb.width - 4, startThumb.y + startThumb.height / 2, startThumb.x + 4, startThumb.y + startThumb.height - 3);
        }
    }

    /**
     * Matches the start thumb but points down, or left in the horizontal layout, where the inside
     * is filled with the background again before the arrow is drawn.
     */
    private void paintEndThumb(Graphics g) {
        if (getOrientation() == 2) {
            AppUtils.drawFilledBevel(endThumb.x, endThumb.y, endThumb.width, endThumb.height, true, g, backgroundColor.getColor());

            g.setColor(arrowColor);

            g.drawLine(endThumb.x + 2, endThumb.y + 3, endThumb.x + endThumb.width / 2, endThumb.y + endThumb.height - 5);
            g.drawLine(endThumb.x + 2, endThumb.y + 4, endThumb.x + endThumb.width / 2, endThumb.y + endThumb.height - 4);

            g.drawLine(endThumb.x + endThumb.width / 2, endThumb.y + endThumb.height - 5, endThumb.x + endThumb.width - 3, endThumb.y + 3);
            g.drawLine(endThumb.x + endThumb.width / 2, endThumb.y + endThumb.height - 4, endThumb.x + endThumb.width - 3, endThumb.y + 4);
        } else {
            AppUtils.drawFilledBevel(endThumb.x, endThumb.y, endThumb.width, endThumb.height, true, g, backgroundColor.getColor());

            g.setColor(backgroundColor.getColor());
            g.fillRect(endThumb.x + 1, endThumb.y + 1, endThumb.width - 3, endThumb.height - 3);

            g.setColor(arrowColor);

            g.drawLine(endThumb.x + endThumb.width - 4, endThumb.y + 2, endThumb.x + 4, endThumb.y + endThumb.height / 2);
            g.drawLine(endThumb.x + 4, endThumb.y + endThumb.height / 2, endThumb.x + endThumb.width - 4, endThumb.y + endThumb.height - 3);
            g.drawLine(endThumb.x + endThumb.width - 5, endThumb.y + 2, endThumb.x + 3, endThumb.y + endThumb.height / 2);
            g.drawLine(endThumb.x + 3, endThumb.y + endThumb.height / 2, endThumb.x + endThumb.width - 5, endThumb.y + endThumb.height - 3);
        }
    }

    /**
     * Room for two thumbs of 11 pixels along the track, with a cross size of 11.
     */
    @Override
    public Dimension getMinimumSize() {
        if (getOrientation() == 2) {
            return new Dimension(2 * 5 + 1, 2 * 11);
        } else {
            return new Dimension(2 * 11, 2 * 5 + 1);
        }
    }

    /**
     * The bar runs from the far edge of one thumb to the near edge of the other; with end y 0, a
     * height of 10 and a start y of 190, it spans y 10 with a height of 180.
     */
    final void updateBarBounds() {
        if (getOrientation() == 2) {
            barBounds.setBounds(endThumb.x, endThumb.y + endThumb.height, startThumb.x + startThumb.width, startThumb.y - endThumb.y - endThumb.height);
        } else {
            barBounds.setBounds(startThumb.x + startThumb.width, startThumb.y, endThumb.x - startThumb.x - startThumb.width, endThumb.y + endThumb.height);
        }
    }

    /**
     * Maps a value to a thumb offset over the track minus two thumbs and one pixel. The vertical
     * layout flips the value so that the max bound is at 0. With a height of 200, a width of 10
     * and bounds 0 to 100, the value 50 gives round(179 * 50 / 100) = 90.
     */
    public int valueToPixel(double value) {
        if (getOrientation() == 2) {
            double max = getHeight() - 2 * getWidth() - 1;
            double range = model.getMaxBound() - model.getMinBound();
            return (int) Math.round(max * (range - (value - model.getMinBound())) / range);
        } else {
            double max = getWidth() - 2 * getHeight() - 1;
            double range = model.getMaxBound() - model.getMinBound();
            return (int) Math.round(max * (value - model.getMinBound()) / range);
        }
    }

    /**
     * Rebuilds every count from scratch: all four counters are reset and every row's slot is
     * cleared first, so each valid row is then counted exactly once. layers must already hold at
     * least getRowCount slots.
     */
    private synchronized void rebuildLayers() {
        filteredLayer.reset();
        selectedLayer.reset();
        visibleLayer.reset();
        paintedLayer.reset();

        for (int row = 0; row < model.getRowCount(); row++) {
            layers[row] = null;
        }

        ValueSeries valueSeries = model.getRows();
        if (valueSeries != null) {
            // Valid rows hidden by the filter go to the filtered counter.
            for (int row = 0; row < model.getRowCount(); row++) {
                if (!rowFilter.isVisible(row)) {
                    if (valueSeries.isValid(row)) {
                        assignLayer(filteredLayer, row);
                    }
                }
            }

            // Visible, unselected rows are walked in reverse order, like the drawing loop in
            // paintSlider; custom-coloured ones are counted as painted, the others as visible.
            for (int order = rowOrder.size() - 1; order >= 0; order--) {
                int row = rowOrder.getIndex(order);
                if (rowFilter.isVisible(row) && !rowSelection.isSelected(row)) {
                    if (valueSeries.isValid(row)) {
                        if (rowColors.isCustom(row)) {
                            assignLayer(paintedLayer, row);
                        } else {
                            assignLayer(visibleLayer, row);
                        }
                    }
                }
            }

            // Visible selected rows go last, into the selected counter.
            for (int row = 0; row < model.getRowCount(); row++) {
                if (rowSelection.isSelected(row) && rowFilter.isVisible(row)) {
                    if (valueSeries.isValid(row)) {
                        assignLayer(selectedLayer, row);
                    }
                }
            }
        }
    }

    /**
     * Moves one row to the counter that its filter, selection and colour state now call for, by
     * the same rules as rebuildLayers; validity is checked inside assignLayer.
     */
    synchronized void refreshRow(int row) {
        if (!rowFilter.isVisible(row)) {
            assignLayer(filteredLayer, row);
        } else if (rowFilter.isVisible(row) && !rowSelection.isSelected(row)) {
            if (rowColors.isCustom(row)) {
                assignLayer(paintedLayer, row);
            } else {
                assignLayer(visibleLayer, row);
            }
        } else if (rowSelection.isSelected(row) && rowFilter.isVisible(row)) {
            assignLayer(selectedLayer, row);
        }
    }

    /**
     * Invalid rows and calls made before createBuffers are ignored. Calling it again with the
     * row's current counter changes nothing, so counts are not doubled.
     */
    private void assignLayer(RowCounter layer, int row) {
        ValueSeries valueSeries = model.getRows();
        if (valueSeries != null && valueSeries.isValid(row)) {
            if (layers != null) {
                // A row not counted yet adds one to the new counter at its pixel row.
                if (layers[row] == null) {
                    layer.increment(rowToY(row));
                    layers[row] = layer;
                } else if (layers[row] != null && layers[row] != layer) {
                    layers[row].transfer(layer, rowToY(row));
                    layers[row] = layer;
                }
            }

        }
    }

    /**
     * Scans every visible, valid row for the one whose line is nearest to y; x is not used. It
     * returns -1 when no row qualifies, and a tie keeps the lower row index.
     */
    int findClosestRow(int x, int y) {
        // closestRow holds the smallest distance found so far, and closestDistance holds the row
        // index that goes with it.
        int closestRow = Integer.MAX_VALUE;
        int closestDistance = -1;

        for (int row = 0; row < model.getRowCount(); row++) {
            if (rowFilter.isVisible(row)) {
                ValueSeries series = model.getRows();
                if (series != null && series.isValid(row)) {
                    int y2 = rowToY(row);
                    int distance = Math.abs(y - y2);
                    if (distance < closestRow) {
                        closestRow = distance;
                        closestDistance = row;
                    }
                }
            }
        }

        return closestDistance;
    }

    /**
     * Reads the four panel colours from the store under this class, using built-in defaults, and
     * applies the background to the component at once.
     */
    void loadColors(PropertyStore preferences) {
        backgroundColor = (ColorModel) preferences.get(this.getClass(), "backgroundColor", new RGBColorModel(120, 150, 190));
        setBackground(backgroundColor.getColor());

        arrowColor = ((ColorModel) preferences.get(this.getClass(), "arrowColor", new RGBColorModel(255, 255, 0))).getColor();
        rangeColor = (ColorModel) preferences.get(this.getClass(), "rangeColor", new RGBColorModel(0, 37, 74));
        visibleColor = ((ColorModel) preferences.get(this.getClass(), "visibleColor", new RGBColorModel(0, 37, 74))).getColor();
    }

    /**
     * The buffer is one pixel wide because every buffer row is a single horizontal line, which
     * paintSlider stretches to the panel's width. Without row colours or with no size, the buffer
     * is dropped and paintSlider skips it.
     */
    final void resizeBuffer() {
        if (rowColors != null && getWidth() > 0 && getHeight() > 0) {
            createBuffers(1, getHeight());
        } else {
            buffer = null;
        }
    }

    /**
     * Replaces the counters (one slot per pixel row), both gradients, the buffer and the layer
     * table, then rebuilds the counts and redraws. Counters come before rebuildLayers, and
     * rebuildLayers before refreshBuffer, since each step reads the one before.
     */
    private synchronized void createBuffers(int width, int height) {
        visibleLayer = new RowCounter(this, "visible", height);
        filteredLayer = new RowCounter(this, "filtered", height);
        selectedLayer = new RowCounter(this, "selected", height);
        paintedLayer = new RowCounter(this, "painted", height);

        // The buffer is built on this 16-colour scale, which is why refreshBuffer passes the
        // visible layer an index and not a colour.
        visibleGradient = new GradientColorScale(((ColorModel) preferences.get(this.getClass(), "visibleColorStart", new RGBColorModel(0, 100, 176))).getColor(),
                ((ColorModel) preferences.get(this.getClass(), "visibleColorEnd", new RGBColorModel(0, 188, 228))).getColor(),
                16);

        filteredGradient = new GradientColorScale(((ColorModel) preferences.get(this.getClass(), "filteredColorStart", new RGBColorModel(0, 55, 82))).getColor(),
                ((ColorModel) preferences.get(this.getClass(), "filteredColorEnd", new RGBColorModel(0, 75, 112))).getColor(),
                3);
        if (!preferences.getOrDefault("showFiltered", Boolean.TRUE)) {
            // Filtered rows are not shown: they take the colour of the range.
            filteredGradient = new GradientColorScale(rangeColor.getColor(), rangeColor.getColor(), 3);
        }

        // The buffer gets the range colour as well as the visible gradient.
        buffer = new ImageLineBuffer(this, visibleGradient, width, height, rangeColor);

        // Sized to the model's row count at this moment.
        layers = new RowCounter[model.getRowCount()];
        rebuildLayers();

        refreshBuffer();
    }

    /**
     * Repaints only when the flag actually changes; setShowUpperMark works the same way.
     */
    public void setShowLowerMark(boolean showLowerMark) {
        if (this.showLowerMark != showLowerMark) {
            this.showLowerMark = showLowerMark;
            repaint();
        }
    }

    public void setShowUpperMark(boolean showUpperMark) {
        if (this.showUpperMark != showUpperMark) {
            this.showUpperMark = showUpperMark;
            repaint();
        }
    }

    /**
     * This stops the refreshers before interrupting their threads. It assumes the
     * threads were started, which happens only when rowColors was non-null.
     */
    public void dispose() {
        fastRefresher.stop();
        slowRefresher.stop();

        fastRefresher = null;
        slowRefresher = null;

        fastThread.interrupt();
        slowThread.interrupt();

        fastThread = null;
        slowThread = null;

        // The label and tooltip timers are stopped so that their listeners no longer fire on this
        // panel.
        labelTimer.stop();
        labelTimer = null;

        tooltipTimer.stop();
        tooltipTimer = null;

        // The buffer and the counters exist only once createBuffers has run, so each is checked
        // before release.
        if (buffer != null) {
            buffer.dispose();
            buffer = null;
        }

        if (visibleLayer != null) {
            visibleLayer.releaseCounts();
        }

        if (filteredLayer != null) {
            filteredLayer.releaseCounts();
        }

        if (selectedLayer != null) {
            selectedLayer.releaseCounts();
        }

        if (paintedLayer != null) {
            paintedLayer.releaseCounts();
        }

        visibleLayer = null;
        filteredLayer = null;
        selectedLayer = null;
        paintedLayer = null;
    }

    /**
     * Returns the live endThumb rectangle, not a copy.
     */
    public Rectangle getDragBounds() {
        return endThumb;
    }

    /**
     * Returns the live startThumb rectangle.
     */
    public Rectangle getEndThumbBounds() {
        return startThumb;
    }

    public int getOrientation() {
        return orientation;
    }

    public Rectangle getBarBounds() {
        return barBounds;
    }

    /**
     * A new rectangle that covers the whole panel, in the panel's own coordinates.
     */
    public Rectangle getFullBounds() {
        return new Rectangle(0, 0, getWidth(), getHeight());
    }

    /**
     * The track length without the two square thumbs: for a height of 200 and a width of 10, it is
     * 180.
     */
    public int getLength() {
        if (getOrientation() == 2) {
            return getHeight() - 2 * getWidth();
        } else {
            return getWidth() - 2 * getHeight();
        }
    }
}
