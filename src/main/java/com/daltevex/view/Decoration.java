/*
 * Exposes the parts of a decoration: its button colour, Swing view, shape, an ay object and a raw
 * item list.
 */
package com.daltevex.view;

import com.daltevex.colorfactory.RgbaColor;

import de.javasoft.swing.docking.ay;

import java.awt.Shape;
import java.util.List;

import javax.swing.JComponent;

/**
 * User interface component associated with a decoration.
 */
public interface Decoration {

  RgbaColor getButton();

  JComponent getView();

  Shape getShape();

  ay getPainter();

  List getItems();

}
