/*
 * Draws a bevelled button whose filled triangle shows whether the model is below its last state.
 * Colours come from a properties model; they are read at construction and again on each properties
 * change. Both property changes and state changes trigger a repaint.
 */
package com.daltevex.button.state;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

public class TwoStateButtonView extends StateButtonView {

    private final StateButtonModel stateButtonModel;
    private final String name;

    private Color backgroundColor;
    private Color markerColor;

    public TwoStateButtonView(StateButtonModel stateButtonModel,
                              PropertiesModel propertiesModel) {
        this(null, stateButtonModel, propertiesModel);
    }

    public TwoStateButtonView(String name, StateButtonModel stateButtonModel,
                              final PropertiesModel propertiesModel) {
        this.stateButtonModel = stateButtonModel;
        this.name = name;

        // Runs before any listener is attached, so both colours are set before the first paint,
        // which calls brighter() on backgroundColor.
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent event) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        stateButtonModel.addStateButtonListener(new StateButtonListener() {
            public void stateButtonChanged(StateButtonEvent event) {
                repaint();
            }
        });
    }

    public void paint(Graphics g) {
        super.paint(g);

        Dimension d = getSize();

        // For a 20x15 component this gives center 7, top 2, bottom 12, left 2 and right 17,
        // leaving a two-pixel margin inside the bevel.
        int center = (d.height-1) / 2;
        int top = 2;
        int bottom = d.height-3;
        int left = 2;
        int right = d.width-3;

        // Light top and left edges with dark right and bottom edges give a raised look.
        g.setColor(backgroundColor.brighter());

        // Outer bevel
        g.drawLine(0, 0, 0, d.height - 1);
        g.drawLine(0, 0, d.width-2, 0);

        g.setColor(backgroundColor.darker());

        g.drawLine(d.width-1, 0, d.width-1, d.height-1);
        g.drawLine(1, d.height-1, d.width-1, d.height-1);

        g.setColor(markerColor);
        // Any state before the last draws a triangle pointing left, and the last state draws one
        // pointing right; with two states, 0 points left and 1 points right.
        if (stateButtonModel.getState() < stateButtonModel.getStateCount()-1) {
            Polygon polygon = new Polygon();
            polygon.addPoint(left, center);
            polygon.addPoint(right, top);
            polygon.addPoint(right, bottom);
            g.fillPolygon(polygon);
        } else {
            Polygon polygon = new Polygon();
            polygon.addPoint(left + 1, top + 1);
            polygon.addPoint(left + 1, bottom - 1);
            polygon.addPoint(right, center);
            g.fillPolygon(polygon);
        }
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        // The lookup key uses the runtime class and the name, which is null when the two-argument
        // constructor is used; the given defaults apply when no value is set.
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor", new RGBColorModel(150, 180, 220))).getColor();
        setBackground(backgroundColor);

        markerColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "markerColor", new RGBColorModel(255, 255, 0))).getColor();
    }
}
