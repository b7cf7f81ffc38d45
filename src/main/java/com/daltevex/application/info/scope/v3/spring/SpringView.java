/*
 * Paints the data model's items as points and labels, mapping model coordinates into the current
 * bounds with a fixed pixel margin. Display settings come from a property store and are reloaded
 * whenever it changes. Bounds, model, focus, resize and property events reach the view through
 * small listener objects, and some of them clear the shared point cache before repainting. A
 * background daemon thread runs a delayed repaint task, and dispose undoes the constructor's
 * registrations, after which the view must not be painted.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.viewport.BoundsListener;
import com.daltevex.application.info.scope.v3.viewport.ViewBounds;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.Disposable;
import com.daltevex.util.task.DelayedRunnable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;

import javax.swing.UIManager;

public class SpringView extends SpringComponentBase implements Disposable {
    public SpringView(SpringDataModel model, ViewBounds bounds,
                      ColorScheme colorModel, SelectionModel selection, RowFilter visibility,
                      Permutation order, ValueModel focus,
                      PropertyStore properties,
                      RenderingHintsModel renderingHints
    ) {
        this.model = model;
        this.bounds = bounds;
        this.selection = selection;
        this.colorModel = colorModel;
        this.visibility = visibility;
        this.order = order;
        this.focus = focus;
        this.properties = properties;
        this.renderingHints = renderingHints;

        // The label font is the tree font at 10 points; if the look and feel has no tree font,
        // labelFont stays null.
        Font font = UIManager.getFont("Tree.font");
        if (font != null) {
            labelFont = font.deriveFont(10.0f);
        }

        // Settings are read before the first paint, and the properties listener keeps them current
        // afterwards.
        loadProperties(properties);

        properties.addListener(dataListener);

        // Copies the starting bounds so that minX through maxY are set before any paint or
        // coordinate mapping.
        updateBounds();

        // The delayed runnable wraps a repaint listener. Its thread is a daemon, so it does not
        // keep the JVM alive, and dispose cancels and interrupts it.
        updater = new DelayedRunnable(50, new RepaintActionListener(this));
        thread = new Thread(updater);
        thread.setDaemon(true);
        thread.start();

        // The listener fields already exist here, because field initializers run before the
        // constructor body; each registration is undone in dispose.
        addComponentListener(resizeListener);
        bounds.addListener(selectionListener);
        model.addListener(modelListener);
        if (focus != null) {
            focus.addListener(focusListener);
        }
    }

    private DelayedRunnable updater = null;

    SpringDataModel model;
    private ViewBounds bounds;
    private SelectionModel selection;
    private ColorScheme colorModel;
    RowFilter visibility;
    private Permutation order;
    private ValueModel focus;

    private Color backgroundColor;
    private boolean displayLabels;
    private boolean displayPoints;
    private boolean displayFiltered;
    private boolean antialiased = true;

    /**
     * These are the bounds being drawn; during an animation they hold the frames set through
     * setBounds rather than the final ViewBounds values.
     */
    private double minX, maxX;
    private double minY, maxY;

    /**
     * Shared with the listeners, which clear it when the bounds or the size change or when an
     * element is added.
     */
    SpringPointCache points = new SpringPointCache(this);

    private Font labelFont;

    private RenderingHintsModel renderingHints;

    PropertyStore properties;

    private Thread thread;

    private SpringModelListener modelListener = new ModelListener(this);
    private ComponentAdapter resizeListener = new ResizeListener(this);
    private PropertiesListener dataListener = new PropertiesListener(this);
    ValueChangeListener focusListener = new FocusListener(this);
    private BoundsListener selectionListener = new SelectionListener(this);

    @Override
    public void paint(Graphics g) {
        final Dimension size = getSize();

        ((Graphics2D)g).setRenderingHints(renderingHints.getRenderingHints());

        // The background is filled by hand because this override does not call super.paint.
        g.setColor(backgroundColor);
        g.fillRect(0, 0, size.width, size.height);

        paintContent(((Graphics2D) g), size);
    }

    public void paintContent(Graphics2D g, java.awt.Dimension size) {
        Object oldAntialiasHint = null;
        // The previous antialias hint is saved and restored at the end, so the Graphics leaves
        // this method as it came in.
        if (antialiased) {
            oldAntialiasHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        FontMetrics metrics = null;
        // Metrics are fetched under the same condition that paintNode checks before measuring
        // text, so metrics is never read while still null.
        if (displayLabels || (focus != null)) {
            g.setFont(labelFont);
            metrics = g.getFontMetrics();
        }

        // hidden items first, so that visible ones are drawn over them
        for (int i = 0; i < model.size(); i++) {
            // Filtered-out items are drawn only when showFiltered is on, and always before any
            // visible item.
            if (!visibility.isVisible(i) && displayFiltered) {
                paintNode(g, size, metrics, i);
            }
        }

        // Visible unselected items are drawn in reverse permutation order, so the item at position
        // 0 is painted last and lies on top.
        for (int i = order.size() - 1; i >= 0; i--) {
            int dataIndex = order.getIndex(i);
            if (visibility.isVisible(dataIndex) && !selection.isSelected(dataIndex)) {
                paintNode(g, size, metrics, dataIndex);
            }
        }

        // selected items and the focused item end up on top
        for (int i = 0; i < model.size(); i++) {
            if (selection.isSelected(i) && visibility.isVisible(i)) {
                paintNode(g, size, metrics, i);
            }
        }

        // The focused item is painted once more at the very end, even if it was filtered out or
        // already drawn, so it covers everything else.
        if ((focus != null) && focus.hasValue()) {
            paintNode(g, size, metrics, focus.getValue());
        }

        if (antialiased) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasHint);
        }
    }

    /**
     * Draws one item: an optional filled circle, then either the focused item's hover label on a
     * coloured box or an ordinary label sized by neighbour distance. Items outside the current
     * bounds are skipped entirely.
     */
    private void paintNode(Graphics g, java.awt.Dimension size, FontMetrics metrics, int dataIndex) {
        final int colorKey = model.getColorKey(dataIndex);
        double xValue = model.getXValue(dataIndex);
        double yValue = model.getYValue(dataIndex);

        // The bounds are inclusive, so a value exactly on minX or maxX is still drawn.
        if (xValue < minX || xValue > maxX) return;
        if (yValue < minY || yValue > maxY) return;

        java.awt.Point point = points.pointFor(dataIndex);

        // The point size grows with zoom: the initial x range divided by the current one, halved,
        // plus the colour key, then truncated. For an initial range of 100, a current range of 25
        // and a colour key of 4, the size is 4 + 100/25/2 = 6 pixels.
        int pointSize = (int) (colorKey + (bounds.getInitialXMax() - bounds.getInitialXMin()) / (maxX - minX) / 2);
        if (displayPoints) {
            // The focused item is filled in a brightened scheme colour; every other item uses the
            // model's own colour, whether selected or not.
            if ((focus != null) && focus.hasValue() && (dataIndex == focus.getValue())) {
                g.setColor(colorModel.getColorModel(dataIndex).brighter().getColor());
                g.fillOval(point.x - pointSize / 2, point.y - pointSize / 2, pointSize, pointSize);
            } else {
                g.setColor(model.getColor(dataIndex));
                if (selection.isSelected(dataIndex)) {
                    g.fillOval(point.x - pointSize / 2, point.y - pointSize / 2, pointSize, pointSize);
                } else {
                    g.fillOval(point.x - pointSize / 2, point.y - pointSize / 2, pointSize, pointSize);
                }
            }
        }

        if (displayLabels || (focus != null)) {
            String text = null;
            // The focused item shows its hover label even when labels are off; other items show
            // their label only when displayLabels is set.
            if ((focus != null) && focus.hasValue() && (dataIndex == focus.getValue())) {
                if (model.getHoverLabel(dataIndex)!= null ) {
                    text = model.getHoverLabel(dataIndex).toString();
                }

            } else {
                if (displayLabels) {
                    if (model.getLabel(dataIndex) != null) {
                        text = model.getLabel(dataIndex).toString();
                    }
                }
            }

            int textHeight = 0;
            int textWidth = 0;

            if ((focus != null || displayLabels) && text != null) {
                textHeight = metrics.getAscent();
                textWidth = metrics.stringWidth(text);
            }

            // With labels on, the hover label is centred on the point over a box; with labels off,
            // it sits above and to the right of the point, on its box.
            if ((focus != null) && focus.hasValue() && (dataIndex == focus.getValue()) && (text != null)) {
                if (displayLabels) {
                    g.setColor(colorModel.getColorModel(dataIndex).brighter().getColor());
                    // The box extends one pixel past the text on each side and one full ascent
                    // high, ending one pixel below the baseline.
                    g.fillRect(point.x - textWidth / 2 - 1, point.y + textHeight / 2 - (textHeight - 1), textWidth + 2, textHeight);

                    g.setColor(backgroundColor);
                    g.setFont(labelFont);
                    g.drawString(text, point.x - textWidth / 2, point.y + textHeight / 2);
                } else {
                    g.setColor(colorModel.getColorModel(dataIndex).brighter().getColor());
                    g.fillRect(point.x + 1, point.y - textHeight, textWidth + 2, textHeight);

                    g.setColor(backgroundColor);
                    g.drawString(text, point.x + 1, point.y - 2);
                }
            } else if (displayLabels & (text != null)) {
                double nearestDistance = points.nearestDistance(dataIndex);

                g.setColor(colorModel.getColorModel(dataIndex).getColor());

                // label size follows the distance to the nearest neighbour, clamped to 6..11
                float fontSize = (int) (nearestDistance / 1.7f);
                // A distance of 15 gives 15/1.7, about 8.8, truncated to 8; a distance of 30 gives
                // 17, which is clamped to 11.
                if (fontSize < 6) fontSize = 6;
                if (fontSize > 11) fontSize = 11;

                if (labelFont != null) {
                    g.setFont(labelFont.deriveFont(fontSize));
                }
                // The centring offsets come from metrics of labelFont, measured before the size
                // was derived.
                g.drawString(text, point.x - textWidth / 2, point.y + textHeight / 2);
            }
        }
    }

    /**
     * Maps y with a 21-pixel margin at the top and bottom and flips it so larger values sit
     * higher. With height 242 and bounds 0..10, y = 0 gives 221 and y = 10 gives 21.
     */
    int toScreenY(double y) {
        double dy = (getHeight() - 21 - 21) / (maxY - minY);
        return getHeight() - (int) ((y - minY) * dy) - 21;
    }

    /**
     * Maps x into the width minus 21 pixels on each side. With width 242 and bounds 0..10 the
     * scale is 20, so x = 5 lands at 5*20 + 21 = 121.
     */
    int toScreenX(double x) {
        double dx = (getWidth() - 21 - 21) / (maxX - minX);
        return (int) ((x - minX) * dx) + 21;
    }

    @Override
    public void setHoverIndex(int index) {
        if (focus != null) {
            focus.setValue(this, index);
        }
    }

    @Override
    public int itemX(int index) {
        return points.pointFor(index).x;
    }

    @Override
    public int itemY(int index) {
        return points.pointFor(index).y;
    }

    /**
     * Takes the target bounds from the ViewBounds, whereas setBounds below takes explicit values,
     * as for animation frames.
     */
    protected void updateBounds() {
        minX = bounds.getXMin();
        maxX = bounds.getXMax();

        minY = bounds.getYMin();
        maxY = bounds.getYMax();
    }

    protected void setBounds(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.maxX = maxX;

        this.minY = minY;
        this.maxY = maxY;
    }

    void loadProperties(PropertyStore properties) {
        // Each setting is looked up by its short name, then by the qualified name, then falls back
        // to its default; displayPoints defaults to off, so at first only text is drawn.
        this.displayLabels = (Boolean) getProperty("displayLabels", true);
        this.displayPoints = (Boolean) getProperty("displayPoints", false);
        this.displayFiltered = (Boolean) getProperty("showFiltered", true);
        // The background value must be a ColorModel, and it also becomes the component background.
        this.backgroundColor = ((ColorModel) getProperty("backgroundColor", new RGBColorModel(0, 37, 74))).getColor();
        setBackground(backgroundColor);
    }

    /**
     * Reads the properties field rather than a parameter, so the field must be assigned first, as
     * the constructor does before calling loadProperties.
     */
    private Object getProperty(String name, Object defaultValue) {
        final String qualifiedName = "com.daltevex.GenericOScope.spring.AlternateSpringView." + name;
        if (properties.containsKey(name)) {
            return properties.getValue(name);
        } else if (properties.containsKey(qualifiedName)) {
            return properties.getValue(qualifiedName);
        }

        return defaultValue;
    }

    public void dispose() {
        // Cancels the delayed runnable before interrupting its thread, then removes every listener
        // the constructor added and drops the references.
        updater.cancel();
        updater = null;

        thread.interrupt();
        thread = null;

        removeComponentListener(resizeListener);
        model.removeListener(modelListener);
        bounds.removeListener(selectionListener);
        properties.removeListener(dataListener);
        if (focus != null) {
            focus.removeListener(focusListener);
        }

        model = null;
        bounds = null;
        selection = null;
        colorModel = null;
        visibility = null;
        order = null;
        focus = null;
        properties = null;
        renderingHints = null;
    }
}
