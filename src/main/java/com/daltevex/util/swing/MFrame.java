package com.daltevex.util.swing;

import java.io.File;

import javax.swing.JFrame;

/**
 * The main frame of a document: it knows the file the document was last saved to; the document is
 * named by that file, or by the title of the frame before it has one.
 */
public class MFrame extends JFrame {
    /**
     * Null until a file is set. setFile(null) returns to naming the document by the title.
     */
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFilename() {
        return file != null ? file.getName() : getTitle();
    }
}
