/*
 * A frame that keeps a file and a document title. setFile takes the title from the file's name, or
 * clears the title for null. setDocumentTitle sets the title directly and drops the file.
 */
package com.daltevex.util.swing;

import java.awt.Graphics;
import java.io.File;

import javax.swing.JFrame;

/**
 * A <code>JFrame</code> that is associated with a file. The document title is based on the file's name.
 *
 *
 */
public final class FileFrame extends JFrame {
    private File file;
    private String title;

    public final void paintComponents(Graphics g) {
        super.paintComponents(g);
    }

    public final void setDocumentTitle(String title) {
        // Titles are compared by reference, so an equal but distinct string still replaces the
        // title and clears the file.
        if(this.title != title) {
            this.title = title;
            this.file = null;
        }
    }

    public final void setFile(File file) {
        if(this.file != file) {
            this.file = file;
            if(file != null) {
                this.title = file.getName();
            } else {
                this.title = null;
            }
        }
    }

    protected final void finalize() throws Throwable {
        System.gc();
        super.finalize();
    }
}
