/*
 * Stand-in for the OpenDataFoundation SPSS reader (not served under this package); delegates to a
 * variable of the served edu.cornell.ncrn.ced2ar.data.spss reader.
 */
package org.opendatafoundation.data.spss;

import org.opendatafoundation.data.FileFormatInfo;

public class SPSSVariable {
    final edu.cornell.ncrn.ced2ar.data.spss.SPSSVariable delegate;

    SPSSVariable(edu.cornell.ncrn.ced2ar.data.spss.SPSSVariable delegate) {
        this.delegate = delegate;
    }

    static SPSSVariable wrap(edu.cornell.ncrn.ced2ar.data.spss.SPSSVariable variable) {
        if (variable instanceof edu.cornell.ncrn.ced2ar.data.spss.SPSSNumericVariable) {
            return new SPSSNumericVariable((edu.cornell.ncrn.ced2ar.data.spss.SPSSNumericVariable) variable);
        }
        return new SPSSVariable(variable);
    }

    public String getName() {
        return delegate.getName();
    }

    public boolean hasValueLabels() {
        return delegate.hasValueLabels();
    }

    public String getValueAsString(int record, FileFormatInfo format) throws SPSSFileException {
        try {
            return delegate.getValueAsString(record, format.getDelegate());
        } catch (edu.cornell.ncrn.ced2ar.data.spss.SPSSFileException e) {
            throw new SPSSFileException(e.getMessage(), e);
        }
    }
}
