/*
 * Paints the zoom scrollbar for a ZoomScrollbarHost: a track between two arrow buttons, ghosted
 * blocks for item runs the sort model reports in range, bars for focused indices and the highlight
 * item, and a bevelled frame. installUI reads the colors from the host's PreferenceStore, keyed by
 * the runtime class, and paint combines them with the host's arrow and track bounds. createUI
 * hands every component the same instance, so the color and font fields are shared by all
 * scrollbars using it, and each installUI replaces them. Items map to pixels linearly: index i
 * sits round(i * unitHeight) below the start arrow.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomModel;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbarHost;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for the scrollbars.
 *
 */
public class BasicScrollbarUI extends ScrollbarUI {

    /**
     * Colors read from the store in installUI. The protected ones are reachable from subclasses
     * for their own painting.
     */
    private Color backgroundColor;
    private Color arrowColor;
    private Color rangeColor;
    private Color backgroundColor2;
    protected Color focusItemColor;
    protected Color notFocusItemColor;
    protected Color brightColor;
    protected Color normalColor;
    protected Color darkColor;
    private Color ghostedColor;
    private Font font;
    /**
     * One delegate serves every component; Swing's UIManager calls the static createUI
     * reflectively, and it returns this instance.
     */
    private static BasicScrollbarUI sharedInstance = new BasicScrollbarUI();

    @SuppressWarnings({"UnusedDeclaration"})
    public static ComponentUI createUI(JComponent component) {
        return sharedInstance;
    }

    @Override
    public void installUI(JComponent component) {
        super.installUI(component);
        ZoomScrollbarHost scrollbar = (ZoomScrollbarHost) component;
        final PreferenceStore store = scrollbar.getProperties();
        // Without a store, no colors or font are read, so the fields keep whatever an earlier
        // install set, or null on the first install.
        if (store != null) {
            // Each key is looked up under getClass(), the runtime class, so a subclass reads its
            // own entries; the RGB value is the default when nothing is stored.
            backgroundColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "backgroundColor", new RGBColorModel(120, 150, 190))).getColor();
            backgroundColor2 = ((ColorModel) store.getClassValueOrDefault(getClass(), "backgroundColor2", new RGBColorModel(119, 158, 209))).getColor();
            // The component's background is the first background color, while paint's fallback
            // fill uses backgroundColor2.
            component.setBackground(backgroundColor);
            arrowColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "arrowColor", new RGBColorModel(255, 255, 0))).getColor();
            rangeColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "rangeColor", new RGBColorModel(120, 150, 190))).getColor();
            store.getClassValueOrDefault(getClass(), "visibleColor", new RGBColorModel(120, 150, 190));
            // focusItemColor and notFocusItemColor mark focused and highlighted items in
            // paintRanges; bright, normal and dark shade the bevelled frame.
            focusItemColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "focusItemColor", new RGBColorModel(194, 91, 91))).getColor();
            notFocusItemColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "notFocusItemColor", new RGBColorModel(120, 150, 190))).getColor();
            store.getClassValueOrDefault(getClass(), "handleBackgroundColor", new RGBColorModel(120, 150, 190));
            brightColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "brightColor", new RGBColorModel(171, 214, 255))).getColor();
            normalColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "normalColor", new RGBColorModel(120, 150, 190))).getColor();
            darkColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "darkColor", new RGBColorModel(84, 105, 133))).getColor();
            ghostedColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "ghostedColor", new RGBColorModel(89, 118, 153))).getColor();
            // The font comes from the look and feel's tree font, not from the store.
            font = UIManager.getFont("Tree.font");
            component.setFont(font);
        }
    }

    @Override
    public void paint(Graphics graphics, JComponent component) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        // The antialiasing hint is saved here and restored at the end, so the change does not
        // carry over to later painting on this Graphics.
        Object state = graphics2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        ZoomScrollbarHost scrollbar = (ZoomScrollbarHost) component;
        ZoomModel model = scrollbar.getModel();
        FontMetrics fontMetrics = graphics.getFontMetrics();
        int fontHeight = fontMetrics.getHeight();
        // The full scrollbar is drawn only when the items would not fit at one font line each:
        // with maximum 30 and a 16-pixel font, 480 exceeds a 400-pixel height. Otherwise the whole
        // component is filled with backgroundColor2.
        if ((model.getMaximum()) * fontHeight > component.getHeight()) {
            // The rectangle spans the gap between the arrows. It starts the start arrow's width
            // below that arrow's top and is as tall as the distance from the start arrow's bottom
            // to the end arrow's top.
            Rectangle range = new Rectangle(
                    scrollbar.getStartArrowBounds().x,
                    scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().width,
                    scrollbar.getEndArrowBounds().width,
                    scrollbar.getEndArrowBounds().y - scrollbar.getStartArrowBounds().y - scrollbar.getStartArrowBounds().height);
            // Order sets layering: track first, then arrows, then item marks over the track, and
            // the bevelled frame last on top.
            paintTrack(graphics, scrollbar, range);
            // 2 paints the end arrow, 1 the start arrow
            paintArrow(graphics, scrollbar, 2, scrollbar.getEndArrowBounds());
            paintArrow(graphics, scrollbar, 1, scrollbar.getStartArrowBounds());
            paintRanges(graphics, scrollbar);

            // bevelled frame around the track bounds
            graphics.setColor(brightColor);
            // Left edge: three vertical lines stepping inward, bright, normal and dark, each inset
            // one pixel more at top and bottom.
            graphics.drawLine(
                    scrollbar.getTrackBounds().x,
                    scrollbar.getTrackBounds().y,
                    scrollbar.getTrackBounds().x,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height);
            graphics.setColor(normalColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + 1,
                    scrollbar.getTrackBounds().y + 1,
                    scrollbar.getTrackBounds().x + 1,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 1);
            graphics.setColor(darkColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + 2,
                    scrollbar.getTrackBounds().y + 2,
                    scrollbar.getTrackBounds().x + 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 2);
            // The right edge reverses the order, dark outermost to bright innermost, shading
            // opposite to the left edge.
            graphics.setColor(darkColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 1,
                    scrollbar.getTrackBounds().y,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 1,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height);
            graphics.setColor(normalColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 2,
                    scrollbar.getTrackBounds().y + 1,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 1);
            graphics.setColor(brightColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 3,
                    scrollbar.getTrackBounds().y + 2,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 3,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 2);
            // Top edge: bright, normal and dark rows, each split at the horizontal center, leaving
            // a gap from width/2 - 2 to width/2 + 2.
            graphics.setColor(brightColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x,
                    scrollbar.getTrackBounds().y,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 - 2,
                    scrollbar.getTrackBounds().y);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 + 2,
                    scrollbar.getTrackBounds().y,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 2,
                    scrollbar.getTrackBounds().y);
            graphics.setColor(normalColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + 1,
                    scrollbar.getTrackBounds().y + 1,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 - 2,
                    scrollbar.getTrackBounds().y + 1);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 + 2,
                    scrollbar.getTrackBounds().y + 1,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 2,
                    scrollbar.getTrackBounds().y + 1);
            graphics.setColor(darkColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + 2,
                    scrollbar.getTrackBounds().y + 2,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 - 2,
                    scrollbar.getTrackBounds().y + 2);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 + 2,
                    scrollbar.getTrackBounds().y + 2,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 3,
                    scrollbar.getTrackBounds().y + 2);
            // The bottom edge mirrors the top in reverse, with dark on the outer row at y + height
            // and the same central gap.
            graphics.setColor(darkColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 - 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 + 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 1,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height);
            graphics.setColor(normalColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + 1,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 1,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 - 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 1);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 + 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 1,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 1);
            graphics.setColor(brightColor);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 2,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 - 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 2);
            graphics.drawLine(
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width / 2 + 2,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 2,
                    scrollbar.getTrackBounds().x + scrollbar.getTrackBounds().width - 3,
                    scrollbar.getTrackBounds().y + scrollbar.getTrackBounds().height - 2);
        } else {
            graphics.setColor(backgroundColor2);
            graphics.fillRect(0, 0, component.getWidth(), component.getHeight());
        }
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, state);
    }

    /**
     * Paints the track of the scrollbar.
     */
    protected void paintTrack(Graphics graphics, ZoomScrollbarHost scrollbar, Rectangle trackBounds) {
        // Fills the given bounds with rangeColor, then adds two darker lines at the start arrow's
        // x and x + 1 and one brighter line at x = end arrow width - 1, all running from below the
        // start arrow to the end arrow's top.
        graphics.setColor(rangeColor);
        graphics.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
        graphics.setColor(rangeColor.darker());
        graphics.drawLine(scrollbar.getStartArrowBounds().x, scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().width, scrollbar.getStartArrowBounds().x, scrollbar.getEndArrowBounds().y);
        graphics.drawLine(scrollbar.getStartArrowBounds().x + 1, scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().width, scrollbar.getStartArrowBounds().x + 1, scrollbar.getEndArrowBounds().y);
        graphics.setColor(rangeColor.brighter());
        graphics.drawLine(scrollbar.getEndArrowBounds().width - 1, scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().width, scrollbar.getEndArrowBounds().width - 1, scrollbar.getEndArrowBounds().y);
    }

    /**
     * Draws three layers in turn, later ones over earlier: ghosted blocks for runs of in-range
     * items, a focusItemColor bar for each focused index, and a lighter bar for the highlight
     * model's focus item.
     */
    private void paintRanges(Graphics graphics, ZoomScrollbarHost scrollbar) {
        ZoomModel model = scrollbar.getModel();
        FilterListModel list = scrollbar.getList();
        int maximum = model.getMaximum();
        int height = scrollbar.getEndArrowBounds().y - scrollbar.getStartArrowBounds().y - scrollbar.getStartArrowBounds().height;
        // unitHeight is pixels per item across the gap between the arrows. blockHeight, its
        // rounded value, is kept at least 1 so a single item always shows. Example: 200 pixels and
        // maximum 400 give 0.5, which Math.round makes 1. Maximum 1000 gives 0.2, which rounds to
        // 0 and is raised to 1.
        float unitHeight = (float) height / maximum;
        int blockHeight = Math.round(unitHeight);
        if (blockHeight <= 0) {
            blockHeight = 1;
        }
        int extent = model.getExtent();
        int minimum = model.getMinimum();
        int range = maximum - minimum;
        if (range <= 0) {
            range = 1;
        }
        // This thumb is sized from extent over range, like ZoomScrollbar.updateThumb. It is
        // anchored at the track bounds' origin, kept between 1 and the end arrow's y minus 1, and
        // used only for the containment tests below.
        int available = scrollbar.getHeight() - scrollbar.getStartArrowBounds().y - scrollbar.getEndArrowBounds().height - scrollbar.getStartArrowBounds().height;
        int thumbLength = Math.round((float) (available * extent) / range);
        if (thumbLength <= 0) {
            thumbLength = 1;
        } else if (thumbLength > scrollbar.getEndArrowBounds().y - 1) {
            thumbLength = scrollbar.getEndArrowBounds().y - 1;
        }
        Rectangle thumb = new Rectangle(
                scrollbar.getTrackBounds().x,
                scrollbar.getTrackBounds().y,
                scrollbar.getTrackBounds().width,
                thumbLength);

        // paint each run of consecutive in-range items as one ghosted block
        for (int i = 0; i < list.getSelectionModel().size(); i++) {
            // i runs up to the selection model's size. The inner while leaves i at the first index
            // that is out of range or at the end. The outer i++ then skips that index, which is
            // already known not to be in range.
            if (list.getSortModel().isInRange(i)) {
                int firstIndex = i;
                while (i < list.getSelectionModel().size() && list.getSortModel().isInRange(i)) {
                    i++;
                }
                // lastIndex is exclusive, so the block's pixels run from firstIndex's position up
                // to lastIndex's.
                int lastIndex = i;
                int firstY = Math.round(firstIndex * unitHeight);
                int lastY = Math.round(lastIndex * unitHeight);


                graphics.setColor(ghostedColor);
                // If rounding collapses a run to zero pixels, blockHeight is used instead. With
                // unitHeight 0.3, items 5 and 6 give firstY round(1.5) = 2 and lastY round(2.1) =
                // 2, so the block is 1 pixel tall.
                graphics.fillRect(
                        scrollbar.getStartArrowBounds().x + 2,
                        scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().height + firstY,
                        scrollbar.getWidth() - 3,
                        lastY - firstY > 0 ? lastY - firstY : blockHeight);
            }
        }

        // The focused indices are cast to a TreeSet, so they are painted in ascending order, each
        // as one blockHeight bar at its index's position.
        for (Integer index : (TreeSet<Integer>) list.getVisibilityModel().getFocusedIndices()) {
            int y = index;
            int lineStart = Math.round(y * unitHeight);
            if (thumb.contains(scrollbar.getStartArrowBounds().x + 2, scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().height + lineStart)) {
                graphics.setColor(this.focusItemColor);
            } else {
                graphics.setColor(this.focusItemColor);
            }
            graphics.fillRect(
                    scrollbar.getStartArrowBounds().x + 2,
                    scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().height + lineStart,
                    scrollbar.getWidth() - 3,
                    blockHeight);
        }
        // The highlight item is painted last so it stays visible over ghosted and focused marks.
        // It is lighter focusItemColor if the index is also focused, otherwise lighter
        // notFocusItemColor.
        if (list.getHighlightModel().hasFocusItem()) {
            int y = list.getHighlightModel().getFocusItem();
            int lineStart = Math.round(y * unitHeight);
            if (list.getVisibilityModel().isFocused(y)) {
                if (thumb.contains(scrollbar.getStartArrowBounds().x + 2, scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().height + lineStart)) {
                    graphics.setColor(this.focusItemColor.brighter());
                } else {
                    graphics.setColor(this.focusItemColor.brighter());
                }
            } else {
                if (thumb.contains(scrollbar.getStartArrowBounds().x + 2, scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().height + lineStart)) {
                    graphics.setColor(this.notFocusItemColor.brighter());
                } else {
                    graphics.setColor(this.notFocusItemColor.brighter());
                }
            }
            graphics.fillRect(
                    scrollbar.getStartArrowBounds().x + 2,
                    scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().height + lineStart,
                    scrollbar.getWidth() - 3,
                    blockHeight);
        }
    }

    /**
     * Direction 2 draws the end arrow, 1 the start arrow, and any other value draws nothing. A
     * pressed arrow gets a sunken bevel and its triangle shifted one pixel right and down; an
     * unpressed one is raised with no shift.
     */
    public void paintArrow(Graphics graphics, ZoomScrollbarHost scrollbar, int direction, Rectangle arrowBounds) {
        Polygon polygon;
        int xOffset;
        int yOffset;
        boolean raised;

        switch (direction) {
            case 2:
                if (scrollbar.isEndArrowPressed()) {
                    xOffset = yOffset = 1;
                    raised = false;
                } else {
                    xOffset = yOffset = 0;
                    raised = true;
                }

                // The bevel is drawn with backgroundColor before the arrowColor triangle, so the
                // triangle sits on top of it.
                AppUtils.drawBevel(
                        scrollbar.getEndArrowBounds().x,
                        scrollbar.getEndArrowBounds().y,
                        scrollbar.getEndArrowBounds().width,
                        scrollbar.getEndArrowBounds().height,
                        raised,
                        graphics,
                        backgroundColor);

                graphics.setColor(arrowColor);
                polygon = new Polygon();
                // Downward triangle: the two top corners sit 3 pixels below the top edge, and the
                // tip sits at the horizontal center 3 pixels above the bottom.
                polygon.addPoint(
                        scrollbar.getEndArrowBounds().x + 2 + xOffset,
                        scrollbar.getEndArrowBounds().y + 3 + yOffset);
                polygon.addPoint(
                        scrollbar.getEndArrowBounds().x + scrollbar.getEndArrowBounds().width / 2 + xOffset,
                        scrollbar.getEndArrowBounds().y + scrollbar.getEndArrowBounds().height - 3 + yOffset);
                polygon.addPoint(
                        scrollbar.getEndArrowBounds().x + scrollbar.getEndArrowBounds().width - 3 + xOffset,
                        scrollbar.getEndArrowBounds().y + 3 + yOffset);
                graphics.fillPolygon(polygon);
                break;

            case 1:
                if (scrollbar.isStartArrowPressed()) {
                    xOffset = yOffset = 1;
                    raised = false;
                } else {
                    xOffset = yOffset = 0;
                    raised = true;
                }
                AppUtils.drawBevel(
                        scrollbar.getStartArrowBounds().x,
                        scrollbar.getStartArrowBounds().y,
                        scrollbar.getStartArrowBounds().width,
                        scrollbar.getStartArrowBounds().height,
                        raised,
                        graphics,
                        backgroundColor);
                graphics.setColor(arrowColor);
                polygon = new Polygon();
                // Upward triangle: the tip is at the horizontal center 1 pixel below the top. The
                // base is 4 pixels above the bottom, from 1 pixel inside the left edge to 3 inside
                // the right.
                polygon.addPoint(
                        xOffset + scrollbar.getStartArrowBounds().x + scrollbar.getStartArrowBounds().width / 2,
                        scrollbar.getStartArrowBounds().y + 1 + yOffset);
                polygon.addPoint(
                        scrollbar.getStartArrowBounds().x + 1 + xOffset, scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().height - 4 + yOffset);
                polygon.addPoint(
                        scrollbar.getStartArrowBounds().x + scrollbar.getStartArrowBounds().width - 3 + xOffset,
                        scrollbar.getStartArrowBounds().y + scrollbar.getStartArrowBounds().height - 4 + yOffset);
                graphics.fillPolygon(polygon);
                break;

            default:
                break;
        }
    }

    /**
     * Same 11 by 22 minimum as ZoomScrollbar.getMinimumSize, whatever the component holds.
     */
    @Override
    public Dimension getMinimumSize(JComponent component) {
        return new Dimension(11, 22);
    }
}
