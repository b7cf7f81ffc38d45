package com.daltevex.data.source2;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

import com.daltevex.data.table.JsonTableModel;
import com.daltevex.data.table.TypedTableModel;

/**
 * This source reads the table model from a stream.
 */
public final class StreamTableSource extends AbstractStreamSource {

	/**
	 * Creates a source with a file as input.
	 *
	 * @param file the file input
	 */
	public StreamTableSource(File file) {
		super(file);
	}

	/**
	 * Creates a source with an URL as input.
	 *
	 * @param url the URL input
	 */
	public StreamTableSource(URL url) {
		super(url);
	}


	/**
	 * Loads the table model.
	 *
	 * @param component visible component
	 * @return table model
	 * @throws java.io.IOException if an I/O related error happens
	 */
	@Override
	public final TableModel loadTableModel(Component component) throws IOException {

		// The component goes through visibleComponent before the stream is opened.
		final BufferedInputStream bufferedInputStream = openStream(visibleComponent(component));

		// The JSON is parsed fully from the stream before it is closed.
		final JsonTableModel jsonTableModel = new JsonTableModel(bufferedInputStream);
		final TypedTableModel tableModel = new TypedTableModel(jsonTableModel, true);

		// If parsing throws, this close is never reached.
		bufferedInputStream.close();

		return tableModel;
	}
}
