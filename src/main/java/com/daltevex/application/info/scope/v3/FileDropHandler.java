package com.daltevex.application.info.scope.v3;

import com.daltevex.application.info.actions.OpenDatasetAction;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;

import javax.swing.TransferHandler;

/**
 * Opens a dataset file dropped onto the frame with the open action, as if it had been chosen in
 * the file dialog.
 */
class FileDropHandler extends TransferHandler {
    private final OpenDatasetAction openAction;

    FileDropHandler(OpenDatasetAction openAction) {
        this.openAction = openAction;
    }

    @Override
    public boolean canImport(TransferSupport support) {
        // Only file lists are accepted, so text or other flavors are refused while dragging.
        return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    /**
     * Opens the first dropped file that a filter of the open action accepts.
     */
    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        try {
            List files = (List) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            for (Object o : files) {
                File file = (File) o;
                // Files the open action has no filter for are skipped, and later files in the drop
                // are still tried. Only the first accepted file is opened, even when several
                // match.
                if (OpenDatasetAction.findFilter(file) != null) {
                    openAction.openFile(file, OpenDatasetAction.findFilter(file));
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure reading the dropped list, such as an unsupported flavor or an I/O error,
            // reports the drop as not imported.
            return false;
        }
        return false;
    }
}
