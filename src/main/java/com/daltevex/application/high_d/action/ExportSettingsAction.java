/*
 * Writes the current HighDModel and window geometry to an XML settings file that the user picks.
 * actionPerformed asks for a file until both a file and a filter come back. It then confirms any
 * overwrite and builds a "High-D" root element carrying the version, the content pane bounds and
 * the license user name. The model adds to that element through save, and XOM serializes it as
 * indented UTF-8. The action stays disabled until setModel supplies a model.
 */
package com.daltevex.application.high_d.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.high_d.model.HighDModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.action.AbstractMAction;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

public class ExportSettingsAction extends AbstractMAction {

    private final FileChooserFactory fileChooserFactory;
    private final Container contentPane;
    private final ApplicationModel applicationModel;

    /**
     * Set through setModel; the constructor passes null, so the action starts disabled.
     */
    private HighDModel model;

    public ExportSettingsAction(final Container contentPane, final FileChooserFactory fileChooserFactory, final ApplicationModel applicationModel, final ResourcesModel resourcesModel) {
        super("Export Settings", "action.exportsettings.label", true, resourcesModel);
        this.contentPane = contentPane;
        this.fileChooserFactory = fileChooserFactory;
        this.applicationModel = applicationModel;

        URL url = resourcesModel.getUrl("Export16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }

        setModel(null);
    }

    public void actionPerformed(ActionEvent e) {
        File file;
        FileFilter fileFilter = null;

        // Cancelling the dialog returns without writing anything; the loop only shows the dialog
        // again when the selection or filter is null, including when replaceSuffix yields null.
        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();

            int returnVal = fileChooser.showSaveDialog(contentPane);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();
                fileFilter = fileChooser.getFileFilter();


                // Precondition: every filter the factory's chooser offers must be an
                // AbstractFileFilter, because the chosen filter is cast to read its default
                // extension, which then replaces the file's suffix.
                file = FileHelper.replaceSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
            } else {
                return;
            }
        } while (file == null || fileFilter == null);


        // Anything but Yes aborts, so closing the confirm dialog keeps the file.
        if (file.exists()) {
            int returnValue = JOptionPane.showConfirmDialog(contentPane, "File " + file.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (returnValue != JOptionPane.YES_OPTION) {
                return;
            }
        }

        Element root = new Element("High-D");
        root.addAttribute(new Attribute("version", applicationModel.getVersionModel().toString()));
        // x and y are the content pane's position relative to its parent; width and height are its
        // current size.
        root.addAttribute(new Attribute("x", Integer.toString(contentPane.getX())));
        root.addAttribute(new Attribute("y", Integer.toString(contentPane.getY())));
        root.addAttribute(new Attribute("width", Integer.toString(contentPane.getWidth())));
        root.addAttribute(new Attribute("height", Integer.toString(contentPane.getHeight())));
        root.addAttribute(new Attribute("user", applicationModel.getLicenseModel().getUsername()));


        // The root goes to the model before serialization, so anything the model attaches to it
        // becomes part of the written document.
        model.save(file, root);

        Document doc = new Document(root);
        try {
            // FileOutputStream truncates an existing file, which the confirmation above has
            // already allowed.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            Serializer serializer = new Serializer(bos, "UTF-8");
            serializer.setIndent(4);
            serializer.write(doc);
            bos.close();
        } catch (IOException ioe) {
            // Write failures only go to stderr; the user sees no dialog.
            System.err.println(ioe);
        }
    }

    public void setModel(HighDModel tmm) {
        // Enabled exactly while a model is present.
        this.model = tmm;
        setEnabled(tmm != null);
    }
}
