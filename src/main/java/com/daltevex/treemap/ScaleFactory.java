/*
 * Defines four size scales as named anonymous subclasses and hands them out through one shared
 * instance, passing them to the super constructor in the order linear, square root, logarithmic,
 * square. Each scale returns 0 for values at or below zero, so a negative size never becomes a
 * negative layout size.
 */
package com.daltevex.treemap;

import java.util.List;

/**
 * The size scales, found by name; linear comes first as the default.
 */
public class ScaleFactory extends EntryFactory<Scale> {
    public static final Scale LINEAR = new NamedScale("Linear") {
        public double scale(double value) {
            return Math.max(0, value);
        }
    };
    public static final Scale SQUARE_ROOT = new NamedScale("Square Root") {
        public double scale(double value) {
            // Squeezes large differences together: sizes 4 and 100 become 2 and 10, so a ratio of
            // 25:1 becomes 5:1.
            return value > 0 ? Math.sqrt(value) : 0;
        }
    };
    public static final Scale LOGARITHMIC = new NamedScale("Logarithmic") {
        public double scale(double value) {
            // log1p(v) is log(1 + v), so 0 maps to 0 and no positive value goes negative; for
            // example, 9 becomes about 2.30.
            return value > 0 ? Math.log1p(value) : 0;
        }
    };
    public static final Scale SQUARE = new NamedScale("Square") {
        public double scale(double value) {
            return value > 0 ? value * value : 0;
        }
    };

    private static final ScaleFactory ourInstance = new ScaleFactory();

    private ScaleFactory() {
        super(LINEAR, SQUARE_ROOT, LOGARITHMIC, SQUARE);
    }

    public static ScaleFactory getInstance() {
        return ourInstance;
    }

    public List<Scale> getScales() {
        return entries();
    }

    private abstract static class NamedScale implements Scale {
        private final String name;

        NamedScale(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
