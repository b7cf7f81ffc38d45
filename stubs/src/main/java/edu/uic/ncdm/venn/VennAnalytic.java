// Stand-in for the VennEuler library's VennAnalytic (edu.uic.ncdm.venn, not served by any
// registry), written from its one caller: one circle per set with the set's area, placed so that
// the pairwise overlaps come close to the given ones (gradient descent on the centre distances).
package edu.uic.ncdm.venn;

import edu.uic.ncdm.venn.data.VennData;

import java.util.ArrayList;
import java.util.List;

public class VennAnalytic {
    private static final int ITERATIONS = 2000;
    private boolean initialConfiguration;

    public VennAnalytic() {
    }

    /** The next compute starts from the circles spread on a ring instead of side by side on a line. */
    public void computeInitialConfiguration() {
        initialConfiguration = true;
    }

    public VennDiagram compute(VennData vennData) {
        List<String> sets = new ArrayList<>();
        for (String[] row : vennData.data) {
            for (String set : row[0].split("&")) {
                if (!sets.contains(set.trim())) {
                    sets.add(set.trim());
                }
            }
        }
        int n = sets.size();
        double[] setAreas = new double[n];
        double[][] overlaps = new double[n][n];
        for (int r = 0; r < vennData.data.length; r++) {
            double area = vennData.isAreas ? vennData.areas[r] : 1;
            List<Integer> in = new ArrayList<>();
            for (String set : vennData.data[r][0].split("&")) {
                in.add(sets.indexOf(set.trim()));
            }
            for (int i : in) {
                setAreas[i] += area;
                for (int j : in) {
                    if (i != j) {
                        overlaps[i][j] += area;
                    }
                }
            }
        }
        double[] radii = new double[n];
        for (int i = 0; i < n; i++) {
            radii[i] = Math.sqrt(setAreas[i] / Math.PI);
        }
        double[][] target = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                target[i][j] = i == j ? 0 : distanceForOverlap(radii[i], radii[j], overlaps[i][j]);
            }
        }

        double[][] centers = new double[n][2];
        double spread = 0;
        for (double r : radii) {
            spread += r;
        }
        for (int i = 0; i < n; i++) {
            double angle = 2 * Math.PI * i / Math.max(1, n);
            centers[i][0] = initialConfiguration ? spread * Math.cos(angle) / 2 : i * spread / Math.max(1, n);
            centers[i][1] = initialConfiguration ? spread * Math.sin(angle) / 2 : 0.01 * spread * (i % 2);
        }
        double step = 0.1;
        for (int k = 0; k < ITERATIONS; k++) {
            double[][] gradient = new double[n][2];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if (i == j) {
                        continue;
                    }
                    double dx = centers[i][0] - centers[j][0];
                    double dy = centers[i][1] - centers[j][1];
                    double d = Math.max(1e-9, Math.hypot(dx, dy));
                    // Disjoint sets only need to stay apart at least the target distance.
                    if (overlaps[i][j] == 0 && d >= target[i][j]) {
                        continue;
                    }
                    double error = d - target[i][j];
                    gradient[i][0] += error * dx / d;
                    gradient[i][1] += error * dy / d;
                }
            }
            for (int i = 0; i < n; i++) {
                centers[i][0] -= step * gradient[i][0];
                centers[i][1] -= step * gradient[i][1];
            }
        }

        double error = 0;
        double total = 0;
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                double d = Math.hypot(centers[i][0] - centers[j][0], centers[i][1] - centers[j][1]);
                double fitted = overlapArea(radii[i], radii[j], d);
                error += (fitted - overlaps[i][j]) * (fitted - overlaps[i][j]);
                total += overlaps[i][j] * overlaps[i][j];
            }
        }
        double[] diameters = new double[n];
        for (int i = 0; i < n; i++) {
            diameters[i] = 2 * radii[i];
        }
        return new VennDiagram(sets.toArray(new String[0]), centers, diameters, total > 0 ? error / total : error);
    }

    /** Centre distance at which two circles overlap by the given area (bisection; area falls with distance). */
    private static double distanceForOverlap(double r1, double r2, double overlap) {
        double low = Math.abs(r1 - r2);
        double high = r1 + r2;
        if (overlap <= 0) {
            return high;
        }
        if (overlap >= overlapArea(r1, r2, low)) {
            return low;
        }
        for (int k = 0; k < 60; k++) {
            double middle = (low + high) / 2;
            if (overlapArea(r1, r2, middle) > overlap) {
                low = middle;
            } else {
                high = middle;
            }
        }
        return (low + high) / 2;
    }

    /** Area of the lens two circles of radii r1 and r2 with centres d apart share. */
    static double overlapArea(double r1, double r2, double d) {
        if (d >= r1 + r2) {
            return 0;
        }
        if (d <= Math.abs(r1 - r2)) {
            double r = Math.min(r1, r2);
            return Math.PI * r * r;
        }
        double a1 = r1 * r1 * Math.acos((d * d + r1 * r1 - r2 * r2) / (2 * d * r1));
        double a2 = r2 * r2 * Math.acos((d * d + r2 * r2 - r1 * r1) / (2 * d * r2));
        double triangle = 0.5 * Math.sqrt((-d + r1 + r2) * (d + r1 - r2) * (d - r1 + r2) * (d + r1 + r2));
        return a1 + a2 - triangle;
    }
}
