package com.daltevex.application.info.scope.v3.geo.shapes;

import java.awt.Color;

/**
 * Abstract class for the representation of map shapes.
 * This is an abstract base class containing the name, the colors
 * and the display states of a shape.
 *
 * @see GeoMap
 * @see Region2
 * @see Border2
 */
public abstract class Shape2 implements ShapeElement {
  /**
   * Color used to fill (or, for borders, draw) the shape.
   */
  Color fillColor;

  /**
   * Border color; when set, the renderer fills regions with it instead of the fill color.
   */
  Color borderColor;

  /**
   * Whether the shape is visible.
   */
  boolean visible = false;

  /**
   * Whether the shape is selected.
   */
  boolean selected = false;

  /**
   * Whether the shape is highlighted.
   */
  boolean highlighted = false;

  /**
   * name of the region, which is presented as part of the identifier.
   */
  String name;

  /**
   * Private constructor to determine the name as well as the fill color.
   * @param name Name of the region to be covered in the super class.
   * @param fillColor Determines the color of the region with the according name.
   */
  private Shape2(String name, Color fillColor) {
    // This constructor is private, so every subclass goes through the public constructor and
    // starts with black.
    this.name = name;
    this.fillColor = fillColor;
  }

  /**
   * Constructor to determine the name only, which forwards to the other constructor,
   * supplying <code>Color.black</code> as a default.
   * @param name String representation of the shape, which is to be set in the derived class.
   */
  public Shape2(String name) {
    // Shapes start as black, hidden, unselected and not highlighted, with no border color.
    this(name, Color.black);
  }

  /**
   * Returns the name of this graphical representation of an area, border
   * or similar simple shape.
   * @return The name as a <code>string</code>.
   */
  @Override
  public final String getName() {
    return this.name;
  }

  /**
   * Assigns a new color, which is used to represent the shape.
   * @param newColor Every valid color to be assigned as fill color.
   */
  @Override
  public final void setFillColor(Color newColor) {
    // A null color is stored as given.
    this.fillColor = newColor;
  }

  /**
   * Assigns a new color, which is used to represent the area boundaries.
   * @param newColor Every valid color to be assigned as the boundary color.
   */
  @Override
  public final void setBorderColor(Color newColor) {
    // While this is non-null, the renderer fills layer 1 regions with it instead of the fill
    // color.
    this.borderColor = newColor;
  }

  @Override
  public final boolean isVisible() {
    return visible;
  }

  /**
   * Sets the visible-property to the new value of <code>visible</code>.
   * @param visible The state-variable to set the GUI-properties to.
   * @see #visible
   */
  @Override
  public final void setVisible(boolean visible) {
    // Only the flag is set here. The change shows up the next time the map is rendered.
    this.visible = visible;
  }

  /**
   * Determines whether a single area is selected or not.
   * @return The state whether this element is selected (i.e. marked by the user) or not.
   */
  @Override
  public final boolean isSelected() {
    return selected;
  }

  @Override
  public final void setSelected(boolean selected) {
    // In the renderer, a selected layer 1 region is filled with the selection color, and the
    // visible and highlighted fills are skipped.
    this.selected = selected;
  }

  /**
   * Determines whether a single area is highlighted or not.
   * @return The state whether this element is highlighted.
   */
  @Override
  public final boolean isHighlighted() {
    return highlighted;
  }

  /**
   * Sets the highlighted-property to the new value of <code>highlighted</code>.
   * @param highlighted The state-variable to set the GUI-properties to.
   * @see #highlighted
   */
  @Override
  public final void setHighlighted(boolean highlighted) {
    // Only the flag is stored here. The renderer reads it when it draws.
    this.highlighted = highlighted;
  }
}
