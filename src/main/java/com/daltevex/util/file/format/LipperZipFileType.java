package com.daltevex.util.file.format;

import com.daltevex.common.file.FileType;

/**
 * Zip archives of Lipper fund tables.
 */
public final class LipperZipFileType extends FileType {
    public LipperZipFileType() {
        // zip alone cannot distinguish this type from a plain Zip archive.
        super("Lipper", "zip");
    }
}
