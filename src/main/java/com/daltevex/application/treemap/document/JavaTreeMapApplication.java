/*
 * Converts a tree map document's settings to and from persisted form, and defines what the
 * Swing-based tree map application must supply: document creation, a directory chooser and a
 * resources model. loadSettings wraps a XOM element and lets TreeMapPersistence apply it to a
 * document. save builds a "TreeMap" element tree from the document. saveToJSON reuses save and
 * merges that tree, turned into JSON, with the exported rows of the document's data frame. Each
 * static method builds its own TreeMapPersistence from the factories passed in, so no state is
 * shared between calls.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.file.CPDirectoryChooser;
import com.daltevex.application.treemap.document.persistence.DefaultColorMapState;
import com.daltevex.application.treemap.document.persistence.TreeMapPersistence;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.xml.XmlElementSerializer;
import com.daltevex.persistence.xom.XomElement;
import com.daltevex.persistence.xom.XomElementFactory;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import nu.xom.Element;

import org.json.JSONArray;
import org.json.JSONML;
import org.json.JSONObject;
import org.json.JSONTokener;

public interface JavaTreeMapApplication<Window, Component, F> extends TreeMapApplication<Window, Component, F> {

    /**
     * The open commands call this once a data source has loaded its table into a data frame; name
     * and url label the document, for example a directory's name and its file URI.
     */
    TreeMapDocument createDocument(String name, String url, DataSource dataSource, MutableDataFrame<Integer, String, Object> dataFrame);

    CPDirectoryChooser<Window, File> getDirectoryChooser();
    ResourcesModel getResourcesModel();

    /**
     * Load settings from an xml element.
     *  @param xml the xml element
     *
     */
    public static void loadSettings(CPFactory factory,
                                    PaletteFactory paletteFactory,
                                    FormatFactory formatFactory,
                                    TreeMapDocument document,
                                    Element xml) {
        // A null element leaves the document untouched, so callers can pass a settings node that
        // may be absent.
        if (xml != null) {
            XomElementFactory elementFactory = new XomElementFactory();
            // The one CPFactory acts as both the colour and the font factory, and the XOM element
            // factory matches the nu.xom element that is wrapped below.
            TreeMapPersistence<java.awt.Color, java.awt.Font, File> persistance = new TreeMapPersistence(document,
                    factory,
                    factory,
                    AggregationFactory.getInstance(),
                    paletteFactory,
                    formatFactory,
                    // Every algorithm the layout menu offers (the expert list holds them all)
                    MAlgorithmFactory.getInstance(true, false),
                    elementFactory,
                    new DefaultColorMapState<>(factory, paletteFactory, elementFactory));
            // Loading writes the settings into the document passed in; nothing is returned.
            persistance.load(new XomElement(xml));
        }
    }

    public static String saveToJSON(TreeMapDocument document,
                                    CPColorFactory<java.awt.Color> colorFactory,
                                    CPFontFactory<java.awt.Font> fontFactory,
                                    PaletteFactory<java.awt.Color> paletteFactory,
                                    FormatFactory formatFactory) throws IOException {

        // Builds the same settings tree as save, with a null file.
        com.daltevex.persistence.Element root = save(document, null, colorFactory, fontFactory, paletteFactory, formatFactory);

        // The data frame is exported to JSON text and parsed back, so that only its "data" array
        // needs to be kept.
        String jsonDataFrame = SwingDataFrameExporter.exportJSON(((DataFrame) document.getDataFrame()));
        JSONObject exportedFrame = new JSONObject(new JSONTokener(jsonDataFrame));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The settings tree is written as XML into memory, and JSONML then turns that XML text
        // into nested JSON objects.
        new XmlElementSerializer().write(out, root);
        JSONObject json = JSONML.toJSONObject(out.toString());
        // get throws a JSONException if the export has no "data" key, and the cast fails if that
        // value is not an array.
        JSONArray dataArray = (JSONArray) exportedFrame.get("data");

        // The result has two keys, "data" holding the exported rows and "TreeMap" holding the
        // settings tree, for example {"data":[...],"TreeMap":{...}}.
        JSONObject combined = new JSONObject();
        combined.put("data", dataArray);
        combined.put("TreeMap", json);

        return combined.toString();
    }

    public static <Color, Font> com.daltevex.persistence.Element save(TreeMapDocument document,
                                             File file,
                                             CPColorFactory<Color> colorFactory,
                                             CPFontFactory<Font> fontFactory,
                                             PaletteFactory<Color> paletteFactory,
                                             FormatFactory formatFactory) {
        // Unlike loadSettings, saving uses the plain element factory and AlgorithmFactory rather
        // than the XOM factory and the expert MAlgorithmFactory list.
        ElementFactory elementFactory = new DefaultElementFactory();
        TreeMapPersistence<Color, Font, File> persistence = new TreeMapPersistence(document,
                colorFactory,
                fontFactory,
                AggregationFactory.getInstance(),
                paletteFactory,
                formatFactory,
                AlgorithmFactory.getInstance(),
                elementFactory,
                new DefaultColorMapState<>(colorFactory,
                        paletteFactory,
                        elementFactory));
        // The root is stamped with the application's version before persistence adds the
        // document's settings beneath it, and the caller receives the filled root.
        com.daltevex.persistence.Element root = elementFactory.newElement("TreeMap");
        root.addAttribute(elementFactory.newAttribute("version", ApplicationModelFactory.TREEMAP.getVersionModel().toString()));
        persistence.save(root, file);
        return root;
    }

}
