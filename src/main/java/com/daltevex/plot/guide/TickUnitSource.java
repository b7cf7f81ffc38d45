package com.daltevex.plot.guide;

/**
 * A tick unit source.
 */
interface TickUnitSource {

    /**
     * Returns a larger tick unit.
     *
     * @param unit  the unit.
     *
     * @return A larger tick unit.
     */
    TickUnit getLargerTickUnit(TickUnit unit);

    /**
     * Returns a tick unit that is larger than, or equal to, the given unit.
     *
     * @param unit  the unit.
     *
     * @return A tick unit.
     */
    TickUnit getCeilingTickUnit(TickUnit unit);

    /**
     * Returns a tick unit that is larger than, or equal to, the given unit.
     *
     * @param size  the tick size.
     *
     * @return A tick unit.
     */
    TickUnit getCeilingTickUnit(double size);

}
