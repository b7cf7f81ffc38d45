/*
 * Works like the axis button but is passive: it has no model and no mouse handling, and only
 * paints the group title centred in white on its background. The group name becomes the component
 * name and the description becomes the tool tip.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The header button of a group of axes: shows the group's title, with its description as tool
 * tip, on the colour stored for this class and the group's name (else for the class).
 */
public class GroupButton extends JComponent {
    private String label;

    public GroupButton(String label, String group, String description, PropertyStore properties) {
        this.label = label;
        setName(group);
        setToolTipText(description);
        // Lookup goes first to "<class>.<group>.backgroundColor", then to the class-wide
        // backgroundColor, then falls back to grey.
        ColorModel color = properties.getProperty(getClass().getName() + "." + group + ".backgroundColor",
                properties.getProperty(getClass(), "backgroundColor", (ColorModel) null));
        setBackground(color != null ? color.getColor() : Color.gray);
        setOpaque(true);
    }

    public void setLabel(String label) {
        this.label = label;
        // The preferred width follows the label, so layout is redone.
        revalidate();
        repaint();
    }

    public String getLabel() {
        return label;
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        FontMetrics metrics = g.getFontMetrics(getFont());
        g.setFont(getFont());
        g.setColor(Color.white);
        // Centres the label in both directions; a 70-pixel label on a 50-pixel button gets x = -10
        // and is cut evenly at both sides.
        g.drawString(label, (getWidth() - metrics.stringWidth(label)) / 2, (getHeight() + metrics.getAscent() - metrics.getDescent()) / 2);
    }

    @Override
    public Dimension getPreferredSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        // Adds 6 pixels of margin on each side of the label.
        return new Dimension(metrics.stringWidth(label) + 12, metrics.getHeight());
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(12, getFontMetrics(getFont()).getHeight());
    }
}
