/*
 * Builds a color scale from stops kept sorted by position, either spread evenly from another
 * scale's colors or given directly. Each constructor then samples the stops into a 256-entry table
 * served by the inherited index lookup, while getColorAt interpolates from the stops on each call.
 * Between two stops, mode2 selects per-channel blending or a step, via SwitchMaps.
 */
package com.daltevex.colormap;

import com.daltevex.colorfactory.ColorFactory;
import com.daltevex.colorfactory.RgbaColor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class GradientColorScale extends ListColorScale {
    private int mode2 = InterpolationMode.LINEAR;
    /**
     * Kept sorted by ColorStop.compareTo; adding a stop whose position is already present leaves
     * the set unchanged.
     */
    private final SortedSet stops;

    private final ColorFactory factory;

    public GradientColorScale(ColorFactory colorFactory, ColorScale colorScale) {
        factory = colorFactory;

        stops = new TreeSet();

        for (int i = 0; i < colorScale.size(); i++) {
            RgbaColor argb = colorScale.getColor(i);
            // Spreads the source colors evenly over 0..1, e.g. 5 colors land at 0, 0.25, 0.5, 0.75
            // and 1; a single color lands at 0.
            stops.add(new ColorStop(colorScale.size() > 1 ? (double) i / (colorScale.size() - 1) : 0, argb));
        }

        buildLookup();
    }

    public GradientColorScale(ColorFactory colorFactory, ColorStop... values) {
        factory = colorFactory;
        stops = new TreeSet(Arrays.asList(values));

        buildLookup();
    }

    /**
     * Samples positions 0, 1/255, ..., 1, e.g. entry 51 sits at 0.2, and replaces the inherited
     * list so count becomes 256. Field initializers run before the constructor body, so mode2
     * already holds its value here.
     */
    private void buildLookup() {
        final List colors = new ArrayList();
        for (int i = 0; i < 256; i++) {
            // Samples skip the cycle mode; positions outside the stops get the end colors.
            colors.add(interpolateColor(1.0 * i / 255.0));
        }
        this.colors = colors;

        count = this.colors.size();

        ChangeEvent2 e = new ChangeEvent2();
        fireChange(e);
    }

    @Override
    public final RgbaColor getColorAt(double position) {
        boolean forward = true;

        // Always work in 0..1
        switch (SwitchMaps.modeMap[getMode() - 1]) {
            // Odd integer parts run backward, e.g. 1.25 keeps the fraction 0.25 and is mirrored to
            // 0.75 further down.
            case 1:
                int intPosition = (int) position;
                forward = intPosition % 2 == 0;
                // falls through: both modes keep only the fractional part
            case 2:
                position = position - (int) position;
                break;
        }

        // Out-of-range values are clamped to the first or last stop and re-enter this method, so
        // the cycle switch runs again on the clamped value.
        if (position < getMin()) {
            position = getMin();
            return getColorAt(position);
        } else if (position > getMax()) {
            position = getMax();
            return getColorAt(position);
        }

        if (!forward) {
            position = 1 - position;
        }

        RgbaColor color = interpolateColor(position);

        return color;
    }

    private RgbaColor interpolateColor(double position) {
        if (!stops.isEmpty()) {
            ColorStop last = null;
            for (Iterator it = stops.iterator(); it.hasNext();) {
                ColorStop stop = (ColorStop) it.next();
                if (last == null) {
                    last = stop;
                } else {
                    // Stops are visited in ascending order and the first pair that brackets the
                    // position wins, so a position exactly on an inner stop uses the pair ending
                    // there.
                    if (last.getPosition() <= position && position <= stop.getPosition()) {
                        // Rescales to the pair's local 0..1, e.g. stops at 0.2 and 0.6 with
                        // position 0.5 give 0.3 / 0.4 = 0.75.
                        double tmp = (position - last.getPosition()) / (stop.getPosition() - last.getPosition());
                        return interpolateColor(tmp, last.getColor(), stop.getColor());
                    }

                    last = stop;
                }
            }

            // A single stop never forms a pair, so every position reaches these checks and gets
            // that stop's color.
            if (position <= ((ColorStop) stops.first()).getPosition()) {
                return ((ColorStop) stops.first()).getColor();
            }
            if (position > ((ColorStop) stops.last()).getPosition()) {
                return ((ColorStop) stops.last()).getColor();
            }
        }

        // Reached with no stops, or with a position that fails every comparison, such as NaN.
        return null;
    }

    private RgbaColor interpolateColor(double position, RgbaColor c1, RgbaColor c2) {
        switch (SwitchMaps.interpMap[mode2 - 1]) {
            case 1:
                // Linear interpolation of each component
                if (position == 0) {
                    return c1;
                } else if (position == 1) {
                    return c2;
                } else {
                    // Each channel is a weighted mean truncated toward zero, e.g. red 100 to 200
                    // at 0.25 gives 125, and 0 to 255 at 0.5 gives 127; the factory receives red,
                    // green, blue, then alpha.
                    int a = (int)(c1.getAlpha() * (1 - position) + c2.getAlpha() * position);
                    int b = (int)(c1.getRed() * (1 - position) + c2.getRed() * position);
                    int c = (int)(c1.getGreen() * (1 - position) + c2.getGreen() * position);
                    int d = (int)(c1.getBlue() * (1 - position) + c2.getBlue() * position);

                    return factory.newColorArgb(b, c, d, a);
                }
            // Step blending: the whole span takes the lower stop's color.
            case 2:
                return c1;
        }

        return null;
    }

    /**
     * These report the span of the stops, so clamping in getColorAt follows them; with no stops
     * they fall back to the inherited 0 and 1.
     */
    @Override
    protected final double getMin() {
        if (!stops.isEmpty()) {
            return ((ColorStop) stops.first()).getPosition();
        } else {
            return super.getMin();
        }
    }

    @Override
    protected final double getMax() {
        if (!stops.isEmpty()) {
            return ((ColorStop) stops.last()).getPosition();
        } else {
            return super.getMax();
        }
    }
}
