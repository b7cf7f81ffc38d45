/*
 * Wraps an image as a clipboard transferable offered only in the image flavor, and copies it to
 * the system clipboard in one static call.
 */
package com.daltevex.util.swing.print;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Puts an image on the clipboard.
 */
public class ImageSelection implements Transferable {

    private final Image image;

    public ImageSelection(Image image) {
        this.image = image;
    }

    public static void copyImageToClipboard(Image image) {
        // No clipboard owner is given, so nothing is notified when other contents replace the
        // image.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageSelection(image), null);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DataFlavor.imageFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Other flavors are refused; the same image object is returned each time.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return image;
    }
}
