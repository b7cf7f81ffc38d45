/*
 * Imports High-D settings from a user-chosen XML file into the current document. execute repeats
 * an open dialog until an existing file is picked, then parses it with XOM on top of a SAX reader.
 * When the root element is named High-D, it hands that element to HighDPersistence to load into
 * the document given through setDocument. Files with any other root are read and then ignored
 * without a message, and parse or I/O errors are only printed as stack traces.
 */
package com.daltevex.application.high_d.document.swing;

import com.daltevex.application.document.View;
import com.daltevex.application.file.CPFileManager;
import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.application.high_d.document.persistence.HighDPersistence;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.xom.XomElement;
import com.daltevex.persistence.xom.XomElementFactory;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.FileChooserFactory;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

class ImportSettingsUICommand<V extends View<JComponent, ?>> extends AbstractUICommand {

    private final FileChooserFactory fileChooserFactory;
    private final JFrame window;
    /**
     * Target of the import; while it is null the command stays disabled.
     */
    private HighDDocument document;


    public ImportSettingsUICommand(
            FileChooserFactory fileChooserFactory,
            JFrame window,
            CPFileManager<JFrame, File> fileManager,
            ResourcesModel resourcesModel) {

        super(resourcesModel.getPropertiesModel().getProperty(
                "action.importsettings.label"));

        this.fileChooserFactory = fileChooserFactory;
        this.window = window;
    }

    public void execute(final Object source) {
        File file;
        FileFilter fileFilter = null;
        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            int value = fileChooser.showOpenDialog(window);
            // Cancelling leaves the document untouched.
            if (value != JFileChooser.APPROVE_OPTION) {
                return;
            }

            // If a name typed in the dialog does not exist, the loop shows the dialog again
            // instead of failing when opening the file.
            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();
        } while (file == null || !file.exists() || fileFilter == null);

        Document treemap;
        try {
            // external entities are not resolved
            XMLReader reader = XMLReaderFactory.createXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The second argument turns validation off, so only well-formedness is checked.
            Builder builder = new Builder(reader, false);
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            treemap = builder.build(bis);
            Element root = treemap.getRootElement();
            // The check uses the local name, so a prefixed High-D root matches as well; any other
            // root leaves the document as it was.
            if (root.getLocalName().equals("High-D")) {
                XomElementFactory elementFactory = new XomElementFactory();
                // A new persistence object is built for each import around the current document
                // and a XomElementFactory, with the same Swing factories that export uses.
                HighDPersistence<Color, Font, File> persistance = new HighDPersistence<Color, Font, File>(document,
                        SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(),
                        SwingFormatFactory.getInstance(), elementFactory);
                persistance.load(new XomElement(treemap.getRootElement()));
            }
        } catch (ParsingException e) {
            // Parse errors arise in build, before load is called, so in that case the document is
            // not changed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }


    }

    /**
     * A non-null document enables the command; null disables it.
     */
    public void setDocument(HighDDocument document) {
        this.document = document;
        enabledProperty().setValue(document != null);
    }
}
