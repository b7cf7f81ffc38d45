package com.daltevex.palette.swing;

import com.daltevex.palette.FixedPalette;
import com.daltevex.palette.Palette;
import com.daltevex.palette.PaletteFactory;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named palettes of Swing: ramps of 256 colours through evenly spaced stops. The "lin" palettes
 * run straight from white to one colour; the others are the nine-class sequential schemes of
 * ColorBrewer (colorbrewer2.org) of the same name.
 */
public class SwingPaletteFactory implements PaletteFactory<Color> {

    private static final SwingPaletteFactory INSTANCE = new SwingPaletteFactory();

    public static SwingPaletteFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Insertion order is the order getNames offers; putting a name twice replaces its entry but
     * keeps its first place.
     */
    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

    private SwingPaletteFactory() {
        add("lingrey", 0xffffff, 0x000000);
        add("linred", 0xffffff, 0xb30000);
        add("lingreen", 0xffffff, 0x006d2c);
        add("Blues", 0xf7fbff, 0xdeebf7, 0xc6dbef, 0x9ecae1, 0x6baed6, 0x4292c6, 0x2171b5, 0x08519c, 0x08306b);
        add("Reds", 0xfff5f0, 0xfee0d2, 0xfcbba1, 0xfc9272, 0xfb6a4a, 0xef3b2c, 0xcb181d, 0xa50f15, 0x67000d);
        add("Greens", 0xf7fcf5, 0xe5f5e0, 0xc7e9c0, 0xa1d99b, 0x74c476, 0x41ab5d, 0x238b45, 0x006d2c, 0x00441b);
        add("Greys", 0xffffff, 0xf0f0f0, 0xd9d9d9, 0xbdbdbd, 0x969696, 0x737373, 0x525252, 0x252525, 0x000000);
    }

    /**
     * Needs at least two stops: with one, k is -1 and stops[k] throws.
     */
    private void add(String name, int... stops) {
        int[] argb = new int[256];
        for (int i = 0; i < argb.length; i++) {
            // i / 255 of the way from the first stop to the last: stop k and the fraction f to k + 1
            int scaled = i * (stops.length - 1);
            // The min keeps k + 1 in range at the top. With nine stops, i of 100 gives scaled 800,
            // k 3 and f 35. i of 255 gives k 7 and f 255, the last stop exactly.
            int k = Math.min(stops.length - 2, scaled / 255);
            int f = scaled - k * 255;
            // Higher bytes are left by the shift; mix masks each channel to its low eight bits.
            int r = mix(stops[k] >> 16, stops[k + 1] >> 16, f);
            int g = mix(stops[k] >> 8, stops[k + 1] >> 8, f);
            int b = mix(stops[k], stops[k + 1], f);
            // Alpha is always opaque.
            argb[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        entries.put(name, new Entry(name, new FixedPalette(argb)));
    }

    private static int mix(int from, int to, int f) {
        from &= 0xff;
        to &= 0xff;
        // Integer division truncates toward zero, so values between stops round toward the from
        // stop.
        return from + (to - from) * f / 255;
    }

    /**
     * The names of the palettes, in the order they are offered.
     */
    public Iterable<String> getNames() {
        return entries.keySet();
    }

    public Entry get(String name) {
        return entries.get(name);
    }

    public Entry find(Palette palette) {
        for (Entry entry : entries.values()) {
            // Matched by identity, so only these palette objects are found, not equal copies.
            if (entry.getPalette() == palette) {
                return entry;
            }
        }
        return null;
    }
}
