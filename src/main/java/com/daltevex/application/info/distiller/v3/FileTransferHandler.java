package com.daltevex.application.info.distiller.v3;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;

import javax.swing.TransferHandler;

/**
 * Takes files dropped on a component: the first dropped file is handed to importFile.
 */
abstract class FileTransferHandler extends TransferHandler {

    /**
     * @return whether the file was taken
     */
    protected abstract boolean importFile(File file);

    @Override
    public boolean canImport(TransferSupport support) {
        // Only file lists are accepted; text and other flavours are refused.
        return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        try {
            final List<?> files = (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            // Files after the first are ignored; an empty list returns false without calling
            // importFile.
            return !files.isEmpty() && importFile((File) files.get(0));
        } catch (Exception e) {
            // Any exception while reading the transfer, including a failed cast, counts as not
            // imported.
            return false;
        }
    }
}
