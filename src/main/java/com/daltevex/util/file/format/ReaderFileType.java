package com.daltevex.util.file.format;

import com.daltevex.common.file.FileType;

/**
 * Text traces of network packets, read into one row per flow.
 */
public final class ReaderFileType extends FileType {
    public ReaderFileType() {
        // txt is shared with TextFileFilter, so the extension does not identify this type.
        super("Packet Trace", "txt");
    }
}
