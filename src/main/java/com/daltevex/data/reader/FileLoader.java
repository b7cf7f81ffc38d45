package com.daltevex.data.reader;

import java.io.InputStream;

/**
 * Opens resources (for example images) that a data file names relative to itself.
 */
public interface FileLoader {

    /**
     * @return the stream, or null when the resource cannot be opened
     */
    InputStream load(String name);
}
