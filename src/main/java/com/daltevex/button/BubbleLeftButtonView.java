/*
 * Shows a text label that, while hovered and narrower than its full text, can place a full-width
 * copy of itself in the popup layer of the top layered pane so the whole label is readable.
 * enableBubble(true) brightens the background, creates or relabels the copy, aligns it with this
 * view's screen position clamped to the pane's right edge, and shows it. enableBubble(false)
 * restores the background and takes the copy out of the pane. Colors come from the properties
 * model keyed by class and name; the font comes from the look and feel when it provides one.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.helper.SwingHelper;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.UIManager;

public class BubbleLeftButtonView extends ButtonView {

    /**
     * name is combined with the class as the key for color lookups; the bubble copy passes null
     * for it. label must not be empty, because substring(0, 1) throws on an empty string.
     */
    public BubbleLeftButtonView(final ButtonModel buttonModel, String name, String label, final PropertiesModel propertiesModel, boolean registerMouseListener, RenderingHintsModel renderingHintsModel) {

        this.buttonModel = buttonModel;
        this.name = name;
        this.label = label;

        this.propertiesModel = propertiesModel;
        this.renderingHintsModel = renderingHintsModel;
        updateProperties(propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        setOpaque(true);

        // Uses the font chosen by updateProperties. Height is the font height without leading; the
        // minimum width fits only the first character, and maximumWidth fits the whole label plus
        // 2 pixels and becomes the preferred width.
        FontMetrics fontMetrics = getFontMetrics(font);
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
        maximumWidth = fontMetrics.stringWidth(label) + 2;
        addComponentListener(
                new ComponentAdapter() {
                    public void componentResized(ComponentEvent event) {
                        updateScreenValues();
                        repaint();
                    }
                }
        );

        // do this only when created the first time
        if (registerMouseListener) {
            // The bubble copy is built with false, so it gets no press handler and pressing it
            // does not select the model.
            addMouseListener(
                    new MouseAdapter() {
                        public void mousePressed(MouseEvent event) {
                            buttonModel.setSelected(this);
                        }
                    }
            );
        }

        buttonModel.addButtonListener(
                new ButtonListener() {
                    public void buttonSelected(ButtonEvent event) {

                    }

                    public void buttonStateChanged(ButtonEvent event) {

                    }

                    public void buttonEnabledChanged(ButtonEvent event) {

                    }
                });
    }

    /**
     * Only replaces the text and repaints; unlike setLabel(String) it keeps the old sizes and does
     * not compare with the current label.
     */
    public void setLabel(Object source, String label) {
        this.label = label;
        repaint();
    }

    public void enableBubble(boolean isEnabled) {
        // The isShowing check matters because getLocationOnScreen throws when the component is not
        // on screen.
        if (isEnabled && isShowing()) {

            setBackground(backgroundColor.brighter());

            Point scrnLoc = getLocationOnScreen();
            Dimension size = getSize();
            // Only a label narrower than its full text gets a bubble; a view at least maximumWidth
            // wide is only brightened.
            if (size.width < maximumWidth) {
                if (bubble == null) {
                    // The copy shares this view's model, properties and rendering hints, so it
                    // paints with the same colors and hints.
                    bubble = new BubbleLeftButtonView(buttonModel, null, label, propertiesModel, false, renderingHintsModel);
                } else {
                    ((BubbleLeftButtonView) bubble).setLabel(label);
                }
                bubble.setBackground(getBackground());

                JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(this);
                // Index 0 places the copy in front of other components within the popup layer.
                layeredPane.add(bubble, JLayeredPane.POPUP_LAYER, 0);

                Container parent = bubble.getParent();
                // Converts this view's screen origin into the pane's coordinates, so the copy
                // starts exactly over this view.
                Point p = SwingHelper.convertScreenLocationToParent(parent, scrnLoc.x, scrnLoc.y);
                Dimension d = bubble.getPreferredSize();

                // Example: pane width 300, p.x 250, bubble width 80 gives 330 > 300, so x becomes
                // 220 and the bubble's right edge meets the pane's edge.
                if (p.x + d.width > parent.getWidth()) {
                    p.x = parent.getWidth() - d.width;
                }

                bubble.setLocation(p);
                bubble.setSize(d);
                bubble.setVisible(true);
            }
        } else {
            // Also reached when enabling is asked for while the view is not showing, which just
            // restores the normal color.
            setBackground(backgroundColor);
            // The bubble is removed but kept, so the next hover adds the same one again.
            if (bubble != null && bubble.isVisible()) {
                bubble.setVisible(false);

                JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(this);
                layeredPane.remove(bubble);
            }
        }
    }


    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;
        // Hints are read from the shared model on every paint, so a change in that model shows on
        // the next repaint.
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());

        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        g.setColor(textColor);
        int x = 1;
        // Text starts 1 pixel from the left with its baseline at the font's maximum ascent, so it
        // sits at the top; text wider than the component is cut off at its edge.
        g.drawString(label, x, fontMetrics.getMaxAscent());

    }


    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    public Dimension getPreferredSize() {
        return new Dimension(maximumWidth, minimumHeight);
    }

    /**
     * Sizes are recomputed only when the text really changes; invalidate then validate lays the
     * view out again at the new preferred width.
     */
    public void setLabel(String label) {
        if (!this.label.equals(label)) {
            this.label = label;

            FontMetrics fontMetrics = getFontMetrics(font);
            minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
            minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
            maximumWidth = fontMetrics.stringWidth(label) + 2;

            invalidate();
            validate();

            repaint();
        }
    }

    protected void updateScreenValues() {
        Dimension size = getSize();
        screenWidth = size.width;
        screenHeight = size.height;
    }


    private int screenWidth, screenHeight;
    private final ButtonModel buttonModel;
    private int minimumWidth, maximumWidth, minimumHeight;
    private Color backgroundColor;
    private Color textColor = Color.white;
    private Font font = new java.awt.Font("Helvetica", Font.PLAIN, 12);

    private String label;
    private final String name;

    private JComponent bubble;
    private final PropertiesModel propertiesModel;

    private MouseListener mouseListener;

    private Color oldBackgroundColor;

    private final RenderingHintsModel renderingHintsModel;

    private void updateProperties(PropertiesModel propertiesModel) {
        // The RGB values passed here are the defaults used when the properties model has no entry
        // for this class and name.
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor", new RGBColorModel(150, 180, 220))).getColor();
        setBackground(backgroundColor);
        textColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "textColor", new RGBColorModel(0, 0, 0))).getColor();
        // When the look and feel has no "TableHeader.font", the previous font is kept, which on
        // first call is the Helvetica 12 initializer.
        final Font font = UIManager.getFont("TableHeader.font");
        if (font != null) {
            this.font = font;
        }
    }
}
