/*
 * Builds a read-only table of the files in a ZIP stream, one row per non-directory entry, by
 * walking the stream once in the constructor. Each entry and its folder array go into two parallel
 * lists, so every column of row i is read from index i of both lists. getValueAt, getColumnName
 * and getColumnClass share one fixed order of eleven columns, and any column index outside it
 * gives null from all three.
 */
package com.daltevex.data.table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.app.ui.util.AppUtils;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public final class AssetTableModel extends BaseTableModel {
    /**
     * Entries in stream order; each index is a row index and matches the folder array at the same
     * index of paths.
     */
    private final List entries = new ArrayList();

    private final List paths = new ArrayList();

    /**
     * The caller passes the first entry already read from the stream, and the loop reads the rest
     * with getNextEntry, so the stream is at its end afterwards; a null first entry leaves the
     * table empty.
     */
    public AssetTableModel(ZipInputStream zipInputStream, ZipEntry zipEntry) {
        try {
            if (zipEntry != null) {
                do {
                    if (!zipEntry.isDirectory()) {
                        entries.add(zipEntry);
                        String[] parts;
                        // Splits the entry name at every slash or backslash, e.g. "docs/img/a.png"
                        // gives docs, img and a.png.
                        StrTokenizer tokenizer = new StrTokenizer(zipEntry.getName(), StrMatcher.charSetMatcher("\\/"));
                        // All name parts except the last one form the folder path
                        String[] folders = new String[(parts = tokenizer.getTokenArray()).length - 1];
                        for (int i = 0; i < parts.length - 1; i++)
                            folders[i] = parts[i];
                        // For "docs/img/a.png" this stores {docs, img}; a file at the archive root
                        // stores an empty array.
                        paths.add(folders);
                    }
                } while ((zipEntry = zipInputStream.getNextEntry()) != null);
            }
        } catch (IOException e) {
            // A read error ends the walk, and the rows gathered before it stay in the table.
            e.printStackTrace();
        }
    }

    @Override
    public final int getRowCount() {
        return entries.size();
    }

    @Override
    public final int getColumnCount() {
        return 11;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        ZipEntry entry = (ZipEntry) entries.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // The folder array itself, matching the String[] class declared for column 0.
                return paths.get(rowIndex);
            case 1:
                return AppUtils.fileName(entry.getName());
            case 2:
                return AppUtils.fileExtension(entry.getName());
            case 3:
                return new Date(entry.getTime());
            case 4:
                return Long.valueOf(entry.getSize());
            case 5:
                // Percentage of the uncompressed size saved by compression: size 1000 and packed
                // size 400 give 600 / 10.0 = 60.0.
                return Double.valueOf((entry.getSize() - entry.getCompressedSize()) / (entry.getSize() / 100.0D));
            case 6:
                return Long.valueOf(entry.getCompressedSize());
            case 7:
                return Long.valueOf(entry.getCrc());
            case 8:
                return AppUtils.directoryPath(entry.getName());
            case 9:
                return Integer.valueOf(entry.getMethod());
            case 10:
                return entry.getComment();
        }
        return null;
    }

    @Override
    public final String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Path";
            case 1:
                return "Name";
            case 2:
                return "Type";
            case 3:
                return "Modified";
            case 4:
                return "Size";
            case 5:
                return "Ratio";
            case 6:
                return "Packed";
            case 7:
                return "CRC";
            case 8:
                return "Directory";
            case 9:
                return "Method";
            case 10:
                return "Comment";
        }
        return null;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String[].class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Date.class;
            case 4:
                return Long.class;
            case 5:
                return Double.class;
            case 6:
                return Long.class;
            case 7:
                return Long.class;
            case 8:
                return String.class;
            case 9:
                return Integer.class;
            case 10:
                return String.class;
        }
        return null;
    }
}
