/*
 * Loads settings from a user-chosen XML file into the HighDModel. actionPerformed repeats the open
 * dialog until the user selects an existing file with a filter, and parses it with the builder
 * from createBuilder. It passes the root element to model.load only when the root's local name is
 * "High-D", "ProfilePlot" or "ll-coords"; any other root is ignored without a message. Parse and
 * I/O errors are printed and load is not called. The action is disabled until setModel supplies a
 * model.
 */
package com.daltevex.application.high_d.action;

import com.daltevex.application.high_d.model.HighDModel;
import com.daltevex.resources.ResourcesModel;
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
    private HighDModel model;

    public ImportSettingsAction(final Container contentPane, final FileChooserFactory fileChooserFactory, final ResourcesModel resourcesModel) {
        super("Import Settings", "action.importsettings.label", true, resourcesModel);
        this.fileChooserFactory = fileChooserFactory;
        this.contentPane = contentPane;

        URL url = resourcesModel.getUrl("Import16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }

        // The model starts null, so the action starts disabled.
        setModel(null);
    }

    public void actionPerformed(ActionEvent e) {
        File file;
        FileFilter fileFilter = null;

        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();

            int returnVal = fileChooser.showOpenDialog(contentPane);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();
                fileFilter = fileChooser.getFileFilter();
            } else {
                return;
            }
        } while (file == null || !file.exists() || fileFilter == null);

        Builder builder = createBuilder();
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            Document treemap = builder.build(bis);
            Element root = treemap.getRootElement();
            // getLocalName ignores any namespace prefix; "High-D" is the root that
            // ExportSettingsAction writes.
            if (root.getLocalName().equals("High-D") || root.getLocalName().equals("ProfilePlot") || root.getLocalName().equals("ll-coords")) {
                model.load(root);
            }
        } catch (ParsingException e1) {
            // Errors are only printed to stderr; the model keeps its previous state because load
            // is never reached.
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    // Non-validating builder that does not resolve external entities.
    private static Builder createBuilder() {
        try {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return new Builder(reader, false);
        } catch (SAXException ex) {
            // Reached when no SAX reader can be created or it rejects either feature, since
            // setFeature's exceptions are SAXException subclasses; falls back to XOM's own
            // non-validating builder.
            return new Builder(false);
        }
    }

    public void setModel(HighDModel tmm) {
        this.model = tmm;
        // Enabled exactly while a model is present.
        setEnabled(tmm != null);
    }
}
