/*
 * A JList of sheets whose upward vertical unit scroll moves by exactly the height of the row above
 * when the first visible row sits at the top of the view; every other case uses JList's default
 * increment.
 */
package com.daltevex.data.source2;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.SwingConstants;

final class WorksheetList extends JList {
    WorksheetList(WorksheetChooserDialog dialog_, Object[] sheets_, OdfSpreadsheetLoader loader_) {
        super(sheets_);
    }

    @Override
    public final int getScrollableUnitIncrement(Rectangle visibleRect_, int orientation_, int direction_) {
        if (orientation_ == SwingConstants.VERTICAL && direction_ < 0) {
            // scrolling up with the first visible row aligned: scroll by the previous row's height
            int row = getFirstVisibleIndex();
            if (row != -1) {
                Rectangle r = getCellBounds(row, row);
                // Example: when row 3 starts at the view's top, the point one pixel above it falls
                // in row 2, so the step is row 2's height; row 0 has nothing above it.
                if ((r.y == visibleRect_.y) && (row != 0)) {
                    Point loc = r.getLocation();
                    loc.y--;
                    int prevIndex = locationToIndex(loc);
                    Rectangle prevR = getCellBounds(prevIndex, prevIndex);
                    // Returns 0 when no cell bounds exist for that point or the cell found does
                    // not lie above the current row.
                    if (prevR == null || prevR.y >= r.y) {
                        return 0;
                    } else {
                        return prevR.height;
                    }
                }
            }
        }
        return super.getScrollableUnitIncrement(visibleRect_, orientation_, direction_);
    }
}
