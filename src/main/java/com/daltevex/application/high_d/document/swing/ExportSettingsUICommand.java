/*
 * Exports the current High-D document's settings to an XML file the user picks. execute gets a
 * target from a save dialog supplied by the injected chooser factory and forces the chosen
 * filter's extension onto the name. It asks before overwriting, then has JavaHighDApplication.save
 * build an element tree that XmlElementSerializer writes out. setDocument must first be called
 * with a non-null document, since that document is what gets saved and its presence is what
 * enables the command.
 */
package com.daltevex.application.high_d.document.swing;

import com.daltevex.application.document.View;
import com.daltevex.application.file.CPFileManager;
import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.application.high_d.document.JavaHighDApplication;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.xml.XmlElementSerializer;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.swing.FileChooserFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

class ExportSettingsUICommand<V extends View<JComponent, ?>> extends AbstractUICommand {

    private final FileChooserFactory fileChooserFactory;
    private final JFrame window;
    private CPFileManager<JFrame, File> fileManager;
    /**
     * Set only through setDocument; while it is null the command stays disabled.
     */
    private HighDDocument document;

    public ExportSettingsUICommand(
            FileChooserFactory fileChooserFactory,
            JFrame window,
            CPFileManager<JFrame, File> fileManager,
            ResourcesModel resourcesModel) {

        super(resourcesModel.getPropertiesModel().getProperty(
                "action.exportsettings.label"));

        this.fileChooserFactory = fileChooserFactory;
        this.window = window;
        this.fileManager = fileManager;
    }

    public void execute(final Object source) {
        File file;
        FileFilter fileFilter = null;
        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            // A name is suggested only when the chooser has no selection yet, so an earlier choice
            // is kept. The suggestion is the current document file with its suffix swapped for the
            // active filter's default extension, and the cast requires that filter to be an
            // AbstractFileFilter.
            if (fileChooser.getSelectedFile() == null) {
                fileChooser.setSelectedFile(FileHelper.replaceSuffix(fileManager.getFile(window),
                        ((AbstractFileFilter)fileChooser.getFileFilter()).getDefaultExtension()));
            }
            int value = fileChooser.showSaveDialog(window);
            // Cancel, or an error in the dialog, ends the command before anything is written.
            if (value != JFileChooser.APPROVE_OPTION) {
                return;
            }

            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();
            // The written name always takes the default extension of the filter picked in the
            // dialog, so switching filters also changes the suffix of the saved file.
            file = FileHelper.replaceSuffix(file,
                    ((AbstractFileFilter)fileFilter).getDefaultExtension());
        } while (file == null || fileFilter == null);

        if (file.exists()) {
            int input = JOptionPane.showConfirmDialog(window, "File " + file.getName() + " already exist! Overwrite?",
                    "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // Anything but Yes aborts, so closing the dialog keeps the file.
            if (input != JOptionPane.YES_OPTION) {
                return;
            }
        }

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // save turns the document into a persistence element tree using the same Swing,
            // palette and format factories that the import side hands to HighDPersistence; the
            // target file is passed along with the document.
            Element root = JavaHighDApplication.save(document, file, SwingFactory.getInstance(),
                    SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());
            new XmlElementSerializer().write(bos, root);
            // Reached only on success; if write throws, the stream stays open and the error is
            // printed and reported to the user.
            bos.close();
        } catch (IOException ex) {
            // Failures are reported twice: on standard error and in an error dialog that names the
            // file.
            System.err.println(ex);
            JOptionPane.showMessageDialog(window,
                    "Could not write file " + file.getName() + ": " + ex.getMessage(),
                    "Export failed", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Enabling follows the document: null disables the command, so execute is not reached with
     * nothing to save.
     */
    public void setDocument(HighDDocument document) {
        this.document = document;
        enabledProperty().setValue(document != null);
    }
}
