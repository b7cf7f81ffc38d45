/*
 * Exports the window geometry, the application version and user name, and the tree map model's
 * settings as an indented UTF-8 XML file. The user picks the file in a save dialog with the same
 * extension and overwrite handling as the colour map export.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.v4.model.MTreeMapModel;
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

/**
 * ExportSettingsAction.
 */
public class ExportSettingsAction extends AbstractMAction {
    private final FileChooserFactory fileChooserFactory;
    private final Container contentPane;
    private final ApplicationModel applicationModel;
    /**
     * Set through setTreeMapModel, which also enables the action only when it is non-null.
     */
    private MTreeMapModel tmm;

    public ExportSettingsAction(final Container contentPane, final FileChooserFactory fileChooserFactory, final ApplicationModel applicationModel, final ResourcesModel resourcesModel) {
        super("Export Settings", "action.exportsettings.label", true, resourcesModel);

        this.contentPane = contentPane;
        this.fileChooserFactory = fileChooserFactory;
        this.applicationModel = applicationModel;

        // The icon is optional, but resourcesModel must be non-null because it is dereferenced
        // here.
        final URL url = resourcesModel.getUrl("Export16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }
    }

    public void actionPerformed(ActionEvent e) {
        File file;
        FileFilter fileFilter = null;
        // Cancelling the dialog returns; otherwise the file gets the current filter's default
        // extension, and the dialog repeats while the file or filter is null.
        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            int value = fileChooser.showSaveDialog(contentPane);
            if (value != JFileChooser.APPROVE_OPTION) {
                return;
            }

            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();
            file = FileHelper.addSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
        } while (file == null || fileFilter == null);

        if (file.exists()) {
            int input = JOptionPane.showConfirmDialog(contentPane, "File " + file.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // Anything but Yes aborts, so closing the dialog keeps the file.
            if (input != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // The root records the content pane's bounds in its parent's coordinates as integers; for
        // example, a pane at 0,22 sized 1024 by 740 gives x="0" y="22" width="1024" height="740".
        Element root = new Element("TreeMap");
        root.addAttribute(new Attribute("version", applicationModel.getVersionModel().toString()));
        root.addAttribute(new Attribute("x", Integer.toString(contentPane.getX())));
        root.addAttribute(new Attribute("y", Integer.toString(contentPane.getY())));
        root.addAttribute(new Attribute("width", Integer.toString(contentPane.getWidth())));
        root.addAttribute(new Attribute("height", Integer.toString(contentPane.getHeight())));
        root.addAttribute(new Attribute("user", applicationModel.getLicenseModel().getUsername()));

        // The model receives the target file and the root before serialisation. Anything it adds
        // to root is written below, and anything it writes to the file itself is replaced when the
        // file is reopened for output.
        tmm.save(file, root);

        // XOM only accepts an element without a parent as a document root, so save must leave root
        // detached.
        Document doc = new Document(root);

        try {
            // The output uses four-space indentation and UTF-8. An IOException is printed to
            // standard error, and the user sees no dialog.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            Serializer serializer = new Serializer(bos, "UTF-8");
            serializer.setIndent(4);
            serializer.write(doc);
            bos.close();
        }
        catch (IOException exception) {
            System.err.println(exception);
        }
    }

    public  void setTreeMapModel(final MTreeMapModel tmm) {
        this.tmm = tmm;
        setEnabled(tmm != null);
    }
}
