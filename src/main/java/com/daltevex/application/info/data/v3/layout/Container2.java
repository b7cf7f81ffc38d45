/*
 * Holds one layout container's settings: a direction, a label and a color, which starts as the
 * grey-blue RGB 165, 183, 207.
 */
package com.daltevex.application.info.data.v3.layout;

import java.awt.Color;

public class Container2 implements LayoutNode {
    
    private String kind;

    private Color color;

    private String label;
    private String direction;

    public Container2(String direction) {
        this.direction = direction;

        kind = "Container";
        color = new Color(165, 183, 207);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Prints the fixed word rather than the label, so every container shows the same text whatever
     * its direction or label.
     */
    public String toString() {
        return "Container";
    }
}
