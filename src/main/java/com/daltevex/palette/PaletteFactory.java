package com.daltevex.palette;

import com.daltevex.palette.swing.SwingPaletteFactory;

/**
 * Gives the palettes of a platform by name.
 *
 * @param <Color> the platform's colour type
 */
public interface PaletteFactory<Color> {

    /**
     * A named palette.
     */
    class Entry {
        private final String name;
        private final FixedPalette palette;

        /**
         * Pairs a palette with the name it is looked up by.
         */
        public Entry(String name, FixedPalette palette) {
            this.name = name;
            this.palette = palette;
        }

        public String getName() {
            return name;
        }

        public FixedPalette getPalette() {
            return palette;
        }
    }

    /**
     * The palette of that name, or null.
     */
    Entry get(String name);

    /**
     * The entry of the palette, or null when it is none of this factory's.
     */
    Entry find(Palette palette);

    /**
     * Always the Swing factory, whose palettes use java.awt.Color; every call returns the same
     * instance.
     */
    static PaletteFactory<java.awt.Color> getInstance() {
        return SwingPaletteFactory.getInstance();
    }
}
