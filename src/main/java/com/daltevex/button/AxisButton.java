/*
 * Paints its own face: the stored background, then the label in white (light grey while the model
 * is disabled), then a narrow bar at the right edge while the model's state is on. It listens to
 * its model and repaints on selection, enabled and state changes. The only way it changes the
 * model is a mouse press on a clickable button. Its sizes follow the label's font metrics.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * The title button of one axis: shows the axis label on the colour stored for its class and
 * style name (else for its class), marks the button while its model's state is on, and, when
 * clickable, selects its model on a press.
 */
public abstract class AxisButton extends JComponent implements ButtonListener {
    private final ButtonModel model;
    private String label;
    /**
     * The unhighlighted colour, kept so that setHighlighted can return to it after brightening.
     */
    private Color background;

    protected AxisButton(final ButtonModel model, String style, String label, PropertyStore properties, boolean clickable) {
        this.model = model;
        this.label = label;
        // The class is the runtime subclass, so lookup goes first to
        // "<class>.<style>.backgroundColor", then to the class-wide backgroundColor, then falls
        // back to grey. A null style, as the standalone button passes, yields the key
        // "<class>.null.backgroundColor".
        ColorModel color = properties.getProperty(getClass().getName() + "." + style + ".backgroundColor",
                properties.getProperty(getClass(), "backgroundColor", (ColorModel) null));
        background = color != null ? color.getColor() : Color.gray;
        setBackground(background);
        setOpaque(true);
        model.addButtonListener(this);
        if (clickable) {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // The button passes itself to the model as the one selected.
                    model.setSelected(AxisButton.this);
                }
            });
        }
    }

    public ButtonModel getModel() {
        return model;
    }

    public void setLabel(String label) {
        this.label = label;
        // The preferred width depends on the label, so layout is redone.
        revalidate();
        repaint();
    }

    public String getLabel() {
        return label;
    }

    public void setHighlighted(boolean highlighted) {
        setBackground(highlighted ? background.brighter() : background);
        repaint();
    }

    public void buttonSelected(ButtonEvent e) {
        repaint();
    }

    public void buttonEnabledChanged(ButtonEvent e) {
        repaint();
    }

    public void buttonStateChanged(ButtonEvent e) {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        FontMetrics metrics = g.getFontMetrics(getFont());
        g.setFont(getFont());
        g.setColor(model.isEnabled() ? Color.white : Color.lightGray);
        // The text starts 6 pixels in with its baseline at (height + ascent - descent) / 2; height
        // 20, ascent 12 and descent 4 give 14.
        g.drawString(label, 6, (getHeight() + metrics.getAscent() - metrics.getDescent()) / 2);
        if (model.isStateOn()) {
            // Draws a 4-pixel bar in the label colour, ending 2 pixels from the right edge, with 2
            // pixels of margin at top and bottom.
            g.fillRect(getWidth() - 6, 2, 4, getHeight() - 4);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        // Adds 6 pixels of margin on each side of the label.
        return new Dimension(metrics.stringWidth(label) + 12, metrics.getHeight());
    }

    @Override
    public Dimension getMinimumSize() {
        // The minimum width of 12 is just the two margins.
        return new Dimension(12, getFontMetrics(getFont()).getHeight());
    }
}
