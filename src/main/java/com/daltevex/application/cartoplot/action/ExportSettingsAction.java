/*
 * Saves the content pane's position and size, the application version, the user name and the plot
 * model's settings to an XML file the user chooses. setTreeMapModel must be given a non-null model
 * before the action runs, and it enables the action only in that case. The chooser is shown until
 * a file and filter are obtained, the filter's extension is applied, and overwriting is confirmed.
 * The model then receives the file and the root element, and XOM writes the document in UTF-8 with
 * four-space indentation.
 */
package com.daltevex.application.cartoplot.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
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
    private CartoPlotModel tmm;

    public ExportSettingsAction(Container contentPane, FileChooserFactory fileChooserFactory, ApplicationModel applicationModel, ResourcesModel resourcesModel) {
        super("Export Settings", "action.exportsettings.label", true, resourcesModel);
        this.contentPane = contentPane;
        this.fileChooserFactory = fileChooserFactory;
        this.applicationModel = applicationModel;

        URL url = resourcesModel.getUrl("Export16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }
    }

  public void actionPerformed(ActionEvent e) {

    // make sure that extension is appended
    FileFilter fileFilter = null;
    File file;
    // The save dialog is shown again if addSuffix returns null or no filter is active; cancelling
    // returns without saving.
    do {
        JFileChooser fileChooser = fileChooserFactory.getFileChooser();
        int value = fileChooser.showSaveDialog(contentPane);
        if (value != JFileChooser.APPROVE_OPTION) {
            return;
        }

        file = fileChooser.getSelectedFile();
        fileFilter = fileChooser.getFileFilter();
        // The cast requires the chooser's active filter to be an AbstractFileFilter, and its
        // default extension is always passed to addSuffix.
        file = FileHelper.addSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());

    } while (file == null || fileFilter == null);

        // overwrite?
    if (file.exists()) {
        int input = JOptionPane.showConfirmDialog(contentPane, "File " + file.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (input != JOptionPane.YES_OPTION) {
            return;
        }
    }

    Element root = new Element("ThemeMaps");
    root.addAttribute(new Attribute("version", applicationModel.getVersionModel().toString()));
    // getX and getY give the content pane's position relative to its parent container, not to the
    // screen.
    root.addAttribute(new Attribute("x", Integer.toString(contentPane.getX())));
    root.addAttribute(new Attribute("y", Integer.toString(contentPane.getY())));
    root.addAttribute(new Attribute("width", Integer.toString(contentPane.getWidth())));
    root.addAttribute(new Attribute("height", Integer.toString(contentPane.getHeight())));

    root.addAttribute(new Attribute("user", applicationModel.getLicenseModel().getUsername()));

    // The model is given both the target file and the root element before the document is
    // serialized.
    tmm.save(file, root);

    Document doc = new Document(root);

    try {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        Serializer serializer = new Serializer(bos, "UTF-8");
        serializer.setIndent(4);
        serializer.write(doc);
        bos.close();
    } catch (IOException ex) {
        System.err.println(ex);
    }

  }

  public void setTreeMapModel(CartoPlotModel tmm) {
      this.tmm = tmm;
      setEnabled(tmm != null);
  }

}
