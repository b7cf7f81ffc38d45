/*
 * Abstract panel UI contract for a filter list. Subclasses expose the colors they installed,
 * measure a list's entries in updateSizes, and report through getShift the value that measurement
 * stored; the list uses that value for the check-box cell width and the text offset.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import com.daltevex.application.info.scope.v3.list.SelectableList;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.plaf.PanelUI;

public abstract class MFilterListUI extends PanelUI {

    public abstract Color getBackgroundColor();
    public abstract Color getCheckColor();
    public abstract Color getOffColor();
    public abstract Color getOnColor();
    public abstract Color getSelectedForegroundColor();
    public abstract Color getSelectedBackgroundColor();
    public abstract Color getUnselectedForegroundColor();
    public abstract Color getUnselectedBackgroundColor();
    public abstract Color getCursorColor();
    public abstract Color getGhostedForegroundColor();
    public abstract Color getTextHighlightColor();

    public abstract Dimension updateSizes(SelectableList list);

    public abstract int getShift();

}
