/*
 * Paints a toggle-state label: a small 3D bar at the left that looks sunken when the model is on
 * and raised with a marker stripe when off, followed by the text. The instance built with
 * makeBubble true is the interactive one; it follows property changes, selects the model on mouse
 * press, repaints itself and its bubble on model events, and shows or hides a full-width bubble
 * copy on hover. The copy is only painted; its owner pushes property updates to it and discards it
 * when the label changes.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.helper.SwingHelper;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.awt.DrawingTools;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.UIManager;

public class BubbleStateButtonView extends ButtonView {

    /**
     * label must not be empty, because substring(0, 1) throws on an empty string.
     */
    public BubbleStateButtonView(ButtonModel buttonModel, String label, final PropertiesModel propertiesModel, boolean makeBubble) {
        this.buttonModel = buttonModel;
        this.label = label;

        this.propertiesModel = propertiesModel;

        // Reads backgroundColor, textColor and markerColor as ColorModel values keyed by this
        // class, and the font from the look and feel.
        updateProperties(propertiesModel);

        // The bubble copy registers no model listeners; the view that owns it refreshes it.
        if (makeBubble) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                    repaint();
                    // The only value ever stored in bubble is a BubbleStateButtonView, so the cast
                    // below holds whenever the field is not null.
                    JComponent currentBubble = BubbleStateButtonView.this.bubble;
                    if (currentBubble != null) {
                        ((BubbleStateButtonView) currentBubble).updateProperties(propertiesModel);
                        currentBubble.repaint();
                    }
                }
            });
        }

        setOpaque(true);

        FontMetrics fontMetrics = getFontMetrics(font);
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
        // The extra 12 pixels make room for the state bar drawn from x 2 to 8 and for the text
        // that starts at x 12; a label 60 pixels wide gives a preferred width of 72.
        maximumWidth = fontMetrics.stringWidth(label) + 12;
        addComponentListener(
                new ComponentAdapter() {
                    public void componentResized(ComponentEvent event) {
                        updateScreenValues();
                        repaint();
                    }
                }
        );

        // do this only when created the first time
        if (makeBubble) {
            addMouseListener(
                    new MouseAdapter() {
                        public void mousePressed(MouseEvent event) {
                            buttonModel.setSelected(this);
                        }
                    }
            );
        }

        if (makeBubble) {
            buttonModel.addButtonListener(
                    new ButtonAdapter() {

                        // The bubble shares the model but registers no listener of its own, so the
                        // owner repaints it too and its bar follows the state.
                        public void buttonSelected(ButtonEvent event) {
                            repaint();
                            repaintBubble();
                        }

                        public void buttonStateChanged(ButtonEvent event) {
                            repaint();
                            repaintBubble();
                        }
                    });
        }


        if (makeBubble) {
            MouseListener mouseListener = new MouseAdapter() {

                public void mouseEntered(MouseEvent event) {
                    // This checks the view's own enabled flag, not the button model's.
                    if (isEnabled()) {
                        enableBubble(true);
                    }
                }

                public void mouseExited(MouseEvent event) {
                    // Hiding runs on every exit, even while disabled, so a bubble shown before the
                    // view was disabled still closes.
                    enableBubble(false);
                }
            };

            addMouseListener(mouseListener);
        }
    }


    /**
     * Sizes are recomputed only when the text really changes.
     */
    public void setLabel(String label) {
        if (!this.label.equals(label)) {
            this.label = label;

            FontMetrics fontMetrics = getFontMetrics(font);
            minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
            minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
            maximumWidth = fontMetrics.stringWidth(label) + 12;

            // Dropping the bubble makes the next enableBubble(true) build a fresh copy with the
            // new text.
            if (bubble != null) {
                if (bubble.isVisible()) {
                    bubble.setVisible(false);
                }
                bubble = null;
            }

            invalidate();
            validate();

            repaint();
        }
    }

    public void enableBubble(boolean isEnabled) {
        if (isEnabled && isShowing()) {

            setBackground(backgroundColor.brighter());

            Point scrnLoc = getLocationOnScreen();

            Dimension size = getSize();

            // Only a view narrower than its full label width gets a bubble; a wide enough view is
            // only brightened.
            if (size.width < maximumWidth) {

                if (bubble == null) {
                    bubble = new BubbleStateButtonView(buttonModel, label, propertiesModel, false);
                } else {
                    ((BubbleStateButtonView) bubble).setLabel(label);
                }
                bubble.setBackground(getBackground());

                JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(this);
                layeredPane.add(bubble, JLayeredPane.POPUP_LAYER, 0);

                Container parent = bubble.getParent();
                Point p = SwingHelper.convertScreenLocationToParent(parent, scrnLoc.x, scrnLoc.y);
                Dimension d = bubble.getPreferredSize();

                // Same clamp as the left-aligned variant: pane width 300, p.x 250 and bubble width
                // 80 move x to 220.
                if (p.x + d.width > parent.getWidth()) {
                    p.x = parent.getWidth() - d.width;
                }
                bubble.setLocation(p);
                bubble.setSize(d);
                bubble.setVisible(true);
            }
        } else {
            // Also reached when enabling is asked for while the view is not showing.
            setBackground(backgroundColor);
            // The bubble is removed from the layered pane only when it is still visible, and kept
            // for the next hover.
            if (bubble != null && bubble.isVisible()) {
                bubble.setVisible(false);

                JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(this);
                layeredPane.remove(bubble);
            }
        }
    }


    public void paintComponent(Graphics g) {

        super.paintComponent(g);

        // Example with screenHeight 20: the bar is drawn at y 2 with height 16, and when off the
        // marker stripe fills x 4 to 6, y 4 to 16.
        if (buttonModel.isStateOn()) {
            g.setColor(backgroundColor);
            DrawingTools.drawThin3DRect(2, 2, 6, screenHeight - 4, false, g, backgroundColor);
        } else {
            g.setColor(backgroundColor);
            DrawingTools.drawThin3DRect(2, 2, 6, screenHeight - 4, true, g, backgroundColor);

            g.setColor(markerColor);
            g.fillRect(4, 4, 2, screenHeight - 8);
        }


        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        g.setColor(textColor);
        int x;
        if (screenWidth < maximumWidth) {
            x = 0;
        } else {
            x = 0;
        }

        // The text starts at x 12, just past the bar that ends at x 8.
        g.drawString(label, x + 12, fontMetrics.getMaxAscent());
    }


    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }


    public Dimension getPreferredSize() {
        return new Dimension(maximumWidth, minimumHeight);
    }


    protected void updateScreenValues() {
        Dimension size = getSize();
        screenWidth = size.width;
        screenHeight = size.height;
    }

    /**
     * The color set here lasts only until the next property change, because updateProperties
     * assigns backgroundColor again.
     */
    public void setBackgroundColor(Color background_color) {
        backgroundColor = background_color;
        setBackground(backgroundColor);
        repaint();
    }


    /**
     * Stored without a repaint, so it shows on the next paint; the next property change overwrites
     * it.
     */
    public void setTextColor(Color text_color) {
        textColor = text_color;
    }


    private int screenWidth, screenHeight;
    private final ButtonModel buttonModel;
    private String label;
    private int minimumWidth, maximumWidth, minimumHeight;
    private Color backgroundColor;
    private Color markerColor;
    private Color textColor = Color.white;
    private Font font = new java.awt.Font("Helvetica", Font.PLAIN, 12);
    private final PropertiesModel propertiesModel;

    private JComponent bubble;

    private void updateProperties(PropertiesModel propertiesModel) {
        backgroundColor = ((ColorModel) propertiesModel.getValue(BubbleStateButtonView.this.getClass(), "backgroundColor")).getColor();
        setBackground(backgroundColor);
        textColor = ((ColorModel) propertiesModel.getValue(BubbleStateButtonView.this.getClass(), "textColor")).getColor();
        markerColor = ((ColorModel) propertiesModel.getValue(BubbleStateButtonView.this.getClass(), "markerColor")).getColor();
        font = UIManager.getFont("TableHeader.font");
    }

    /**
     * Gives subclasses the full-label width, which is also the preferred width.
     */
    protected int getMaximumWidth() {
        return maximumWidth;
    }

    private void repaintBubble() {
        if (bubble != null) {
            bubble.repaint();
        }
    }

    protected Color getBackgroundColor() {
        return backgroundColor;
    }

    private final int SHIFT = 12; //bubble tab
    private boolean _stateActive = false;
}
