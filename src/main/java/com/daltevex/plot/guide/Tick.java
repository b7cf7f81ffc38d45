package com.daltevex.plot.guide;

abstract class Tick {

    /**
     * The text.
     */
    private final String text;

    /**
     * The text anchor point.
     */
    private final TextAnchor textAnchor;

    /**
     * The rotation anchor point.
     */
    private final TextAnchor rotationAnchor;

    /**
     * The rotation angle.
     */
    private final double angle;

    /**
     * Creates a new tick.
     *
     * @param text           the tick text (<code>null</code> permitted).
     * @param textAnchor     the text anchor point.
     * @param rotationAnchor the rotation anchor point.
     * @param angle          the rotation angle.
     */
    Tick(final String text, final TextAnchor textAnchor,
                 final TextAnchor rotationAnchor, final double angle) {

        // The anchors are checked only when assertions are enabled; otherwise null anchors are
        // stored and compared through ObjectUtilities.equal.
        assert (textAnchor != null);
        assert (rotationAnchor != null);

        this.text = text;
        this.textAnchor = textAnchor;
        this.rotationAnchor = rotationAnchor;
        this.angle = angle;

    }

    /**
     * Returns the tick text.
     *
     * @return The tick text.
     */
    String getText() {
        return this.text;
    }

    /**
     * Tests the tick for equality with another object (typically also a tick).
     *
     * @param obj the object (<code>null</code> permitted).
     * @return A boolean.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any Tick subclass can equal another of a different subclass when text, anchors and angle
        // match.
        if (obj instanceof Tick) {
            Tick t = (Tick) obj;
            if (!ObjectUtilities.equal(this.text, t.text)) {
                return false;
            }
            if (!ObjectUtilities.equal(this.textAnchor, t.textAnchor)) {
                return false;
            }
            if (!ObjectUtilities.equal(this.rotationAnchor,
                    t.rotationAnchor)) {
                return false;
            }
            // Exact double comparison: an angle of 0.0 and -0.0 are equal here, and NaN never
            // equals itself.
            return (this.angle == t.angle);
        }
        return false;
    }

    /**
     * Returns a string representation of the tick.
     *
     * @return A string.
     */
    public String toString() {
        // May return null, since the text is permitted to be null.
        return this.text;
    }

    /**
     * An enumeration of the text/rotation anchor points.
     */
    enum TextAnchor {

        TopCenter, CenterLeft, Center, CenterRight, BottomCenter
    }
}
