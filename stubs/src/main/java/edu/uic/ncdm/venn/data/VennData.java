// Stand-in for the VennEuler library's VennData (edu.uic.ncdm.venn, not served by any registry),
// written from its one caller (TreeMap's Nationalities importer).
package edu.uic.ncdm.venn.data;

/**
 * The regions of a Venn/Euler diagram: each row of data names one region by the sets it lies in,
 * joined by '&' ("A", "A&B"); areas holds the region sizes when isAreas is true, otherwise each
 * row counts once.
 */
public class VennData {
    public final String[][] data;
    public final double[] areas;
    public final boolean isAreas;

    public VennData(String[][] data, double[] areas, boolean isAreas) {
        this.data = data;
        this.areas = areas;
        this.isAreas = isAreas;
    }
}
