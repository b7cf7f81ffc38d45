/*
 * Accepts drag-and-drop of file lists and opens each dropped file or directory that exists through
 * the application's openData. canImport rejects clipboard pastes and any data that is not a file
 * list, and importData runs it first as a guard.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.DataModelException;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.TransferHandler;

class FileDropHandler extends TransferHandler {
    private final MFileBasedApplication application;

    public FileDropHandler(MFileBasedApplication application) {
        this.application = application;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport supp) {
        // only support drops (not clipboard paste)
        if (!supp.isDrop()) {
            return false;
        }

        // we only import FileList
        return supp.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    /**
     * Returns false only when the drop is refused or its data cannot be read; a file that fails to
     * open has its exception printed, and the loop goes on to the next file.
     */
    public boolean importData(TransferHandler.TransferSupport support) {
        // if we can't handle the import, bail now
        if (!canImport(support)) {
            return false;
        }

        // fetch the data and bail if this fails
        Transferable t = support.getTransferable();
        try {
            Object data = t.getTransferData(DataFlavor.javaFileListFlavor);

            // javaFileListFlavor data is a java.util.List of File, which makes this unchecked cast
            // hold.
            List<File> fileList = (List<File>)data;
            for (File file : fileList) {
                // Null entries and paths that no longer exist are skipped without a message.
                if (file != null && file.exists()) {
                    // Both branches make the same call, so directories go to openData just like
                    // files.
                    if (file.isDirectory()) {
                        try {
                            application.openData(file);
                        } catch (DataModelException e) {
                            e.printStackTrace();
                        }
                    }

                    else {
                        // open the file
                        try {
                            application.openData(file);
                        } catch (DataModelException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (UnsupportedFlavorException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
