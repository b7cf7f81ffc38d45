/*
 * Stand-in for the OpenDataFoundation SPSS reader (not served under this package); a copy of a
 * category of the served edu.cornell.ncrn.ced2ar.data.spss reader.
 */
package org.opendatafoundation.data.spss;

public class SPSSVariableCategory {
    public double value;
    public String strValue;
    public String label;

    SPSSVariableCategory(edu.cornell.ncrn.ced2ar.data.spss.SPSSVariableCategory category) {
        value = category.value;
        strValue = category.strValue;
        label = category.label;
    }
}
