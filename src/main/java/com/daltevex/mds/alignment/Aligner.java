package com.daltevex.mds.alignment;

import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.mds.MdsData;

/**
 * Turns, mirrors, scales and moves one layout of the observations so that its points lie as close
 * as can be to those of another layout of the same observations (a Procrustes fit). Similarity maps
 * are only known up to such changes, so aligned maps can be compared.
 */
public final class Aligner {

    private Aligner() {
    }

    /**
     * @return the points of data fitted onto those of reference, under the column names of data; an
     *         observation without a point in data keeps none
     */
    public static DataTable align(MdsData reference, MdsData data) {
        // Rows pair by index. Only rows with a point in both layouts shape the fit.
        final int count = Math.min(reference.getRowCount(), data.getRowCount());
        double rx = 0, ry = 0, dx = 0, dy = 0;
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (valid(reference, i) && valid(data, i)) {
                rx += reference.getX(i);
                ry += reference.getY(i);
                dx += data.getX(i);
                dy += data.getY(i);
                n++;
            }
        }
        // With n = 0 the means stay 0 and norm stays 0, so every result row is null.
        if (n > 0) {
            rx /= n;
            ry /= n;
            dx /= n;
            dy /= n;
        }
        // With points as complex numbers p (data) and q (reference), both centered, the factor z
        // minimizing the sum of |z p - q|^2 is (sum conj(p) q) / (sum |p|^2); mirrored, p is
        // replaced by conj(p). The variant with the larger |sum| fits better.
        double a = 0, b = 0, am = 0, bm = 0, norm = 0;
        for (int i = 0; i < count; i++) {
            if (valid(reference, i) && valid(data, i)) {
                final double px = data.getX(i) - dx;
                final double py = data.getY(i) - dy;
                final double qx = reference.getX(i) - rx;
                final double qy = reference.getY(i) - ry;
                a += px * qx + py * qy;
                b += px * qy - py * qx;
                am += px * qx - py * qy;
                bm += px * qy + py * qx;
                norm += px * px + py * py;
            }
        }
        // A tie keeps the unmirrored fit. Example: data (1,0), (-1,0) and reference (0,2), (0,-2)
        // give a = 0, b = 4, norm = 2 and am = 0, bm = 4. So z = 2i, which turns (1,0) into (0,2).
        final boolean mirrored = am * am + bm * bm > a * a + b * b;
        // A null column name becomes "null".
        final String[] names = {String.valueOf(data.getXName()), String.valueOf(data.getYName())};
        final Class[] classes = {Double.class, Double.class};
        final MutableDataTable result = new MutableDataTable(names, classes);
        // Covers every data row, even those beyond the reference or lacking a reference point;
        // these are still mapped by the fitted change.
        for (int i = 0; i < data.getRowCount(); i++) {
            Double x = null;
            Double y = null;
            if (valid(data, i) && norm > 0) {
                final double px = data.getX(i) - dx;
                final double py = data.getY(i) - dy;
                if (mirrored) {
                    x = (am * px + bm * py) / norm + rx;
                    y = (bm * px - am * py) / norm + ry;
                } else {
                    x = (a * px - b * py) / norm + rx;
                    y = (a * py + b * px) / norm + ry;
                }
            }
            result.addRow(new ObjectArrayDataModel(new Object[]{x, y}, classes, names));
        }
        return result;
    }

    private static boolean valid(MdsData data, int row) {
        return !Double.isNaN(data.getX(row)) && !Double.isNaN(data.getY(row));
    }
}
