package com.daltevex.plot.guide;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a collection of {@link TickUnit} objects.  The {@link TickUnit}
 * objects are always kept sorted in ascending order (it then makes sense to
 * use a binary search to locate units).
 */
class TickUnits implements TickUnitSource {

    /**
     * The tick units.
     */
    private final List tickUnits;

    /**
     * Default constructor.
     */
    public TickUnits() {
        this.tickUnits = new ArrayList();
    }

    /**
     * Adds a unit.
     *
     * @param unit the unit.
     */
    void add(TickUnit unit) {
        assert (unit != null);
        this.tickUnits.add(unit);
        // Re-sorting after every add keeps the list ascending, which the binary searches below
        // require.
        Collections.sort(this.tickUnits);
    }

    /**
     * Returns a larger unit from the collection.
     *
     * @param unit a standard unit (<code>null</code> not permitted).
     * @return The larger unit (or the initial tick if no larger tick is
     *         defined).
     */
    public TickUnit getLargerTickUnit(TickUnit unit) {
        // For an exact match the next entry is taken; otherwise the insertion point is already the
        // first larger unit, then one more is added, so a missing unit skips one step.
        int index = Collections.binarySearch(this.tickUnits, unit);
        if (index < 0) {
          // we get here if unit isn't in the collection
          index = -index - 1;
        }
        index += 1;
        // Clamped to the largest unit; an empty collection throws because the index becomes -1.
        return (TickUnit) this.tickUnits.get(Math.min(
                index, this.tickUnits.size() - 1));
    }

    /** Returns a tick unit that is larger than, or equal to, the given unit.
     * <p></p>
     *
     * @param unit the unit (<code>null</code> not permitted).
     * @return A unit.
     */
    public TickUnit getCeilingTickUnit(TickUnit unit) {
        int index = Collections.binarySearch(this.tickUnits, unit);
        if (index >= 0) {
            return (TickUnit) this.tickUnits.get(index);
        }
        else {
            // The insertion point is the first unit larger than the one sought; past the end it is
            // clamped to the largest unit.
            index = -(index + 1);
            return (TickUnit) this.tickUnits.get(Math.min(index,
                    this.tickUnits.size() - 1));
        }
    }

/** Returns a tick unit that is larger than, or equal to, the given size.
 * <p></p>
 *
 * @param size the tick size (in data coordinates).
 * @return A tick unit.
 */
public TickUnit getCeilingTickUnit(double size) {
    // Wraps the size in a throwaway unit with the default locale format so the search compares by
    // size alone.
    return getCeilingTickUnit(new NumberTickUnit(size,
            NumberFormat.getInstance()));
}
}
