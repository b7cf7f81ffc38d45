package com.daltevex.util.swing;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The file chooser of the applications, opening in a given directory.
 */
public class FileChooser extends JFileChooser {

    /**
     * A null directory opens the user's default directory, as in JFileChooser.
     */
    public FileChooser(File currentDirectory) {
        super(currentDirectory);
    }
}
