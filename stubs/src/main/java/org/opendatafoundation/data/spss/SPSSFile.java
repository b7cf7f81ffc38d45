/*
 * Stand-in for the OpenDataFoundation SPSS reader's SPSSFile: that package is not served on Maven
 * Central; the same reader is served as edu.cornell.ncrn.ced2ar.data:ced2arspssreader, and this
 * class hands on to it. The file is opened in the constructor; a failure to open is reported by
 * loadMetadata, the first call that reads.
 */
package org.opendatafoundation.data.spss;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SPSSFile {
    private edu.cornell.ncrn.ced2ar.data.spss.SPSSFile delegate;
    private FileNotFoundException openFailure;
    private final List<SPSSVariable> variables = new ArrayList<>();

    public SPSSFile(File file) {
        try {
            delegate = new edu.cornell.ncrn.ced2ar.data.spss.SPSSFile(file);
        } catch (FileNotFoundException e) {
            openFailure = e;
        }
    }

    public void loadMetadata() throws SPSSFileException {
        if (delegate == null) {
            throw new SPSSFileException(openFailure.getMessage(), openFailure);
        }
        try {
            delegate.loadMetadata();
        } catch (IOException | edu.cornell.ncrn.ced2ar.data.spss.SPSSFileException e) {
            throw new SPSSFileException(e.getMessage(), e);
        }
        variables.clear();
        for (int i = 0; i < delegate.getVariableCount(); i++) {
            variables.add(SPSSVariable.wrap(delegate.getVariable(i)));
        }
    }

    public void loadData() throws SPSSFileException {
        try {
            delegate.loadData();
        } catch (IOException | edu.cornell.ncrn.ced2ar.data.spss.SPSSFileException e) {
            throw new SPSSFileException(e.getMessage(), e);
        }
        for (SPSSVariable variable : variables) {
            if (variable instanceof SPSSNumericVariable) {
                ((SPSSNumericVariable) variable).data =
                        ((edu.cornell.ncrn.ced2ar.data.spss.SPSSNumericVariable) variable.delegate).data;
            }
        }
    }

    public int getVariableCount() {
        return variables.size();
    }

    public SPSSVariable getVariable(int index) {
        return variables.get(index);
    }

    public int getRecordCount() {
        // Gives 0 after a failed open; the real constructor throws instead, so no instance exists
        // then.
        return delegate != null ? delegate.getRecordCount() : 0;
    }
}
