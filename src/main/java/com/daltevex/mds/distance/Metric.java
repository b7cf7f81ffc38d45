package com.daltevex.mds.distance;

import com.daltevex.data.DataSource;

/**
 * How far apart two rows of tables of numbers are.
 */
public interface Metric {

    /**
     * @return the distance of row a of table ta from row b of table tb, or NaN when they share no
     *         column with values
     */
    double distance(DataSource ta, int a, DataSource tb, int b);
}
