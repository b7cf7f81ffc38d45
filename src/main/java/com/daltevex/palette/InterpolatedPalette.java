package com.daltevex.palette;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.igraphics.CPColor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * A palette given by colours at fractions of [0, 1]: between two entries the colour is either
 * interpolated (Ramps) or the colour of the lower entry (Bands).
 *
 * @param <Color> the platform's colour type
 */
public class InterpolatedPalette<Color> extends AbstractPalette<Color> {

    public enum Mode {
        Ramps,
        Bands
    }

    /**
     * A colour at a fraction of the palette.
     */
    public static class Entry<Color> implements Comparable<Entry<Color>> {
        private final double fraction;
        private final CPColor<Color> color;

        public Entry(double fraction, CPColor<Color> color) {
            this.fraction = fraction;
            this.color = color;
        }

        public double getFraction() {
            return fraction;
        }

        public CPColor<Color> getColor() {
            return color;
        }

        /**
         * Orders by fraction only, so two entries at the same fraction compare equal, and the
         * TreeSet of getEntries keeps just one of them.
         */
        public int compareTo(Entry<Color> o) {
            return Double.compare(fraction, o.fraction);
        }
    }

    private final List<Entry<Color>> entries = new ArrayList<Entry<Color>>();

    private final SimpleProperty<Mode> mode = new SimpleProperty<Mode>(Mode.Ramps);

    public InterpolatedPalette() {
        // Mode changes reach palette listeners only through this property listener.
        mode.addPropertyListener(e -> notifyPaletteChanged(new PaletteEvent()));
    }

    public InterpolatedPalette(Mode mode, Collection<Entry<Color>> entries) {
        this();
        this.mode.setValue(mode);
        setEntries(entries);
    }

    /**
     * -1: the palette is continuous.
     */
    public int getColorCount() {
        return -1;
    }

    public Cycle getCycle() {
        return Cycle.NONE;
    }

    /**
     * A copy of the entries, as a set ordered by fraction (the colour map editor reads its first and
     * last entry).
     */
    public Collection<Entry<Color>> getEntries() {
        return new TreeSet<Entry<Color>>(entries);
    }

    /**
     * Entries sharing a fraction are all kept; the sort is stable, so among them the given order
     * stays.
     */
    public void setEntries(Collection<? extends Entry<Color>> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        Collections.sort(this.entries);
        notifyPaletteChanged(new PaletteEvent());
    }

    public Mode getMode() {
        return mode.getValue();
    }

    public void setMode(Mode mode) {
        this.mode.setValue(mode);
    }

    public MutableProperty<Mode> modeProperty() {
        return mode;
    }

    /**
     * Sets the colour at a fraction, replacing the entry there; a null colour removes it.
     */
    public void setColor(double fraction, CPColor<Color> color) {
        // This is an exact double match: an entry stored at 0.1 + 0.2 is not replaced by a call
        // with 0.3.
        entries.removeIf(e -> e.getFraction() == fraction);
        if (color != null) {
            entries.add(new Entry<Color>(fraction, color));
            Collections.sort(entries);
        }
        notifyPaletteChanged(new PaletteEvent());
    }

    /**
     * The colour at the fraction v; outside the entries, the colour of the nearest one; null
     * without entries.
     */
    public CPColor<Color> getColor(double v) {
        if (entries.isEmpty()) {
            return null;
        }
        Entry<Color> first = entries.get(0);
        if (v <= first.getFraction()) {
            return first.getColor();
        }
        for (int i = 1; i < entries.size(); i++) {
            Entry<Color> upper = entries.get(i);
            // This is reached only with lower fraction <= v < upper fraction, so the divisor for t
            // is positive even with duplicate fractions. A v equal to an entry's fraction gets
            // that entry's colour, with t of 0.
            if (v < upper.getFraction()) {
                Entry<Color> lower = entries.get(i - 1);
                if (getMode() == Mode.Bands) {
                    return lower.getColor();
                }
                // t runs from 0 at the lower entry toward 1 at the upper; for entries at 0.2 and
                // 0.6, v of 0.3 gives t of 0.25.
                double t = (v - lower.getFraction()) / (upper.getFraction() - lower.getFraction());
                CPColor<Color> a = lower.getColor();
                CPColor<Color> b = upper.getColor();
                // The colour is made by the lower entry's factory; each channel, alpha included,
                // mixes on its own.
                return a.getFactory().createRGBAColor(mix(a.getRed(), b.getRed(), t), mix(a.getGreen(), b.getGreen(), t),
                        mix(a.getBlue(), b.getBlue(), t), mix(a.getAlpha(), b.getAlpha(), t));
            }
        }
        // A v at or above the last fraction, or NaN, gets the last colour.
        return entries.get(entries.size() - 1).getColor();
    }

    private static int mix(int a, int b, double t) {
        // Rounds half up: mixing 0 and 255 at t of 0.5 gives 128.
        return (int) Math.round(a + (b - a) * t);
    }

    /**
     * The colour at the fraction i.
     */
    public CPColor<Color> getColor(int i) {
        // The index is used as the fraction itself, not scaled by any count.
        return getColor((double) i);
    }
}
