package com.daltevex.plot.guide;

import java.text.NumberFormat;

/**
 * A tick unit for numbers, with the format of its labels.
 */
class NumberTickUnit extends TickUnit {

    private final NumberFormat formatter;

    NumberTickUnit(double size, NumberFormat formatter) {
        super(size);
        this.formatter = formatter;
    }

    String valueToString(double value) {
        // Every label of the unit goes through this one formatter, which may be the caller's
        // override.
        return formatter.format(value);
    }
}
