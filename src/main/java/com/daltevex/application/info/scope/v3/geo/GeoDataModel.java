package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.geo.shapes.GeoMap;
import com.daltevex.application.info.scope.v3.geo.shapes.ShapeElement;
import com.daltevex.data.DataTable;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Color;
import java.util.Vector;

/**
 * A geo model backed by a data table with latitude and longitude columns.
 * @see GeoCanvas
 */
public final class GeoDataModel implements GeoModel {

	private GeoMap scopeModel;
	private DataTable dataTable;

	private int latitudeColumn;
	private int longitudeColumn;

	private int hoverLabelColumn;

	// the last selected shape
	private ShapeElement lastSelected = null;

	private Vector changeListeners;
	private Vector colorListeners;
	private Vector selectionListeners;
	private Vector filterListeners;

	private final PreferenceStore settings;

	public GeoDataModel(GeoMap term, DataTable dataTable, PreferenceStore settings) {
		scopeModel = term;
		this.settings = settings;

		this.dataTable = dataTable;

		if (dataTable != null) {
			// Column names come from the settings, trying the bare id first and then the prefixed
			// id, else the built-in default. The label column index is looked up but not stored.
			latitudeColumn = dataTable.getColumnIndex(lookupSetting("latitudeName", "Latitude"));
			longitudeColumn = dataTable.getColumnIndex(lookupSetting("longitudeName", "Longitude"));
			dataTable.getColumnIndex(lookupSetting("labelName", "City Code"));
			hoverLabelColumn = dataTable.getColumnIndex(lookupSetting("hoverLabelName", "City"));
		}

		changeListeners = new Vector();
		colorListeners = new Vector();
		selectionListeners = new Vector();
		filterListeners = new Vector();
	}

	/**
	 * Return the map data.
	 *
	 * @return the map data
	 */
	@Override
	public final GeoMap getMapData() {
		return scopeModel;
	}

	/**
	 * Return the longitude of a shape.
	 *
	 * @param i the index of the shape.
	 * @return the longitude of the shape position.
	 */
	@Override
	public final int toGeoX(int i) {
		// Degrees become whole arc minutes by multiplying by 60 and truncating toward zero, so
		// 47.5 gives 2850 and -0.99 gives -59. A missing column or value yields 0.
		if (longitudeColumn >= 0 && dataTable.hasValue(i, longitudeColumn))
			return (int) (((Number) dataTable.getValueAt(i, longitudeColumn)).doubleValue() * 60);
		else
			return 0;
	}

	/**
	 * Return the latitude of a shape.
	 *
	 * @param i the index of the shape.
	 * @return the latitude of the shape position.
	 */
	@Override
	public final int toGeoY(int i) {
		// Same arc-minute rule as toGeoX: 8.25 degrees gives 495. A missing latitude column or
		// value maps to 0.
		if (latitudeColumn >= 0 && dataTable.hasValue(i, latitudeColumn))
			return (int) (((Number) dataTable.getValueAt(i, latitudeColumn)).doubleValue() * 60);
		else
			return 0;
	}

	@Override
	public final String getFeatureName(int i) {
		// Any value type is accepted through toString. A missing column or empty cell gives ""
		// rather than null, so callers can measure it directly.
		if (hoverLabelColumn >= 0 && dataTable.hasValue(i, hoverLabelColumn))
			return (String) dataTable.getValueAt(i, hoverLabelColumn).toString();
		else
			return "";
	}

	/**
	 * Return the number of shapes in the display.
	 *
	 * @return the number of shapes in the map.
	 */
	@Override
	public final int getFeatureCount() {
		// With no table the model reports zero features. The coordinate and name lookups still
		// dereference the table, so they must not be called in that case.
		if (dataTable != null)
			return dataTable.getRowCount();
		else
			return 0;
	}

	/**
	 * Set the fill color of a shape.
	 *
	 * @param priority not used, layer 1 is always updated
	 * @param key the key of the shape
	 * @param color the color to set
	 */
	@Override
	public final void setFeatureColor(int priority, String key, Color color) {
		// This writes a fill color, whatever the method name says, and every call resets all reset
		// listeners even when the color is unchanged.
		scopeModel.setFillColor(1, key, color);
		notifyListeners(new GeoModelBinding(this, this));
	}

	/**
	 * Set the border color of a shape.
	 *
	 * @param priority not used, layer 1 is always updated
	 * @param key the key of the shape
	 * @param color the border color to set
	 */
	@Override
	public final void setFeatureFill(int priority, String key, Color color) {
		// This writes a border color and, like setFeatureColor, always triggers a full reset
		// notification.
		scopeModel.setBorderColor(1, key, color);
		notifyListeners(new GeoModelBinding(this, this));
	}

	/**
	 * Set the visibility of a shape.
	 *
	 * @param priority not used, layer 1 is always updated
	 * @param key the key of the shape
	 * @param visible true if the shape should be visible
	 */
	@Override
	public final void setFeatureSelected(int priority, String key, boolean visible) {
		// An unknown key is ignored. Listeners hear only of real visibility changes, so repeated
		// calls with the same value are silent.
		ShapeElement e;
		if ((e = scopeModel.getEntry(1, key)) != null) {
			// only update when necessary
			if (e.isVisible() != visible) {
				scopeModel.setVisible(e, visible);

				GeoFeature event = new GeoFeature(this, this, 1, key, visible);
				for (int i = 0; i < colorListeners.size(); ++i) {
					GeoFeatureListener l = (GeoFeatureListener) colorListeners.elementAt(i);
					l.featureChanged(event);
				}
			}
		}
	}

	/**
	 * Set whether a shape is highlighted.
	 *
	 * @param priority not used, layer 1 is always updated
	 * @param key the key of the shape
	 * @param highlighted true if the shape should be highlighted
	 */
	@Override
	public final void setFeatureVisible(int priority, String key, boolean highlighted) {
		// Only one shape stays highlighted: the previous one is always cleared first, even when it
		// is the same shape or the key is unknown.
		ShapeElement e = scopeModel.getEntry(1, key);

		boolean update = false;

		if (lastSelected != null) {
			scopeModel.setHighlighted(lastSelected, false);
			update = true;
		}
		if (e != null)
		if (e.isHighlighted() != highlighted) {
			scopeModel.setHighlighted(e, highlighted);
			update = true;
		}

		// Selection listeners are told through update() alone, and the built event is never passed
		// to them.
		if (update) {
			GeoFeatureChange event = new GeoFeatureChange(this, this, 1, key, highlighted);
			for (int i = 0; i < selectionListeners.size(); ++i) {
				Updatable l = (Updatable) selectionListeners.elementAt(i);
				l.update();
			}
		}

		// This is remembered even when null, so an unknown key leaves nothing to clear on the next
		// call.
		lastSelected = e;
	}

	/**
	 * Set the selection status of a shape
	 *
	 * @param priority not used, layer 1 is always updated
	 * @param key the key of the shape
	 * @param selected true if the shape should be selected
	 */
	@Override
	public final void setFeatureHighlighted(int priority, String key, boolean selected) {
		// Selection changes are pushed to the filter listeners only when the state actually flips.
		// Unknown keys are ignored.
		ShapeElement e;
		if ((e = scopeModel.getEntry(1, key)) != null) {
			// only update when necessary
			if (e.isSelected() != selected) {
				scopeModel.setSelected(e, selected);

				GeoFeatureEvent event = new GeoFeatureEvent(this, this, 1, key, selected);
				for (int i = 0; i < filterListeners.size(); ++i) {
					ChangeListener2 l = (ChangeListener2) filterListeners.elementAt(i);
					l.changed();
				}
			}
		}
	}

	/**
	 * Add a listener to be notified when the whole map data changes.
	 *
	 * @param l the reset listener
	 */
	@Override
	public final void addResetListener(ResetListener l) {
		changeListeners.addElement(l);
	}

	/**
	 * Add a listener notified when the visibility of a shape changes.
	 *
	 * @param view the object responsible for visual updates
	 */
	@Override
	public final void addViewListener(GeoFeatureListener view) {
		colorListeners.addElement(view);
	}

	/**
	 * Add a listener notified when the highlighting changes.
	 *
	 * @param model the object responsible for visual updates
	 */
	@Override
	public final void addModelListener(Updatable model) {
		selectionListeners.addElement(model);
	}

	/**
	 * Add a listener notified when the selection of a shape changes.
	 *
	 * @param l the object responsible for visual updates
	 */
	@Override
	public final void addChangeListener(ChangeListener2 l) {
		filterListeners.addElement(l);
	}

	/**
	 * The event argument is not forwarded, and every reset listener is called in the order it was
	 * added.
	 */
	private void notifyListeners(GeoModelBinding event) {
		for (int i = 0; i < changeListeners.size(); ++i) {
			ResetListener l = (ResetListener) changeListeners.elementAt(i);
			l.reset();
		}
	}

	private Object lookupSetting(String id, Object defaultValue) {
		String scopeID = "com.daltevex.GenericOScope.geo.SimpleGeoModel" + "." + id;
		// The unprefixed id takes precedence over the prefixed id.
		if (settings.containsKey(id)) {
			return settings.getValue(id);
		} else if (settings.containsKey(scopeID)) {
			return settings.getValue(scopeID);
		} else {
			return defaultValue;
		}
	}

}
