/*
 * Stand-in for the OpenDataFoundation SPSS reader (not served under this package); hands on to the
 * served edu.cornell.ncrn.ced2ar.data.spss reader.
 */
package org.opendatafoundation.data.spss;

public class SPSSFileException extends Exception {
    public SPSSFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
