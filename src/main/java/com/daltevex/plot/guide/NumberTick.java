package com.daltevex.plot.guide;

/**
 * A tick at a number, with its label.
 */
class NumberTick extends Tick {

    /**
     * Position in axis units; for date axes, epoch milliseconds.
     */
    private final double value;

    NumberTick(double value, String text, TextAnchor textAnchor, TextAnchor rotationAnchor, double angle) {
        super(text, textAnchor, rotationAnchor, angle);
        this.value = value;
    }

    double getValue() {
        return value;
    }
}
