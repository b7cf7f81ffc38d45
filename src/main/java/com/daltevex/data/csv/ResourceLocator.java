/*
 * Declares how a resource name is opened as an input stream.
 */
package com.daltevex.data.csv;

import java.io.InputStream;

public interface ResourceLocator {
    InputStream open(String filename);
}
