/*
 * Shared factory that creates one file chooser lazily on the first request and returns that same
 * instance afterwards; subclasses can override createFileChooser to supply another chooser type.
 */
package com.daltevex.util.swing;

import javax.swing.JFileChooser;

public class FileChooserFactory {

    private static FileChooserFactory ourInstance = new FileChooserFactory();

    public static FileChooserFactory getInstance() {
        return ourInstance;
    }

    private JFileChooser fileChooser = null;

    protected FileChooserFactory()
    {
    }

    public JFileChooser getFileChooser()
    {
        if (fileChooser == null) {
            fileChooser = createFileChooser();
        }
        return fileChooser;
    }

    protected JFileChooser createFileChooser()
    {
        return new MFileChooser();
    }
}
