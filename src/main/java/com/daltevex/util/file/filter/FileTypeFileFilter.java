/*
 * Takes its extensions and name from a FileType, with the first extension as the default.
 */
package com.daltevex.util.file.filter;

import com.daltevex.common.file.FileType;

/**
 * Accepts the files of a file type, by its extensions.
 */
public class FileTypeFileFilter extends AbstractFileFilter {

    private final FileType fileType;

    public FileTypeFileFilter(FileType fileType) {
        this.fileType = fileType;
    }

    /**
     * An empty extension array makes this throw.
     */
    public String getDefaultExtension() {
        return fileType.getExtensions()[0];
    }

    public String[] getExtensions() {
        return fileType.getExtensions();
    }

    public String getName() {
        return fileType.getName();
    }

    /**
     * Equal when wrapping an equal file type, so a new GeoJSONFileFilter equals any other instance
     * of it.
     */
    public boolean equals(Object o) {
        return o instanceof FileTypeFileFilter && ((FileTypeFileFilter) o).fileType.equals(fileType);
    }

    public int hashCode() {
        return fileType.hashCode();
    }
}
