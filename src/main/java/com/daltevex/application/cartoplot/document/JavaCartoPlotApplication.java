/*
 * Turns a CartoPlot document into either an element tree or one JSON string. save creates a root
 * "CartoPlot" element with a version attribute and has CartoPlotPersistence fill it from the
 * document and the given factories. saveToJSON calls save, writes the tree as XML, converts that
 * XML to a JSON object with JSONML and pairs it with the document's data frame rows in one object.
 */
package com.daltevex.application.cartoplot.document;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.cartoplot.document.persistence.CartoPlotPersistence;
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

public interface JavaCartoPlotApplication<Window, Component, F> extends CartoPlotApplication<Window, Component, F> {

	static String saveToJSON(CartoPlotDocument document,
			CPColorFactory<java.awt.Color> colorFactory, CPFontFactory<java.awt.Font> fontFactory,
			PaletteFactory<java.awt.Color> paletteFactory, FormatFactory formatFactory) throws IOException {
		// The explicit type arguments bind save's Color and Font to the AWT types of the factories
		// passed in, and the file argument is null.
		Element root = JavaCartoPlotApplication.<java.awt.Color, java.awt.Font>save(document, null, colorFactory, fontFactory, paletteFactory, formatFactory);

		// Serialize the document settings as XML, then convert them to JSONML
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XmlElementSerializer serializer = new XmlElementSerializer();
		serializer.write(out, root);

		JSONObject json = JSONML.toJSONObject(out.toString());

		// The rows of the data frame, each with its values in the order of the columns
		JSONArray dataArray = SwingDataFrameExporter.toJSON(document.getDataFrame());

		// The result has two keys: "data" holds the row array, and "CartoPlot" holds the settings
		// converted from XML.
		JSONObject combined = new JSONObject();
		combined.put("data", dataArray);
		combined.put("CartoPlot", json);

		return combined.toString();
	}

	static <Color, Font> Element save(CartoPlotDocument document, File file, CPColorFactory<Color> colorFactory,
			CPFontFactory<Font> fontFactory, PaletteFactory<Color> paletteFactory,
			FormatFactory formatFactory) {
		ElementFactory elementFactory = new DefaultElementFactory();
		CartoPlotPersistence<Color, Font, File> persistence = new CartoPlotPersistence<Color, Font, File>(document,
				colorFactory, fontFactory, paletteFactory, formatFactory, elementFactory);
		// The root is created here and given to the persistence object, which adds the document's
		// content under it.
		final Element root = elementFactory.newElement("CartoPlot");
		// The version string comes from the VISFLUX model of ApplicationModelFactory, not from the
		// document.
		root.addAttribute(elementFactory.newAttribute("version", ApplicationModelFactory.VISFLUX.getVersionModel().toString()));
		persistence.save(root, file);

		return root;

	}

}
