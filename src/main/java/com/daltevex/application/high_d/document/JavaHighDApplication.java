/*
 * Declares an application contract on the Swing side that adds creating a document from a data
 * source and data frame, a directory chooser and a resources model. It also offers static helpers
 * that persist a document. save builds an element tree rooted at a High-D element, tags it with
 * the application version and has HighDPersistence fill it. saveToJSON runs save without a file,
 * serializes that tree to XML, converts it to JSON and bundles it with the data frame rows.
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
     * Creates a document from the given data source and data frame.
     */
    HighDDocument createDocument(String name, String location, DataSource dataSource, MutableDataFrame<Integer, String, Object> dataFrame);


    CPDirectoryChooser<Window, File> getDirectoryChooser();

    ResourcesModel getResourcesModel();

    /**
     * The result is one JSON object with two keys: data holds the rows taken from the data frame
     * exporter's JSON, and High-D holds the settings tree in JSONML form. The exporter's output
     * must contain a top-level data array, otherwise the get call or the cast to JSONArray throws.
     */
    static String saveToJSON(HighDDocument document, CPColorFactory<java.awt.Color> colorFactory, CPFontFactory<java.awt.Font> fontFactory, PaletteFactory<java.awt.Color> paletteFactory, FormatFactory formatFactory) throws IOException {
        final Element root = save(document, null, colorFactory, fontFactory, paletteFactory, formatFactory);

        final String jsonDataFrame = SwingDataFrameExporter.exportJSON(document.getDataFrame());
        final JSONObject dataFrameObject = new JSONObject(new JSONTokener(jsonDataFrame));

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The XML is written to memory, and toString then decodes it with the platform default
        // charset before JSONML parses it.
        new XmlElementSerializer().write(out, root);

        final JSONObject json = JSONML.toJSONObject(out.toString());
        final JSONArray dataArray = (JSONArray) dataFrameObject.get("data");

        final JSONObject combined = new JSONObject();
        combined.put("data", dataArray);
        combined.put("High-D", json);


        return combined.toString();
    }

    /**
     * Color and font types are fixed only by the factories passed in, so the same routine serves
     * any graphics backend. The file argument goes to the persistence unchanged; saveToJSON passes
     * null here.
     */
    static <Color, Font> Element save(HighDDocument document, File file, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, PaletteFactory<Color> paletteFactory, FormatFactory formatFactory) {
        ElementFactory elementFactory = new DefaultElementFactory();
        HighDPersistence<Color, Font, File> persistence = new HighDPersistence<Color, Font, File>(document, colorFactory, fontFactory, paletteFactory, formatFactory, elementFactory);
        Element root = elementFactory.newElement("High-D");
        root.addAttribute(elementFactory.newAttribute("version", ApplicationModelFactory.HIGHD.getVersionModel().toString()));
        persistence.save(root, file);

        return root;
    }

}
