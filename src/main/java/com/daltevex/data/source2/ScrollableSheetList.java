/*
 * Sheet list whose upward line scrolling moves by exactly one row when the top visible row lines
 * up with the top of the view. Every other case uses the standard JList increment.
 */
package com.daltevex.data.source2;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Scrolablle list
 *
 */
final class ScrollableSheetList extends JList {

    /**
     * Constructor
     *
     * @param possibilities Possibilities
     */
    ScrollableSheetList(SheetSelectionDialog d, Object[] possibilities, ExcelDataSource parent) {
        super(possibilities);
    }

    @Override
    public final int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (orientation != SwingConstants.VERTICAL || direction >= 0)
            return super.getScrollableUnitIncrement(visibleRect, orientation, direction);

        final int firstVisibleIndex = getFirstVisibleIndex();
        if (firstVisibleIndex == -1)
            return super.getScrollableUnitIncrement(visibleRect, orientation, direction);

        final Rectangle currentCellRectangle = getCellBounds(firstVisibleIndex, firstVisibleIndex);
        // Only an exactly aligned row other than the first is handled here; a partly hidden top
        // row gets the default increment, which reveals it.
        if (currentCellRectangle.y != visibleRect.y || firstVisibleIndex == 0)
            return super.getScrollableUnitIncrement(visibleRect, orientation, direction);

        Point nextY = currentCellRectangle.getLocation();
        // One pixel above the top row lies in the row before it. With 16-pixel rows and the view
        // at y=32, row 2 starts at 32, y=31 maps to row 1 at y=16, and 16 is returned.
        nextY.y--;

        final int nextRowIndex = locationToIndex(nextY);
        final Rectangle newCellRectangle = getCellBounds(nextRowIndex, nextRowIndex);

        // Zero when no row is found above the current one.
        if (newCellRectangle != null && newCellRectangle.y < currentCellRectangle.y)
            return newCellRectangle.height;
        else
            return 0;
    }
}
