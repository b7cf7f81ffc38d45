/*
 * Reads an XML settings file the user chooses and hands its root element to the plot model when
 * the root's local name is ThemeMaps, the root name that ExportSettingsAction writes.
 * setTreeMapModel must be given a model before the action runs, and it enables the action only for
 * a non-null model. The XML parser is set up not to load external entities or external DTDs, and
 * every error is only printed.
 */
package com.daltevex.application.cartoplot.action;

import com.daltevex.application.cartoplot.model.CartoPlotModel;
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
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ImportSettingsAction extends AbstractMAction {
    private final FileChooserFactory fileChooserFactory;
    private final Container contentPane;
    private CartoPlotModel tmm;

    public ImportSettingsAction(Container contentPane, FileChooserFactory fileChooserFactory, ResourcesModel resourcesModel) {
        super("Import Settings", "action.importsettings.label", true, resourcesModel);
        this.fileChooserFactory = fileChooserFactory;
        this.contentPane = contentPane;

        URL url = resourcesModel.getUrl("Import16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }
    }

    public void actionPerformed(ActionEvent event) {

        FileFilter fileFilter = null;
        File file;
        // The open dialog is shown again until the selected file exists and a filter is active;
        // cancelling returns.
        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            int value = fileChooser.showOpenDialog(contentPane);
            if (value != JFileChooser.APPROVE_OPTION) {
                return;
            }

            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();

        } while (file == null || !file.exists() || fileFilter == null);

        try {
            // parser that does not resolve external entities or DTDs
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            // The features are set on the reader before it is given to the Builder, so XOM parses
            // through this restricted reader. A parser that does not recognise a feature name
            // throws a SAXException, which is caught below and ends the import.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // The false argument makes the Builder non-validating.
            Builder builder = new Builder(reader, false);

            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            Document treemap = builder.build(bis);
            Element root = treemap.getRootElement();
            // Comparing the local name ignores any namespace prefix. Documents with any other root
            // element are ignored without a message.
            if (root.getLocalName().equals("ThemeMaps")) {
                tmm.load(root);
            }
        } catch (ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        } catch (ParsingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setTreeMapModel(CartoPlotModel tmm) {
        this.tmm = tmm;
        setEnabled(tmm != null);
    }

}
