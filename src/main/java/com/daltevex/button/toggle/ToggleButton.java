package com.daltevex.button.toggle;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A small button that shows the state of a toggle model: a triangle pointing down in state 0,
 * to the right otherwise. Its background is the colour stored for this class and the button's
 * name, else the one stored for the class.
 */
public class ToggleButton extends JComponent {
    private final ToggleModel model;

    public ToggleButton(String name, ToggleModel model, PropertyStore properties) {
        this.model = model;
        setName(name);
        // The name-specific key, for example
        // "com.daltevex.button.toggle.ToggleButton.x.backgroundColor" for the name "x", wins over
        // the class-wide colour; getClass makes a subclass use its own class name.
        ColorModel background = properties.getProperty(getClass().getName() + "." + name + ".backgroundColor",
                properties.getProperty(getClass(), "backgroundColor", (ColorModel) null));
        if (background != null) {
            setBackground(background.getColor());
        }
        setOpaque(true);
        model.addListener(new ToggleListener() {
            public void stateChanged(Object source, ToggleModel m) {
                repaint();
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        // With no stored colour and no inherited one, the fill is skipped even though the
        // component is opaque.
        if (getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, w, h);
        }
        g.setColor(Color.white);
        // At the 11 by 11 preferred size, size is 7 and x and y are 2, so the down triangle spans
        // (2,2), (9,2), (5,9).
        int size = Math.min(w, h) - 4;
        int x = (w - size) / 2;
        int y = (h - size) / 2;
        if (model.getState() == 0) {
            g.fillPolygon(new int[] {x, x + size, x + size / 2}, new int[] {y, y, y + size}, 3);
        } else {
            g.fillPolygon(new int[] {x, x + size, x}, new int[] {y, y + size / 2, y + size}, 3);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(11, 11);
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(11, 11);
    }
}
