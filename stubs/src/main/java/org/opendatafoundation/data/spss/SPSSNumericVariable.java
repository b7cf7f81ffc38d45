/*
 * Stand-in for the OpenDataFoundation SPSS reader (not served under this package); delegates to a
 * numeric variable of the served edu.cornell.ncrn.ced2ar.data.spss reader.
 */
package org.opendatafoundation.data.spss;

import java.util.List;

public class SPSSNumericVariable extends SPSSVariable {
    public List<Double> data;

    SPSSNumericVariable(edu.cornell.ncrn.ced2ar.data.spss.SPSSNumericVariable delegate) {
        super(delegate);
        data = delegate.data;
    }

    public SPSSVariableCategory getCategory(double value) throws SPSSFileException {
        try {
            edu.cornell.ncrn.ced2ar.data.spss.SPSSVariableCategory category =
                    ((edu.cornell.ncrn.ced2ar.data.spss.SPSSNumericVariable) delegate).getCategory(value);
            return category != null ? new SPSSVariableCategory(category) : null;
        } catch (edu.cornell.ncrn.ced2ar.data.spss.SPSSFileException e) {
            throw new SPSSFileException(e.getMessage(), e);
        }
    }
}
