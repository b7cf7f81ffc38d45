/*
 * Exports the current document's settings as XML through a save dialog. execute shows the injected
 * factory's chooser until it yields a file and a filter, and appends the filter's default
 * extension. It asks before overwriting an existing file. It then builds an Element tree with
 * JavaTreeMapApplication.save, using the Swing color, font, palette and format factories, and
 * writes it with XmlElementSerializer. setDocument supplies the document to export and enables the
 * command only when that document is non-null.
 */
package com.daltevex.application.treemap.document.swing;

import com.daltevex.application.file.CPFileManager;
import com.daltevex.application.treemap.document.JavaTreeMapApplication;
import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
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

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExportSettingsUICommand extends AbstractUICommand {

    private final FileChooserFactory fileChooserFactory;

    private final JFrame window;

    /**
     * Used only to propose a default file, derived from the window, when the chooser has no
     * selection yet.
     */
    private CPFileManager<JFrame, File> fileManager;

    private TreeMapDocument document;

    public ExportSettingsUICommand(FileChooserFactory fileChooserFactory, JFrame window, CPFileManager<JFrame,
            File> fileManager, ResourcesModel resourcesModel) {
        super(resourcesModel.getPropertiesModel().getProperty("action.exportsettings.label"));
        this.fileChooserFactory = fileChooserFactory;
        this.window = window;
        this.fileManager = fileManager;
    }

    @Override
    public void execute(Object src) {
        FileFilter fileFilter = null;
        File file;

        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();

            // The suggested file is the window's current file with the active filter's default
            // extension; the cast requires that filter to be an AbstractFileFilter.
            if (fileChooser.getSelectedFile() == null) {
                fileChooser.setSelectedFile(FileHelper.addSuffix(fileManager.getFile(window),
                        ((AbstractFileFilter) fileChooser.getFileFilter()).getDefaultExtension()));
            }

            // Any result other than approve, such as cancel or closing the dialog, ends the
            // command without writing anything.
            int value = fileChooser.showSaveDialog(window);
            if (value != JFileChooser.APPROVE_OPTION) {
                // cancelled
                return;
            }

            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();

            // The suffix is applied to the chosen file using the filter active when the dialog
            // closed, which may differ from the one used for the suggestion.
            file = FileHelper.addSuffix(file,
                    ((AbstractFileFilter) fileFilter).getDefaultExtension());

        } while (file == null  || fileFilter == null);

        if (file.exists()) {
            int input = JOptionPane.showConfirmDialog(window,
                    "File " + file.getName() + " already exist! Overwrite?", "File already exist",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // Anything but Yes stops the write, so closing the confirmation dialog keeps the file.
            if (input != JOptionPane.YES_OPTION) {
                return; // doesn't overwrite old file
            }
        }

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // The same SwingFactory singleton serves as both color and font factory, cast to each
            // interface.
            Element root = JavaTreeMapApplication.save(
                    document,
                    file,
                    (CPColorFactory) SwingFactory.getInstance(),
                    (CPFontFactory) SwingFactory.getInstance(),
                    SwingPaletteFactory.getInstance(),
                    SwingFormatFactory.getInstance());

            XmlElementSerializer xmlElementSerializer = new XmlElementSerializer();
            xmlElementSerializer.write(bos, root);
            bos.close();

        } catch (IOException ex) {
            // Write failures are printed to standard error and reported to the user.
            System.err.println(ex);
            JOptionPane.showMessageDialog(window,
                    "Could not write file " + file.getName() + ": " + ex.getMessage(),
                    "Export failed", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * A null document disables the command; any other value enables it.
     */
    public void setDocument(TreeMapDocument document) {
        this.document = document;
        enabledProperty().setValue(document != null);
    }

}
