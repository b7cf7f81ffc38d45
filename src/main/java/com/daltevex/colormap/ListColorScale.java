package com.daltevex.colormap;

import com.daltevex.colorfactory.ColorFactory;
import com.daltevex.colorfactory.RgbaColor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scale backed by a fixed list of colors; count is kept equal to the list size by every public
 * constructor.
 */
public class ListColorScale extends AbstractIndexedScale {
    /**
     * <code>List</code> of <code>RgbaColor</code>.
     */
    protected List colors;

    protected ListColorScale() {
    }

    /**
     * Each int is converted through the factory as ARGB, so the alpha byte is read too.
     */
    public ListColorScale(ColorFactory colorFactory, int... colorInts) {
        colors = new ArrayList(colorInts.length);
        for (int colorInt : colorInts) {
            colors.add(colorFactory.fromArgb(colorInt));
        }

        count = colors.size();
    }

    public ListColorScale(RgbaColor... rgbColors) {
        // The list is a fixed-size view over the given array, so it cannot grow or shrink.
        colors = Arrays.asList(rgbColors);
        count = colors.size();
    }

    public RgbaColor getColorAt(double position) {
        boolean forward = true;
        // The mode is mapped to a case label; a mode with no entry in the map skips both cases, so
        // the position is used as given.
        switch (ModeSwitchMap.modeMap[getMode() - 1]) {
            case 1:
                int intPosition = (int) position;
                // Even integer parts run forward and odd ones backward, e.g. 2.25 stays forward
                // while 1.25 is mirrored to 0.75.
                forward = intPosition % 2 == 0;
                // falls through: both modes keep only the fractional part
            case 2:
                position = position - (int) position;
                break;

        }

        // Out-of-range positions recurse with the bound itself, which lies inside the range and so
        // returns on the second call.
        if (position < getMin()) {
            return getColorAt(getMin());
        } else if (position > getMax()) {
            return getColorAt(getMax());
        }

        if (!forward) {
            position = 1 - position;
        }

        int n = count;
        int m = colors.size();

        // Scales the position to an index over count entries, e.g. 0.5 with 256 entries gives
        // round(127.5) = 128.
        int k0 = (int) Math.round(position * (n - 1));
        // Rescales the index onto the list length and clamps it to 0..n-1; with n equal to m this
        // leaves k0 unchanged.
        int k1 = Math.min(n - 1, Math.max(0, (int) Math.round(k0 / ((double) (n - 1)) * (m - 1))));

        return (RgbaColor) colors.get(k1);
    }

    protected double getMin() {
        return 0;
    }

    protected double getMax() {
        return 1;
    }

    @Override
    public final RgbaColor getColor(int index) {

        // While count matches a non-empty list, an index is clamped to 0..count-1, e.g. -3 gives 0;
        // the loop returns on the pass after clamping.
        while (count == colors.size() && count > 0) {
            if (index < 0) {
                index = 0;
            } else if (index > count - 1) {
                index = count - 1;
            } else {
                return (RgbaColor) colors.get(index);
            }
        }

        return getColorAt((double) count / index);
    }

    @Override
    public final int size() {
        // Number of discrete colors, equal to the list size.
        return count;
    }
}
