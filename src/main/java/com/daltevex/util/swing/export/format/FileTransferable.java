/*
 * Wraps a single file so it can be placed on the clipboard, offered only in the Java file list
 * flavor.
 */
package com.daltevex.util.swing.export.format;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Puts a file on the clipboard as a file list.
 */
public class FileTransferable implements Transferable {

    private final List<File> files;

    public FileTransferable(File file) {
        this.files = Collections.singletonList(file);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DataFlavor.javaFileListFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.javaFileListFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any flavor but the file list is refused with the standard exception; otherwise the same
        // one-element list is returned on each request.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return files;
    }
}
