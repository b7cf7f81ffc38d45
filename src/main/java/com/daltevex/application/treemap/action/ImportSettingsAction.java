/*
 * Imports treemap settings from an XML file chosen in an open dialog and hands them to the model
 * set through setTreeMapModel. The dialog is shown again until an existing file is picked while a
 * filter is active, and closing it without approval ends the action. The file is parsed with XOM
 * through a SAX reader that has external entity resolution turned off. Only a root element whose
 * local name is TreeMap reaches the model's load. Parse and I/O errors are printed to standard
 * error.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.action.AbstractMAction;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ImportSettingsAction extends AbstractMAction {
    private final FileChooserFactory fileChooserFactory;

    private final Container contentPane;

    /**
     * Replaced through setTreeMapModel, which also enables the action exactly when the new model
     * is non-null.
     */
    private MTreeMapModel tmm;

    public ImportSettingsAction(Container contentPane, FileChooserFactory fileChooserFactory, ResourcesModel resourcesModel) {
        super("Import Settings", "action.importsettings.label", true, resourcesModel);
        this.fileChooserFactory = fileChooserFactory;
        this.contentPane = contentPane;
        // The icon is optional: if the resource is not found, no small icon is set.
        URL url = resourcesModel.getUrl("Import16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }
    }

    public void actionPerformed(ActionEvent event) {
        FileFilter fileFilter = null;
        File file;
        // Any result other than approval returns without importing. A null or missing file, or a
        // null filter, loops back to the dialog.
        while (true) {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            int value = fileChooser.showOpenDialog(contentPane);
            if (value != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();
            if (file != null && file.exists() && fileFilter != null) {
                break;
            }
        }

        Builder builder;
        try {
            // Do not resolve external entities referenced by the imported file
            XMLReader reader = XMLReaderFactory.createXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder = new Builder(reader, false);
        } catch (SAXException e) {
            // If no SAX reader can be created, or it rejects either feature (both exceptions
            // extend SAXException), a plain non-validating builder is used instead. Entity
            // handling is then left to the parser's defaults.
            builder = new Builder(false);
        }
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            Document treemap = builder.build(bis);

            Element root = treemap.getRootElement();
            // A well-formed file with any other root element is parsed and then ignored without
            // notice.
            if (root.getLocalName().equals("TreeMap")) {
                tmm.load(root);
            }
        } catch (ParsingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null disables the action; passing a model enables it.
     */
    public void setTreeMapModel(MTreeMapModel tmm) {
        this.tmm = tmm;
        setEnabled(tmm != null);
    }
}
