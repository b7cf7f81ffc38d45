package com.daltevex.palette.swing;

import com.daltevex.palette.FixedPalette;
import com.daltevex.palette.Palette;
import com.daltevex.palette.PaletteFactory;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named palettes of Swing: linear ramps of 256 colours from the first colour to the second.
 */
public class SwingPaletteFactory implements PaletteFactory<Color> {

    private static final SwingPaletteFactory INSTANCE = new SwingPaletteFactory();

    public static SwingPaletteFactory getInstance() {
        return INSTANCE;
    }

    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

    private SwingPaletteFactory() {
        add("lingrey", 0xffffff, 0x000000);
        add("linred", 0xffffff, 0xb30000);
        add("lingreen", 0xffffff, 0x006d2c);
        add("Blues", 0xf7fbff, 0x08306b);
        add("Reds", 0xfff5f0, 0x67000d);
        add("Greens", 0xf7fcf5, 0x00441b);
        add("Greys", 0xffffff, 0x000000);
    }

    private void add(String name, int from, int to) {
        int[] argb = new int[256];
        for (int i = 0; i < argb.length; i++) {
            int r = mix(from >> 16, to >> 16, i);
            int g = mix(from >> 8, to >> 8, i);
            int b = mix(from, to, i);
            argb[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        entries.put(name, new Entry(name, new FixedPalette(argb)));
    }

    private static int mix(int from, int to, int i) {
        from &= 0xff;
        to &= 0xff;
        return from + (to - from) * i / 255;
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
            if (entry.getPalette() == palette) {
                return entry;
            }
        }
        return null;
    }
}
