/*
 * Declares the desktop-side High-D application contract, adding document creation from a data
 * source and data frame, a directory chooser and a resources model. It also provides two static
 * helpers for persisting a document. save builds an element tree rooted at a High-D element
 * carrying the application version and lets HighDPersistence fill it. saveToJSON reuses save,
 * serializes the tree to XML in memory, converts that XML to JSON and pairs it with the data rows
 * exported from the document's data frame.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.file.CPDirectoryChooser;
import com.daltevex.application.high_d.document.persistence.HighDPersistence;
import com.daltevex.data.source.DataSource;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.xml.XmlElementSerializer;
import com.daltevex.resources.ResourcesModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONML;
import org.json.JSONObject;
import org.json.JSONTokener;

public interface JavaHighDApplication<Window, Component, F, D extends HighDDocument> extends HighDApplication<Window, Component, F, D> {

    /**
     * OpenDatabaseCommand calls this with the JDBC URL as both name and url, passing along the
     * data source it loaded the frame from.
     */
    HighDDocument createDocument(String name, String url, DataSource dataSource, MutableDataFrame<Integer, String, Object> dataFrame);

    CPDirectoryChooser<Window, File> getDirectoryChooser();

    ResourcesModel getResourcesModel();

    /**
     * The result has two members: data, the array taken from the frame's JSON export, and High-D,
     * the settings tree converted from XML to JSON. Any other member of the frame export is
     * dropped. org.json's get throws JSONException if the export has no data member, and the cast
     * fails if data is not an array.
     */
    static String saveToJSON(HighDDocument document,
                             CPColorFactory<java.awt.Color> colorFactory, CPFontFactory<java.awt.Font> fontFactory,
                             PaletteFactory<java.awt.Color> paletteFactory,
                             FormatFactory formatFactory)
            throws IOException {

        // Passes null as the file argument, since the output here is a string rather than a file.
        Element root = save(document, null, colorFactory, fontFactory, paletteFactory, formatFactory);
        String jsonDataFrame = SwingDataFrameExporter.exportJSON(document.getDataFrame());
        JSONObject dataFrameJson = new JSONObject(new JSONTokener(jsonDataFrame));

        // The tree is written as XML into a byte buffer and read back with
        // ByteArrayOutputStream.toString, which decodes with the platform default charset, before
        // JSONML turns the markup into a JSON object.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XmlElementSerializer().write(out, root);
        JSONObject json = JSONML.toJSONObject(out.toString());

        JSONArray dataArray = (JSONArray) dataFrameJson.get("data");
        JSONObject combined = new JSONObject();
        combined.put("data", dataArray);
        combined.put("High-D", json);
        return combined.toString();
    }

    /**
     * Creates a fresh element factory and persistence object on each call, so nothing is kept
     * between saves. The version attribute is added before persistence.save runs, putting it on
     * the root ahead of whatever the persistence writes.
     */
    static <Color, Font> Element save(HighDDocument document, File file,
                                      CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, PaletteFactory<Color> paletteFactory, FormatFactory formatFactory) {
        ElementFactory elementFactory = new DefaultElementFactory();
        HighDPersistence<Color, Font, File> persistence = new HighDPersistence<Color, Font, File>(document,
                colorFactory, fontFactory, paletteFactory, formatFactory, elementFactory);
        Element root = elementFactory.newElement("High-D");
        root.addAttribute(elementFactory.newAttribute("version", ApplicationModelFactory.HIGHD.getVersionModel().toString()));
        persistence.save(root, file);

        return root;
    }

}
