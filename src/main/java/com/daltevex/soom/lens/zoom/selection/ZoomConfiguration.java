/*
 * Plain value holding a configuration's lookup name, its display title, a focus rectangle and a
 * zoom factor. It has no setters, so the values stay as the constructor set them, and default
 * serialization writes all seven fields.
 */
package com.daltevex.soom.lens.zoom.selection;

import java.io.Serializable;

public class ZoomConfiguration implements Serializable {

    private String name;
    private String title;
    private double focusX;
    private double focusY;
    private double focusWidth;
    private double focusHeight;
    private double zoomFactor;

    /**
     * Nothing is validated: null strings, negative sizes or a zero factor are stored as given, and
     * ZoomSelectionModel matches configurations only by name.
     */
    public ZoomConfiguration(String name,
                             String title,
                             double focusX,
                             double focusY,
                             double focusWidth,
                             double focusHeight,
                             double zoomFactor) {

        this.name = name;
        this.title = title;
        this.focusX = focusX;
        this.focusY = focusY;
        this.focusWidth = focusWidth;
        this.focusHeight = focusHeight;
        this.zoomFactor = zoomFactor;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public double getFocusX() {
        return focusX;
    }

    public double getFocusY() {
        return focusY;
    }

    public double getFocusWidth() {
        return focusWidth;
    }

    public double getFocusHeight() {
        return focusHeight;
    }

    public double getZoomFactor() {
        return zoomFactor;
    }
}
