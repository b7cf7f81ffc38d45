// Stand-in for the VennEuler library's VennDiagram (edu.uic.ncdm.venn, not served): the computed
// circles, written from its callers (Nationalities, VennView).
package edu.uic.ncdm.venn;

public class VennDiagram {
    public final String[] labels;
    /** centers[i] = {x, y} of circle i. */
    public final double[][] centers;
    public final double[] diameters;
    /** Squared overlap error of the layout relative to the squared wanted overlaps (0 = exact). */
    public final double stress;

    public VennDiagram(String[] labels, double[][] centers, double[] diameters, double stress) {
        this.labels = labels;
        this.centers = centers;
        this.diameters = diameters;
        this.stress = stress;
    }
}
