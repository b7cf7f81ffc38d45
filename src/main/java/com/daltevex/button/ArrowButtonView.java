/*
 * Draws a small square button holding a filled triangle that points left or right, colored from a
 * PropertiesModel, and reports a click to a ButtonModel when the mouse is released. Pressing sets
 * a local depressed flag that paint uses to draw the frame sunken and shift the arrow one pixel
 * down and right. Releasing clears the flag, repaints and calls setSelected. Colors are read in
 * the constructor and again whenever the properties model announces a change.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.awt.DrawingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ArrowButtonView extends ButtonView {

    /**
     * direction is expected to be LEFT or RIGHT; any other value draws the frame with no arrow,
     * because the switch in paint has no default case.
     */
    public ArrowButtonView(int direction, final ButtonModel buttonModel, final PropertiesModel propertiesModel) {

        _direction = direction;
        this.buttonModel = buttonModel;
        // The properties model must hold ColorModel values under "backgroundColor" and
        // "arrowColor" for this class, or the casts in updateProperties throw.
        updateProperties(propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        // Fixed 21 by 21 size, used both by getMinimumSize and as the area paint draws, whatever
        // the component's actual size.
        minimumHeight = 21;
        minimumWidth = 21;

        addComponentListener(
                new ComponentAdapter() {
                    public void componentResized(ComponentEvent event) {
                        updateScreenValues();
                        repaint();
                    }
                }
        );


        addMouseListener(
                new MouseAdapter() {
                    public void mousePressed(MouseEvent event) {
                        buttonDepressed = true;
                        repaint();
                    }

                    // Selection is reported on release rather than press, after the sunken look
                    // has been cleared.
                    public void mouseReleased(MouseEvent event) {
                        buttonDepressed = false;
                        repaint();
                        buttonModel.setSelected(this);
                    }
                }
        );

    }

    public void paint(Graphics g) {

        boolean raised;
        int offset_x, offset_y;
        if (buttonDepressed) {
            raised = false;
            offset_x = 1;
            offset_y = 1;
        } else {
            raised = true;
            offset_x = 0;
            offset_y = 0;
        }
        DrawingTools.draw3DRect(0, 0, minimumWidth, minimumHeight,
                raised, g, backgroundColor);

        g.setColor(arrowColor);
        Polygon polygon = new Polygon();

        // Worked example at 21 by 21, not pressed: LEFT gives points (16,3), (4,10), (16,16) and
        // RIGHT mirrors them to (4,3), (16,10), (4,16). When pressed, every coordinate gains 1.
        switch (_direction) {
            case LEFT:
                polygon.addPoint(minimumWidth - 5 + offset_x, 3 + offset_y);
                polygon.addPoint(4 + offset_x, minimumHeight / 2 + offset_y);
                polygon.addPoint(minimumWidth - 5 + offset_x, minimumHeight - 5 + offset_y);
                break;
            case RIGHT:
                polygon.addPoint(4 + offset_x, 3 + offset_y);
                polygon.addPoint(minimumWidth - 5 + offset_x, minimumHeight / 2 + offset_y);
                polygon.addPoint(4 + offset_x, minimumHeight - 5 + offset_y);
                break;
        }
        g.fillPolygon(polygon);

    }


    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    /**
     * Caches the component's current size after each resize.
     */
    protected void updateScreenValues() {
        Dimension size = getSize();
        screenWidth = size.width;
        screenHeight = size.height;
    }

    /**
     * Direction codes accepted by the constructor.
     */
    public final static int LEFT = 1;
    public final static int RIGHT = 2;

    private int screenWidth, screenHeight;

    private final ButtonModel buttonModel;
    private int minimumWidth, minimumHeight;

    private boolean buttonDepressed = false;
    private int _direction;

    private Color arrowColor = Color.white;
    private Color backgroundColor;

    private void updateProperties(PropertiesModel propertiesModel) {
        backgroundColor = ((ColorModel) propertiesModel.getValue(ArrowButtonView.this.getClass(), "backgroundColor")).getColor();
        setBackground(backgroundColor);
        arrowColor = ((ColorModel) propertiesModel.getValue(ArrowButtonView.this.getClass(), "arrowColor")).getColor();
    }
}
