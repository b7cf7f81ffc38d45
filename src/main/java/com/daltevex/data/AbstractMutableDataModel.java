/*
 * Keeps a list of change listeners and passes each change event to every registered listener, in
 * the order they were added. It also writes the model as tab-separated text: first the column
 * names, then the column class names, then one line per row. Subclasses call the two notify
 * methods after they change their data. save flushes its buffer and then closes the writer it was
 * given, so the caller cannot write anything more to that writer.
 */
package com.daltevex.data;

import java.io.BufferedWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

public  abstract class AbstractMutableDataModel extends AbstractDataModel implements MutableDataModel {

	/**
	 * The Vector allows duplicates, so a listener added twice gets each event twice, and one
	 * remove call drops only its first entry.
	 */
	private final Vector mutableDataListeners = new Vector();

	public void addMutableDataListener(MutableDataListener mutableDataListener) {
		mutableDataListeners.addElement(mutableDataListener);
	}

	public void removeMutableDataListener(MutableDataListener mutableDataListener) {
		mutableDataListeners.removeElement(mutableDataListener);
	}

	protected void notifyMutableDataChanged(MutableDataEvent event) {
		for (Enumeration enumeration = mutableDataListeners.elements(); enumeration.hasMoreElements();) {
			((MutableDataListener)enumeration.nextElement()).mutableDataChanged(event);
		}
	}

	protected void notifyMutableDataChangedAll(MutableDataEvent event) {
		for (Enumeration enumeration = mutableDataListeners.elements(); enumeration.hasMoreElements();) {
			((MutableDataListener)enumeration.nextElement()).mutableDataChangedAll(event);
		}
	}

	/**
	 * An unavailable cell is written as "n.a.", and an available cell's value must not be null
	 * because toString is called on it. No line break follows the last row.
	 */
	public void save(Writer writer) throws Exception {
		BufferedWriter out = new BufferedWriter(writer);
		for (int column = 0; column < getColumnCount(); column++) {
			out.write(getColumnName(column).toString());
			if (column < getColumnCount() - 1) out.write('\t');
		}
		out.newLine();
		for (int column = 0; column < getColumnCount(); column++) {
			out.write(getColumnClass(column).getName());
			if (column < getColumnCount() - 1) out.write('\t');
		}
		out.newLine();
		for (int row = 0; row < getRowCount(); row++) {
			for (int column = 0; column < getColumnCount(); column++) {
				if (isAvailable(row, column)) {
					out.write(getValueAt(row, column).toString());
				} else {
					out.write("n.a.");
				}
				if (column < getColumnCount() - 1) out.write('\t');
			}
			if (row < getRowCount() - 1) out.newLine();
		}
		// The BufferedWriter is flushed, so all text still buffered in it is written out to the
		// outer writer.
		out.flush();
		// Closing the caller's writer only after the flush makes sure the buffered text reaches it
		// first.
		writer.close();
	}
}
