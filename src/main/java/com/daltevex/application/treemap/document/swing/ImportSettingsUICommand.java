/*
 * Loads tree map settings from a user-chosen XML file into the current document. execute shows an
 * open dialog until it returns an existing file and an active filter, then parses the file with a
 * XOM Builder over a SAX reader. When the root element's local name is TreeMap, it hands that root
 * to a TreeMapPersistence built from the Swing color, font, palette and format factories plus the
 * aggregation and algorithm factories. setDocument supplies the target document and enables the
 * command only for a non-null one.
 */
package com.daltevex.application.treemap.document.swing;

import com.daltevex.application.file.CPFileManager;
import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.persistence.DefaultColorMapState;
import com.daltevex.application.treemap.document.persistence.TreeMapPersistence;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.xom.XomElement;
import com.daltevex.persistence.xom.XomElementFactory;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;
import com.daltevex.util.swing.FileChooserFactory;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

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

public class ImportSettingsUICommand extends AbstractUICommand {

    private final FileChooserFactory fileChooserFactory;

    private final JFrame window;

    /**
     * Target of the load; set only through setDocument.
     */
    private TreeMapDocument document;

    public ImportSettingsUICommand(FileChooserFactory fileChooserFactory, JFrame window, CPFileManager<JFrame,
            File> fileManager, ResourcesModel resourcesModel) {
        super(resourcesModel.getPropertiesModel().getProperty("action.importsettings.label"));
        this.fileChooserFactory = fileChooserFactory;
        this.window = window;
    }

    @Override
    public void execute(Object src) {
        FileFilter fileFilter = null;
        File file;

        // A typed name that does not exist reopens the dialog; only cancelling leaves the loop
        // without a file.
        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();

            int value = fileChooser.showOpenDialog(window);
            if (value != JFileChooser.APPROVE_OPTION) {
                // cancelled
                return;
            }

            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();

        } while (file == null || !file.exists() || fileFilter == null);

        try {
			// Settings files never need external entities
			XMLReader xmlReader = XMLReaderFactory.createXMLReader();
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The second argument turns validation off, so the file is not checked against a DTD
			// while it is built.
			Builder builder = new Builder(xmlReader, false);

			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
			Document treemap = builder.build( bis );

			Element root = treemap.getRootElement();
			// A well-formed file whose root has any other local name is read and then ignored
			// without notice.
			if (root.getLocalName().equals("TreeMap")) {
				XomElementFactory elementFactory = new XomElementFactory();
				// One element factory instance is shared by the persistence object and its
				// DefaultColorMapState.
				TreeMapPersistence<Color, Font, File> persistance = new TreeMapPersistence<Color, Font, File>(document,
						(CPColorFactory) SwingFactory.getInstance(),
						(CPFontFactory) SwingFactory.getInstance(),
						AggregationFactory.getInstance(),
						SwingPaletteFactory.getInstance(),
						SwingFormatFactory.getInstance(),
						MAlgorithmFactory.getInstance(true, false),
						elementFactory,
						new DefaultColorMapState((CPColorFactory) SwingFactory.getInstance(),
								SwingPaletteFactory.getInstance(),
								elementFactory));
				// The root is wrapped in a XomElement so TreeMapPersistence can read it through
				// the library's own Element abstraction.
				persistance.load(new XomElement(treemap.getRootElement()));
			}
		} catch (SAXException e) {
			// Reader setup, parse and read failures only print a stack trace; the user gets no
			// dialog.
			e.printStackTrace();
		} catch (ParsingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    public void setDocument(TreeMapDocument document) {
        this.document = document;
        enabledProperty().setValue(document != null);
    }

}
