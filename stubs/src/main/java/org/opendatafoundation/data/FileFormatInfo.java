/*
 * Stand-in for the OpenDataFoundation SPSS reader's FileFormatInfo: that package is not served on
 * Maven Central; the same reader is served as edu.cornell.ncrn.ced2ar.data:ced2arspssreader, and
 * this class hands on to it.
 */
package org.opendatafoundation.data;

public class FileFormatInfo {
    final edu.cornell.ncrn.ced2ar.data.FileFormatInfo delegate = new edu.cornell.ncrn.ced2ar.data.FileFormatInfo();

    public FileFormatInfo() {
    }

    public edu.cornell.ncrn.ced2ar.data.FileFormatInfo getDelegate() {
        return delegate;
    }
}
