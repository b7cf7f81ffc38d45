package com.daltevex.application.info.scope.v3.color;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.color.ColorModel;

import java.awt.Color;
import java.io.Serializable;

/**
 * Per-row coloring used by the views; every index argument is a row of the underlying table.
 */
public interface ColorScheme extends Serializable {

    /*
     Return the color of the object at index i
     */
    public java.awt.Color getColor(int i);

    /*
     Return the ColorModel of the object at index i
     */
    public ColorModel getColorModel(int i);

    boolean isCustom(int i);

    int getSize(int i);

    void select(int i);

    void deselect(int i);

    void setVisible(int i, boolean flag);

    void reset(int i);

    void setColor(int i, Color color);

    void setColorIndex(int i, int j);

    void resetAll();

    void addListener(ColorChangeListener colorchangelistener);

    void removeListener(ColorChangeListener colorchangelistener);

    void applySelection(SelectionModel m);

}
