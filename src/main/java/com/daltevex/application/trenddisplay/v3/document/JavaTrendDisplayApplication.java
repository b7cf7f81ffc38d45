/*
 * Saves a trend display document in two forms. save builds an element tree under a "TrendDisplay"
 * root that carries the application's version and lets the persistence helper fill it in.
 * saveToJSON writes that tree as XML text, turns the XML into a JSONML object and pairs it with
 * the data frame's rows. The result is one JSON string that holds the display settings and the
 * data under separate keys.
 */
package com.daltevex.application.trenddisplay.v3.document;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.trenddisplay.document.TrendDisplayApplication;
import com.daltevex.application.trenddisplay.document.TrendDisplayDocument;
import com.daltevex.application.trenddisplay.document.persistence.TrendDisplayPersistence;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.xml.XmlElementSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONML;
import org.json.JSONObject;

public interface JavaTrendDisplayApplication<Window, Component, F> extends TrendDisplayApplication<Window, Component, F> {

    /**
     * The result has just two keys: "data" holds the exported rows and "TrendDisplay" holds the
     * JSONML form of the saved element tree.
     */
    static String saveToJSON(TrendDisplayDocument document,
                        CPColorFactory<java.awt.Color> colorFactory,
                        CPFontFactory<java.awt.Font> fontFactory,
                        PaletteFactory<java.awt.Color> paletteFactory,
                        FormatFactory formatFactory) throws IOException {
        // A null file is passed because the tree is only turned into a string here.
        Element root = save(document, null, colorFactory,
                fontFactory,
                paletteFactory,
                formatFactory);

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // The tree goes through an in-memory byte buffer because JSONML parses XML text;
        // out.toString() decodes the bytes with the platform default charset.
        XmlElementSerializer serializer = new XmlElementSerializer();
        serializer.write(out, root);
        JSONObject json = JSONML.toJSONObject(out.toString());
        // The rows of the data frame, each with its values in the order of the columns
        JSONArray dataArray = SwingDataFrameExporter.toJSON(document.getDataFrame());

        // Key order in the output string is not fixed, since JSONObject does not keep insertion
        // order.
        JSONObject combined = new JSONObject();
        combined.put("data" , dataArray);
        combined.put("TrendDisplay" , json);
        return combined.toString();
    }

    /**
     * Each call makes a new element factory and persistence helper, so no state is shared between
     * saves. The version attribute is set on the root before persistence.save adds the document's
     * content, and the filled root is returned to the caller.
     */
    public static <Color, Font> Element save(TrendDisplayDocument document,
                                             File file,
                                             CPColorFactory<Color> colorFactory,
                                             CPFontFactory<Font> fontFactory,
                                             PaletteFactory<Color> paletteFactory,
                                             FormatFactory formatFactory) {
        ElementFactory elementFactory = new DefaultElementFactory();
        TrendDisplayPersistence<Color, Font, File> persistence = new TrendDisplayPersistence<Color, Font, File>(document, colorFactory, fontFactory, paletteFactory, formatFactory, elementFactory);
        Element root = elementFactory.newElement("TrendDisplay");
        root.addAttribute(elementFactory.newAttribute("version", ApplicationModelFactory.TRENDDISPLAY.getVersionModel().toString()));
        persistence.save(root, file);
        return root;
    }

}
