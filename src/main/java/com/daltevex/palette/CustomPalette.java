package com.daltevex.palette;

import java.util.Collection;

/**
 * A palette whose colour entries and mode the user edits.
 *
 * @param <Color> the platform's colour type
 */
public class CustomPalette<Color> extends InterpolatedPalette<Color> {

    /**
     * Starts in Ramps mode with no entries, so getColor gives null until entries are set.
     */
    public CustomPalette() {
    }

    public CustomPalette(Mode mode, Collection<Entry<Color>> entries) {
        super(mode, entries);
    }
}
