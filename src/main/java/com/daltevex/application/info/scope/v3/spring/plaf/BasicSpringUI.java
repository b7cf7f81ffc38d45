/*
 * Paints the chart in layers from back to front. The background comes first, then items that fail
 * the filter, then passing unselected items in reverse sort order, then selected passing items,
 * and last the hovered item so it sits on top. paintItem skips points outside the visible bounds,
 * draws a dot whose size grows with zoom, and then draws either the plain label or the highlighted
 * hover tag. Antialiasing is switched on only for the duration of the paint and then restored.
 */
package com.daltevex.application.info.scope.v3.spring.plaf;

import com.daltevex.application.info.scope.v3.spring.SpringComponent;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class BasicSpringUI extends SpringUI {
    /**
     * Paints the chart.
     *
     * @param graphics graphics
     * @param jComponent chart
     */
    @Override
    public void paint(Graphics graphics, JComponent jComponent) {
        SpringComponent component = (SpringComponent)jComponent;
        Dimension size = component.getSize();
        Graphics2D graphics2 = (Graphics2D)graphics;

        // The component's hints are applied first, so the antialiasing switch below overrides
        // them.
        graphics2.setRenderingHints(component.getRenderingHints().getHints());

        paintBackground(component, graphics, size);

        Graphics2D g = (Graphics2D)graphics;
        Object antialiasingMode = null;

        if (component.isAntialiased()) {
            // Saves the previous hint so it can be restored at the end of paint.
            antialiasingMode = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        FontMetrics metrics = null;
        // Metrics are set only when labels or a hover model exist, which are the only cases in
        // which paintItem reads them.
        if (component.isLabelsVisible() || component.getHoverModel() != null) {
            g.setFont(component.getFont());
            metrics = g.getFontMetrics();
        }

        // Items that fail the filter are painted first, underneath everything else.
        for (int i = 0; i < component.getModel().size(); i++) {
            if (component.getFilterModel().isPassing(i) == false) {
                paintItem(component, g, metrics, i);
            }
        }

        // Walks the sort order backwards, so sorted position 0 is painted last and ends up on top;
        // for example, sorted rows [7, 3, 5] are drawn as 5, 3, 7.
        for (int i = component.getSortModel().size() - 1; i >= 0; i--) {
            int row =  component.getSortModel().getSortedRow(i);

            if (component.getFilterModel().isPassing(row) && !component.getSelectionModel().isSelected(row)) {
                paintItem(component, g, metrics, row);
            }
        }

        // Selected visible items are drawn over unselected ones.
        for (int i = 0; i < component.getModel().size(); i++) {
            if (component.getSelectionModel().isSelected(i) && component.getFilterModel().isPassing(i) ) {
                paintItem(component, g, metrics, i);
            }
        }
        // The hovered item is drawn again last so its highlight sits above every other item.
        if (component.getHoverModel() != null) {
            if (component.getHoverModel().isActive()) {
                paintItem(component, g, metrics, component.getHoverModel().getIndex());
            }
        }

        if (component.isAntialiased()) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasingMode);
        }
    }

    protected void paintBackground(SpringComponent component, Graphics graphics, Dimension size) {
        graphics.setColor(component.getBackgroundColor());
        graphics.fillRect(0, 0, size.width, size.height);
    }

        private static void paintItem(SpringComponent component, Graphics graphics, FontMetrics fontMetrics, int i) {
        int colorCount = component.getModel().getColorCount(i);
        double localX = component.getModel().getX(i);
        double localY = component.getModel().getY(i);

        // also skips undefined (NaN) positions
        if (!(localX >= component.getMinX() && localX <= component.getMaxX() && localY >= component.getMinY() && localY <= component.getMaxY())) {
            return;
        }

        Point location = component.getPointLocation(i);

        // Diameter is the color count plus half the zoom factor, truncated to int. For example, an
        // initial span of 100 and a current span of 25 give a factor of 4, half of which is 2;
        // with a color count of 5 the dot is 7 px.
        int size = (int)(colorCount + (component.getLayoutModel().getInitialXMax() - component.getLayoutModel().getInitialXMin()) / (component.getMaxX() - component.getMinX()) / 2);

        if (component.isPointsVisible()) {
            if (component.getHoverModel() != null && component.getHoverModel().isActive() && i == component.getHoverModel().getIndex()) {
                // The hovered point uses a brightened color from the color model instead of the
                // point model's color.
                graphics.setColor(component.getColorModel().getColorModel(i).brighter().getColor());
            } else {
                graphics.setColor(component.getModel().getColor(i));

                if (component.getSelectionModel().isSelected(i) == true) {
                }
            }
            // The oval is centered on the point's pixel location.
            graphics.fillOval(location.x - size / 2, location.y - size / 2, size, size);
        }

        if (component.isLabelsVisible() || (component.getHoverModel() != null)) {
            String text = null;

            // if mouse over, the hover label should be shown
            if (component.getHoverModel() != null && component.getHoverModel().isActive() && i == component.getHoverModel().getIndex()) {
                if (component.getModel().getHoverLabel(i) != null) {
                    text = component.getModel().getHoverLabel(i).toString();
                }
            }
            // if labels visible, the item's label should be used
            else if (component.isLabelsVisible()) {
                if (component.getModel().getLabel(i) != null) {
                    text = component.getModel().getLabel(i).toString();
                }
            }

            // measure the text
            int ascent = 0;
            int width = 0;
            if (component.getHoverModel() != null || component.isLabelsVisible()) {
                if (text != null) {
                    ascent = fontMetrics.getAscent();
                    width = fontMetrics.stringWidth(text);
                }
            }

            // A hovered item with text and hidden labels gets a tag to the right of the point and
            // returns. With labels visible, only the highlight box is set up, and the shared
            // drawString at the end draws the text.
            if (component.getHoverModel() != null && component.getHoverModel().isActive() && i == component.getHoverModel().getIndex()) {
                if (text != null) {
                    if (!component.isLabelsVisible()) {
                        graphics.setColor(component.getColorModel().getColorModel(i).brighter().getColor());
                        // The box spans one ascent above the point, and the text baseline sits 2
                        // px above the point.
                        graphics.fillRect(location.x + 1, location.y - ascent, width + 2, ascent);
                        graphics.setColor(component.getBackgroundColor());
                        graphics.drawString(text, location.x + 1, location.y - 2);
                        return;
                    } else {
                        graphics.setColor(component.getColorModel().getColorModel(i).brighter().getColor());
                        // The box is centered horizontally on the point around the centered label
                        // drawn below.
                        graphics.fillRect(location.x - width / 2 - 1, location.y + ascent / 2 - (ascent - 1), width + 2, ascent);
                        graphics.setColor(component.getBackgroundColor());
                        graphics.setFont(component.getFont());
                    }
                } else {
                    return;
                }
            } else if (component.isLabelsVisible() & text != null) {
                double size2 = component.getLabelSize(i);
                graphics.setColor(component.getColorModel().getColorModel(i).getColor());

                // Label size divided by 1.7, truncated, then clamped to 6–11. For example, 15
                // gives 8, 30 gives 11 and 5 gives 6.
                float newFontSize = (int)(size2 / 1.7f);

                if (newFontSize < 6) {
                    newFontSize = 6;
                }
                if (newFontSize > 11) {
                    newFontSize = 11;
                }

                // When the component has no font, the current graphics font is kept.
                if (component.getFont() != null) {
                    graphics.setFont(component.getFont().deriveFont((float)newFontSize));
                }
            } else {
                return;
            }
            // Text is centered horizontally on the point, with its baseline half an ascent below
            // it.
            graphics.drawString(text, location.x - width / 2, location.y + ascent / 2);
        }
    }
}
