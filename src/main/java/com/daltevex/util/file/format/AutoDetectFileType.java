package com.daltevex.util.file.format;

import com.daltevex.common.file.FileType;

/**
 * Zip archives of a table with its parallel-coordinates (profile plot) settings.
 */
public final class AutoDetectFileType extends FileType {
    public AutoDetectFileType() {
        // The extension llcoords is given without a dot, like the filters' extensions.
        super("Parallel Coordinates", "llcoords");
    }
}
