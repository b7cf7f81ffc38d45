/*
 * Draws a text label on a colored background, centered horizontally when the component is wide
 * enough and left-aligned otherwise. Colors come from a properties model keyed by this class and
 * an optional name, and are reloaded with a repaint whenever those properties change. The minimum
 * and preferred sizes are measured once in the constructor. The component width is cached on each
 * resize and read by paintComponent. A mouse press selects the shared button model.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

public class CenterButtonView extends ButtonView
{
    public CenterButtonView(final ButtonModel buttonModel,
                            final String label,
                            final PropertiesModel propertiesModel) {
        this(buttonModel, null, label, propertiesModel);
    }

    public CenterButtonView(final ButtonModel buttonModel,
                            final String name,
                            final String label,
                            final PropertiesModel propertiesModel)
    {
        this.buttonModel = buttonModel;
        this.label = label;
        this.name = name;

        // Colors and font are loaded before the size is measured below, because the metrics read
        // the font, which may have been replaced from the look-and-feel defaults.
        updateProperties(propertiesModel);
        // Each properties change reloads colors and font, but the sizes measured below keep their
        // constructor values.
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent propertiesEvent) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        setOpaque(true);
        FontMetrics fontMetrics = getFontMetrics(font);
        // Height without leading, that is ascent plus descent: a font with height 15 and leading 1
        // gives 14.
        minimumHeight = fontMetrics.getHeight()-fontMetrics.getLeading();
        // The minimum width fits only the first character and the maximum width the whole label; a
        // null or empty label gives 0 for both and skips the substring call.
        if (label != null && !label.isEmpty()) {
            minimumWidth = fontMetrics.stringWidth(label.substring(0,1));
            maximumWidth = fontMetrics.stringWidth(label);
        } else {
            minimumWidth = 0;
            maximumWidth = 0;
        }

        // Until the first resize screenWidth stays 0, so the text is drawn at x 0.
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent componentEvent) {
                updateScreenValues();
                repaint();
            }
        });

        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                buttonModel.setSelected(this);
            }
        });
        buttonModel.addButtonListener(new ButtonListener() {
            public void buttonSelected(ButtonEvent buttonEvent) {
            }

            public void buttonEnabledChanged(ButtonEvent buttonEvent) {
            }

            public void buttonStateChanged(ButtonEvent buttonEvent) {
            }
        });
    }

    /**
     * Replaces only the drawn text; the source argument is ignored, and the size fields keep the
     * values measured from the constructor's label.
     */
    public void setLabel(Object source, String label) {
        this.label = label;
        repaint();
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // A null label skips text drawing.
        if (label != null) {
            g.setFont(font);
            FontMetrics fontMetrics = g.getFontMetrics();
            g.setColor(textColor);
            int x;
            // A component narrower than the full label starts the text at the left edge; otherwise
            // it is centered, e.g. width 100 and label width 40 give x = (100-40)/2 = 30.
            if (screenWidth < maximumWidth) {
                x = 0;
            } else {
                x = (screenWidth-maximumWidth)/2;
            }
            // A baseline at the font's maximum ascent puts the top of the text at the component's
            // top edge.
            g.drawString(label, x, fontMetrics.getMaxAscent());
        }
    }

    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    /**
     * The preferred width is therefore the width of the first character, not of the whole label.
     */
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    protected void updateScreenValues() {
        Dimension size = getSize();

        screenWidth  = size.width;
        screenHeight = size.height;
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // Lookups are keyed by the runtime class, so a subclass reads its own entries, together
        // with the name and a property key; the cast requires the stored value to be a ColorModel.
        backgroundColor = ((ColorModel)propertiesModel.getValue(this.getClass(), name, "backgroundColor", new RGBColorModel(119, 158, 209))).getColor();
        setBackground(backgroundColor);
        textColor = ((ColorModel)propertiesModel.getValue(this.getClass(), name, "textColor", new RGBColorModel(0, 0, 0))).getColor();
        
        // Keeps the previous font, initially 12-point Helvetica, when the look-and-feel defines no
        // table header font.
        Font font = UIManager.getFont("TableHeader.font");
        if (font != null) {
            this.font = font;
        }
    }

    public String toString() {
        return getClass().getName()+"[name="+name+",label="+label+"]";
    }

    /**
     * Overwritten by updateProperties in the constructor before any painting.
     */
    private Color textColor = Color.white;
    private Color backgroundColor;
    private Font font = new Font("Helvetica", Font.PLAIN, 12);
    private int minimumWidth;
    private int minimumHeight;
    private int maximumWidth;
    private int screenWidth;
    private int screenHeight;
    private final ButtonModel buttonModel;
    private String label;

    private final String name;
}
