/*
 * Holds a list of named zoom settings loaded from a data table, remembers which one is selected by
 * name, and notifies ZoomSelectionListener objects when the list is loaded or the selection
 * changes. The loading constructors fill the list once and register a listener that clears and
 * refills it whenever resources or the locale change, so the title column follows the current
 * locale. Externalization writes a version number followed by the entries as a table with the same
 * column names, and reading it back appends those rows to the list.
 */
package com.daltevex.soom.lens.zoom.selection;

import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.resources.ResourceManager;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;
import com.daltevex.util.resources.LocaleResources;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ZoomSelectionModel implements Externalizable {

	private static final long serialVersionUID = 4225877919073551077L;

	private List listeners; // Listeners
	/**
	 * Package-visible so ReloadListener can clear it before reloading.
	 */
	List entries = new ArrayList(); // Entries
	/**
	 * The literal "none" means no selection, so getSelectedEntry returns null for it even if an
	 * entry carries that name.
	 */
	private String selectedName = "none"; // Name of the selected entry

	public ZoomSelectionModel() {
		listeners = new ArrayList(); // Listeners
	}

	/**
	 * Loads once with the tracker's locale, then registers a ReloadListener that clears and
	 * reloads on each resource change.
	 */
	public ZoomSelectionModel(DataTable model, ResourceManager tracker) {
		this();

		loadEntries(model, tracker);

		tracker.addListener(new ReloadListener(this, model, tracker));
	}

	/** The same, with the locale resources of an application, reloaded when they change. */
	public ZoomSelectionModel(final DataTable model, final LocaleResources resources) {
		this();
		loadEntries(model, resources.getLocale());
		resources.addListener(new PropertyObserver() {
			public void propertyChanged(PropertyEvent event) {
				// Clear before reloading for the same reason as in ReloadListener: loadEntries
				// only appends.
				entries.clear();
				loadEntries(model, resources.getLocale());
			}
		});
	}

	/**
	 * Loads the items.
	 */
	void loadEntries(DataTable model, ResourceManager tracker) {
		loadEntries(model, tracker.getLocale());
	}

	/**
	 * Column indices are looked up once, with the title column chosen by locale; each row's cells
	 * are cast to String or Double, so a cell of another type throws ClassCastException and a null
	 * numeric cell a NullPointerException. Rows are appended to the current list, so callers clear
	 * first when replacing entries.
	 */
	void loadEntries(DataTable model, Locale locale) {
		int columnName = model.getColumnIndex("Name");
		int columnTitle = model.getColumnIndex("Title", locale);

		int columnFocusX = model.getColumnIndex("FocusX");
		int columnFocusY = model.getColumnIndex("FocusY");
		int columnFocusWidth = model.getColumnIndex("FocusWidth");
		int columnFocusHeight = model.getColumnIndex("FocusHeight");
		int columnZoomFactor = model.getColumnIndex("ZoomFactor");

		for (int index = 0; index < model.getRowCount(); index++) {
			addEntry(new ZoomSelectionEntry(
					(String)model.getValueAt(index, columnName),
					(String)model.getValueAt(index, columnTitle),
					((Double)model.getValueAt(index, columnFocusX)).doubleValue(),
					((Double)model.getValueAt(index, columnFocusY)).doubleValue(),
					((Double)model.getValueAt(index, columnFocusWidth)).doubleValue(),
					((Double)model.getValueAt(index, columnFocusHeight)).doubleValue(),
					((Double)model.getValueAt(index, columnZoomFactor)).doubleValue()));
		}

		new ZoomSelectionEvent(this, this, "");

		// Listeners are told once per load, after all rows are in, including when the table has no
		// rows.
		for (Iterator iter = this.listeners.iterator(); iter.hasNext();) {
			ZoomSelectionListener listener = (ZoomSelectionListener)iter.next();
			listener.onEntriesChanged();
		}
	}

	/**
	 * Adds an entry.
	 *
	 * @param entry		ZoomSelectionEntry
	 */
	public final void addEntry(ZoomSelectionEntry entry) {
		entries.add(entry);
	}

	/**
	 * Selects an entry.
	 *
	 * @param source	source
	 * @param name		name
	 */
	public final void selectEntry(Object source, String name) {
		// Linear search by name where the first match wins; an unknown name leaves the selection
		// unchanged and notifies nobody, and a null name throws at name.equals.
		for (int i = 0; i < entries.size(); i++) {
			ZoomSelectionEntry entry = (ZoomSelectionEntry)entries.get(i);
			if (name.equals(entry.getName())) {
				selectedName = name;
				new ZoomSelectionEvent(source, this, name);
				for (Iterator iter = listeners.iterator(); iter.hasNext();) {
					ZoomSelectionListener listener = (ZoomSelectionListener)iter.next();
					listener.onSelectionChanged();
				}
				break;
			}
		}
	}

	/**
	 * Returns the selected entry.
	 *
	 * @return ZoomSelectionEntry
	 */
	public final ZoomSelectionEntry getSelectedEntry() {
		if (this.selectedName.equals("none")) {
			return null;
		}

		// Search for the selected entry
		for (int i = 0; i < entries.size(); i++) {
			ZoomSelectionEntry entry = (ZoomSelectionEntry)entries.get(i);
			if (entry.getName().equals(this.selectedName)) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * Returns the number of defined entries.
	 *
	 * @return int
	 */
	public final int getEntryCount() {
		return this.entries.size();
	}

	/**
	 * Returns the title of an entry.
	 *
	 * @param index		Index
	 * @return String
	 */
	public final String getEntryTitle(int index) {
		// An index outside 0..getEntryCount()-1 throws IndexOutOfBoundsException from the list.
		ZoomSelectionEntry entry = (ZoomSelectionEntry)this.entries.get(index);
		return entry.getTitle();
	}

	/**
	 * Returns the name of an entry, the key that selectEntry takes.
	 */
	public final String getSelection(int index) {
		return ((ZoomSelectionEntry)this.entries.get(index)).getName();
	}

	/**
	 * Returns the title of an entry.
	 *
	 * @param index		Index
	 * @return String
	 */
	public final String getTitle(int index) {
		return getEntryTitle(index);
	}

	/**
	 * Adds a listener.
	 *
	 * @param listener		ZoomSelectionListener
	 */
	public final void addListener(ZoomSelectionListener listener) {
		if (this.listeners == null) {
			this.listeners = new ArrayList();
		}
		this.listeners.add(listener);
	}

	public final void removeListener(ZoomSelectionListener listener) {
		if (this.listeners != null) {
			this.listeners.remove(listener);
		}
	}

	/**
	 * Written first so readExternal can choose how to parse the rest.
	 */
	private static final int VERSION = 10000;

	@Override
	public void writeExternal(ObjectOutput s) throws IOException {
		s.writeInt(VERSION);

		String NAME = "Name", TITLE = "Title";
		String FOCUS_X = "FocusX", FOCUS_Y = "FocusY";
		String FOCUS_WIDTH = "FocusWidth", FOCUS_HEIGHT = "FocusHeight";
		String ZOOM_FACTOR = "ZoomFactor";

		// Column order and names match the types array and the names both loaders look up; each
		// row boxes the doubles to Double to fit those types.
		String[] names = { NAME, TITLE, FOCUS_X, FOCUS_Y, FOCUS_WIDTH, FOCUS_HEIGHT, ZOOM_FACTOR };
		Class[] types = { String.class, String.class, Double.class, Double.class, Double.class, Double.class, Double.class };
		MutableDataTable model = new MutableDataTable(names, types);
		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			ZoomSelectionEntry entry = (ZoomSelectionEntry)iter.next();
			Object[] row = { entry.getName(), entry.getTitle(), entry.getFocusX(), entry.getFocusY(), entry.getFocusWidth(), entry.getFocusHeight(), entry.getZoomFactor() };
			model.addRow(new ObjectArrayDataModel(row, types, names));
		}
		// The whole table goes out as a single object wrapped in SimpleDataModel.
		s.writeObject(new SimpleDataModel(model));
	}

	@Override
	public void readExternal(ObjectInput s) throws IOException, ClassNotFoundException {
		int version = s.readInt();
		// Only version 10000 is parsed; any other value reads nothing more and leaves the entries
		// untouched.
		switch (version) {
			case 10000:
				DataTable model = (DataTable)s.readObject();

				String NAME = "Name", TITLE = "Title";
				String FOCUS_X = "FocusX", FOCUS_Y = "FocusY";
				String FOCUS_WIDTH = "FocusWidth", FOCUS_HEIGHT = "FocusHeight";
				String ZOOM_FACTOR = "ZoomFactor";
				int columnName = model.getColumnIndex(NAME);
				// The plain "Title" column is looked up here, the one writeExternal created, not a
				// locale-specific one.
				int columnTitle = model.getColumnIndex(TITLE);
				int columnFocusX = model.getColumnIndex(FOCUS_X);
				int columnFocusY = model.getColumnIndex(FOCUS_Y);
				int columnFocusWidth = model.getColumnIndex(FOCUS_WIDTH);
				int columnFocusHeight = model.getColumnIndex(FOCUS_HEIGHT);
				int columnZoomFactor = model.getColumnIndex(ZOOM_FACTOR);

				// Rows are appended without notifying listeners; during deserialization the public
				// no-arg constructor has run first, so the list starts empty.
				for (int index = 0; index < model.getRowCount(); index++) {
					addEntry(new ZoomSelectionEntry(
							(String)model.getValueAt(index, columnName),
							(String)model.getValueAt(index, columnTitle),
							((Double)model.getValueAt(index, columnFocusX)).doubleValue(),
							((Double)model.getValueAt(index, columnFocusY)).doubleValue(),
							((Double)model.getValueAt(index, columnFocusWidth)).doubleValue(),
							((Double)model.getValueAt(index, columnFocusHeight)).doubleValue(),
							((Double)model.getValueAt(index, columnZoomFactor)).doubleValue()));
				}
				break;
		}
	}
}
