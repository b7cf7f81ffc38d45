package com.daltevex.data.table;

import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.util.file.CharsetToolkit;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The table held by one entry of a zip archive, read as tab-delimited text with a header line; the
 * stream stays open so that the caller can go on to the next entry.
 */
public class ZipTableModel extends SimpleTableModel {

    /** For reading a written table back (the table is Externalizable). */
    public ZipTableModel() {
    }

    /**
     * The entry is only checked, never used to seek, so zin must already be positioned at it by
     * getNextEntry.
     */
    public ZipTableModel(ZipInputStream zin, ZipEntry entry) {
        super(reader(zin, entry));
    }

    private static PerfectDataReader reader(ZipInputStream zin, ZipEntry entry) {
        if (entry == null || entry.isDirectory()) {
            throw new IllegalArgumentException("No table in zip entry " + entry);
        }
        try {
            // Read-ahead by the BufferedInputStream stays inside the current entry, because
            // ZipInputStream returns end of stream at the entry's end.
            return new PerfectDataReader(new CharsetToolkit(new BufferedInputStream(zin)).getReader(),
                    TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
