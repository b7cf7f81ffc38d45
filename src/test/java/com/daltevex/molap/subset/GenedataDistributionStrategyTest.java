/*
 * Checks how the distribution strategy bins numbers: the bin width comes from the spread of the
 * middle half of the values, the value range is cut into bins of that one width, and values with
 * no spread fall back to a count from the square root of how many there are.
 */
package com.daltevex.molap.subset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GenedataDistributionStrategyTest {

    @Test
    void binsHaveOneWidthFromTheSpreadOfTheMiddleValues() {
        Number[] values = new Number[100];
        for (int i = 0; i < values.length; i++) {
            values[i] = i;
        }
        // width 2 * (75 - 25) / cbrt(100) = 21.5, so 99 / 21.5 gives 5 bins
        GenedataDistributionStrategy<Number> strategy = new GenedataDistributionStrategy<>(values, 100);

        assertEquals(5, strategy.getBinCount());
        for (int bin = 0; bin < 5; bin++) {
            // The bins share the range 0..99 evenly: 99 / 5 = 19.8, so bin 2 starts at 39.6 and
            // ends at 59.4.
            assertEquals(19.8 * bin, strategy.getBinStartValue(bin), 1e-9);
            assertEquals(19.8, strategy.getBinEndValue(bin) - strategy.getBinStartValue(bin), 1e-9);
        }
        // sqrt(10) is about 3.16, which gives 3.
        assertEquals(3, new GenedataDistributionStrategy<Number>(new Number[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, 10).getBinCount(), "no spread: the square root of the count");
    }
}
