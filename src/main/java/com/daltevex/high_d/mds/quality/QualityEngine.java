package com.daltevex.high_d.mds.quality;

import com.daltevex.high_d.mds.MDSModel;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.molap.index.UniqueIndex;

/**
 * Measures how well a layout keeps the distances between the rows.
 */
public final class QualityEngine {

    private QualityEngine() {
    }

    /**
     * Kruskal's stress: the root of the summed squared differences between the layout's and the
     * given distances, over the summed squared layout distances, for the pairs of rows that both
     * have a position and a distance. 0 is a perfect fit.
     */
    @SuppressWarnings("unchecked")
    public static double computeStress(MDSModel model, Matrix distances) {
        final UniqueIndex<Object> index = distances.getRowIndex();
        // Only the first n positions are compared, and model row i pairs with distance row i by
        // position.
        final int n = Math.min(model.getRowCount(), index.getSize());
        double differences = 0;
        double total = 0;
        for (int i = 0; i < n; i++) {
            if (!model.isAvailable(i)) {
                continue;
            }
            // Each unordered pair is visited once, and only the (i, j) entry is read.
            for (int j = i + 1; j < n; j++) {
                if (!model.isAvailable(j) || !distances.isAvailable(index.getKey(i), index.getKey(j))) {
                    continue;
                }
                final double dx = model.getX(i) - model.getX(j);
                final double dy = model.getY(i) - model.getY(j);
                final double layout = Math.sqrt(dx * dx + dy * dy);
                final double d = layout - distances.getDouble(index.getKey(i), index.getKey(j));
                differences += d * d;
                total += layout * layout;
            }
        }
        // When no pair counts or every layout distance is zero, total is 0 and the result is 0
        // instead of a division by zero.
        return total > 0 ? Math.sqrt(differences / total) : 0;
    }
}
