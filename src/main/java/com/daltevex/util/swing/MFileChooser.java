/*
 * File chooser that, when the user switches filter, rewrites the typed file name with the new
 * filter's default extension, and keeps shell folders out of its UI. Every constructor calls the
 * matching superclass constructor and then init.
 */
package com.daltevex.util.swing;

import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicFileChooserUI;

public class MFileChooser extends JFileChooser {

    public MFileChooser()
    {
        super();
        init();
    }

    public MFileChooser(String currentDirectoryPath)
    {
        super(currentDirectoryPath);
        init();
    }

    public MFileChooser(File currentDirectory)
    {
        super(currentDirectory);
        init();
    }

    public MFileChooser(FileSystemView fsv)
    {
        super(fsv);
        init();
    }

    public MFileChooser(File currentDirectory, FileSystemView fsv)
    {
        super(currentDirectory, fsv);
        init();
    }

    public MFileChooser(String currentDirectoryPath, FileSystemView fsv)
    {
        super(currentDirectoryPath, fsv);
        init();
    }

    private void init()
    {
        addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // The typed name is reached through BasicFileChooserUI, so delegates not derived
                // from it skip the rewrite.
                if (getUI() instanceof BasicFileChooserUI) {
                    BasicFileChooserUI fileChooserUI = (BasicFileChooserUI) getUI();
                    String oldFileName = fileChooserUI.getFileName();
                    // With no typed name nothing is rewritten; with a name, filters other than
                    // AbstractFileFilter are ignored.
                    if (oldFileName != null) {
                        if (evt.getNewValue() == null || !(evt.getNewValue() instanceof AbstractFileFilter)) {
                            return; // we only support AbstractFileFilters
                        }
                        AbstractFileFilter newValue = (AbstractFileFilter) evt.getNewValue();
                        String newExtension = newValue.getDefaultExtension();
                        // For example, after picking a filter whose default extension is txt, the
                        // typed name and txt go to FileHelper.addSuffix, and the result is written
                        // back into the name field.
                        fileChooserUI.setFileName(FileHelper.addSuffix(oldFileName, newExtension));
                    }
                }
            }
        });
    }

    @Override
    public void updateUI()
    {
        // Setting the property before super.updateUI lets the delegate installed by that call read
        // it, and the property is set again on every look-and-feel switch.
        putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
        super.updateUI();
    }
}
