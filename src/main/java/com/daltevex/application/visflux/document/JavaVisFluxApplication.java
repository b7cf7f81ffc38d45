/*
 * Saves a VisFlux document in two forms. save builds an element tree with a "VisFlux" root that
 * records the model version, and VisFluxPersistence fills that tree. saveToJSON calls save with a
 * null file, writes the tree out as XML, converts that XML to JSONML and bundles it with the
 * document's data frames in one JSON object.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.visflux.document.persistence.VisFluxPersistence;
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

import org.json.JSONML;
import org.json.JSONObject;

public interface JavaVisFluxApplication<Window, Component, F> extends VisFluxApplication<Window, Component, F> {
	static String saveToJSON(VisFluxDocument document, CPColorFactory<java.awt.Color> colorFactory, CPFontFactory<java.awt.Font> fontFactory,
	                         PaletteFactory<java.awt.Color> paletteFactory, FormatFactory formatFactory) throws IOException {

		Element root = save(document, null, colorFactory, fontFactory, paletteFactory, formatFactory);

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		new XmlElementSerializer().write(out, root);

		// out.toString() decodes the serialized bytes with the platform default charset, and
		// JSONML then turns the XML text into a nested JSON structure.
		final JSONObject json = JSONML.toJSONObject(out.toString());

		// Combine the data rows and the XML settings (as JSONML) into one object
		final JSONObject combined = new JSONObject();
		combined.put("data", SwingDataFrameExporter.toJSON(document.getDataFrame()));
		combined.put("VisFlux", json);

		// The "nodes" key appears only when the document has a nodes data frame, so consumers must
		// treat it as optional, unlike "data" and "VisFlux".
		if (document.getNodesDataFrame() != null) {
			combined.put("nodes", SwingDataFrameExporter.toJSON(document.getNodesDataFrame()));
		}

		return combined.toString();

	}

	static <Color, Font> Element save(VisFluxDocument document, File file, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory,
	                                  PaletteFactory<Color> paletteFactory, FormatFactory formatFactory) {
		ElementFactory elementFactory = new DefaultElementFactory();

		VisFluxPersistence<Color, Font, File> persistence = new VisFluxPersistence<>(document, colorFactory, fontFactory, paletteFactory, formatFactory, elementFactory);

		Element root = elementFactory.newElement("VisFlux");
		// The root carries the current VisFlux version model as text before any content is added.
		root.addAttribute(elementFactory.newAttribute("version", ApplicationModelFactory.VISFLUX.getVersionModel().toString()));

		// The persistence object fills root in place, so the same root is returned once it is
		// filled.
		persistence.save(root, file);

		return root;
	}
}
