/*
 * Adapts a data table to the GeoModel2 feature interface and forwards per-item state to a model
 * from the region package. The constructor resolves four column indices from property names, each
 * with a default. The feature getters then read row values from the table. The setters change the
 * region model's item colors and flags and notify one of four listener lists, each a Vector that
 * is fired in registration order. The setFeature methods delegate to the shorter setters, and a
 * region lookup that returns null changes nothing.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.data.DataTable;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.util.Vector;

/**
 * A model that holds geospacial data.
 */
public class GeoModel implements GeoModel2 {

    /**
     * With a null table the four indices keep their default of 0 and getFeatureCount returns 0, so
     * callers that loop up to the count never read the table.
     */
    public GeoModel(com.daltevex.application.info.scope.v3.geo.region.GeoModel model, DataTable table, PropertyStore properties) {
        this.model = model;
        this.properties = properties;
        this.table = table;
        if (table!=null) {
            // Each name comes from a property when one is set, otherwise from the default shown,
            // such as Latitude; a negative index makes the getters return 0 or an empty string.
            latitudeIndex = table.getColumnIndex(getProperty("latitudeName", "Latitude"));
            longitudeIndex = table.getColumnIndex(getProperty("longitudeName", "Longitude"));
            labelIndex = table.getColumnIndex(getProperty("labelName", "City Code"));
            hoverLabelIndex = table.getColumnIndex(getProperty("hoverLabelName", "City"));
        }

        dataHolderListeners = new Vector<GeoDataHolderListener>();
        zEventListeners = new Vector<FeatureEntryListener>();
        changeListeners = new Vector<GeoListener>();
        featureListeners = new Vector<FeatureInfoListener>();

    }

    public com.daltevex.application.info.scope.v3.geo.region.GeoModel getPalette() {
        return model;
    }

    /**
     * Longitude times 60, truncated toward zero, is the x coordinate the hit tester uses; for
     * example, 12.5 becomes 750 and -0.99 becomes -59, and a row without a value gives 0.
     */
    public int getFeatureValue(int row) {
        if (longitudeIndex >= 0 && table.hasValue(row, longitudeIndex)) {
            return (int) (((Number) table.getValueAt(row, longitudeIndex)).doubleValue() * 60.0);
        } else {
            return 0;
        }
    }

    /**
     * Latitude is scaled the same way and serves as the y coordinate; for example, 48.5 becomes
     * 2910.
     */
    public int getFeatureColorIndex(int row) {
        if (latitudeIndex >= 0 && table.hasValue(row, latitudeIndex)) {
            return (int) (((Number) table.getValueAt(row, latitudeIndex)).doubleValue() * 60.0);
        } else {
            return 0;
        }
    }

    /**
     * Reads the hover label column, so the returned name is the hover text rather than the label
     * column's value.
     */
    public String getFeatureName(int row) {
        if (hoverLabelIndex >= 0 && table.hasValue(row, hoverLabelIndex)) {
            return table.getValueAt(row, hoverLabelIndex).toString();
        } else {
            return "";
        }
    }

    public int getFeatureCount() {
        if (table != null) {
            return table.getRowCount();
        } else {
            return 0;
        }
    }

    /**
     * Both color setters fire a data holder event with a new GeoDataHolder on every call, with no
     * check for an unchanged color.
     */
    public void setColor(int row, String column, Color color) {
        model.setItemColor(row, column, color);
        fireDataHolderChange(new GeoDataHolder(this, this));
    }

    public void setHighlightColor(int row, String column, Color color) {
        model.setItemBorderColor(row, column, color);
        fireDataHolderChange(new GeoDataHolder(this, this));
    }

    /**
     * The model is changed and entry listeners are notified only when the region's isVisible
     * differs from the requested flag; otherwise the call does nothing.
     */
    public void setSelected(Object source, int row, String column, boolean isSelected) {
        com.daltevex.application.info.scope.v3.geo.region.GeoElement region = model.getItem(row, column);
        if (region != null) {
            if (region.isVisible() != isSelected) {
                model.setItemSelected(region, isSelected);
                fireFeatureEntryChange(new FeatureEntry(source, this, row, column, isSelected));
            }
        }
    }

    /**
     * Keeps a single stored region: the previous one is hidden first, the requested region's flag
     * is then updated if its isSelected differs, and one change event is fired if either step ran.
     */
    public void setVisible(int row, String column, boolean isVisible) {
        com.daltevex.application.info.scope.v3.geo.region.GeoElement region = model.getItem(row, column);
        boolean change = false;

        if (highlighted != null) {
            // The previous region is hidden without a check, so a repeated call for the same row
            // and column still fires a change event.
            model.setItemVisible(highlighted, false);

            change = true;
        }

        if (region != null) {
            if (region.isSelected() != isVisible) {
                model.setItemVisible(region, isVisible);

                change = true;
            }
        }

        if (change) {
            fireChange(new GeoChangeEvent(this, this, row, column, isVisible));
        }
        // The stored region is replaced even when the lookup returned null, which leaves nothing
        // to hide on the next call.
        highlighted = region;
    }

    /**
     * Notifies feature info listeners only when the region's highlighted flag actually changes.
     */
    public void setEnabled(int row, String column, boolean isEnabled) {
        com.daltevex.application.info.scope.v3.geo.region.GeoElement region = model.getItem(row, column);
        if (region != null) {
            if (region.isHighlighted() != isEnabled) {
                model.setItemHighlighted(region, isEnabled);
                fireFeatureInfoChange(new FeatureInfo(this, this, row, column, isEnabled));
            }
        }
    }

    /**
     * Changes the item's border color through setHighlightColor, not its fill color.
     */
    public void setFeatureFill(int row, String column, Color color) {
        setHighlightColor(row, column, color);
    }

    public void setFeatureSelected(Object source, int row, String column, boolean isSelected) {
        setSelected(source, row, column, isSelected);
    }

    public void setFeatureVisible(int row, String column, boolean isVisible) {
        setVisible(row, column, isVisible);
    }

    public void setFeatureHighlighted(int row, String column, boolean isHighlighted) {
        setEnabled(row, column, isHighlighted);
    }

    /**
     * The listener hears of each selection change that setSelected makes; the regions are on layer 1.
     */
    public void addViewListener(final GeoFeatureListener listener) {
        // The forwarded GeoFeature gets the event's source, this model, layer 1, the event's
        // getName2 value and the selected flag; the row is not passed on.
        addListener(new FeatureEntryListener() {
            public void featureEntryChanged(FeatureEntry event) {
                listener.featureChanged(new GeoFeature(event.getSource(), GeoModel.this, 1, event.getName2(), event.isSelected()));
            }
        });
    }

    public void addListener(GeoDataHolderListener listener) {
        dataHolderListeners.addElement(listener);
    }

    public void addListener(FeatureEntryListener listener) {
        zEventListeners.addElement(listener);
    }

    public void addListener(GeoListener listener) {
        changeListeners.addElement(listener);
    }

    public void addListener(FeatureInfoListener listener) {
        featureListeners.addElement(listener);
    }

    /**
     * The size is read again on every pass, so a listener added during notification is also called
     * in the same round.
     */
    private void fireDataHolderChange(GeoDataHolder event) {
        for (int i = 0; i < dataHolderListeners.size(); i++) {
            ((GeoDataHolderListener) dataHolderListeners.elementAt(i)).onChange(event);
        }
    }

    private void fireFeatureEntryChange(FeatureEntry event) {
        for (int i = 0; i < zEventListeners.size(); i++) {
            ((FeatureEntryListener) zEventListeners.elementAt(i)).featureEntryChanged(event);
        }
    }

    private void fireChange(GeoChangeEvent event) {
        for (int i = 0; i < changeListeners.size(); i++) {
            ((GeoListener) changeListeners.elementAt(i)).onChange(event);
        }
    }

    private void fireFeatureInfoChange(FeatureInfo event) {
        for (int i = 0; i < featureListeners.size(); i++) {
            ((FeatureInfoListener) featureListeners.elementAt(i)).featureInfoChanged(event);
        }
    }

    /**
     * The short key wins over the prefixed key, and the default applies only when neither is
     * present; for example, latitudeName with neither key set returns Latitude.
     */
    private Object getProperty(String key, Object defaultValue) {
        String longText = "com.daltevex.GenericOScope.geo.SimpleGeoModel." + key;
        if (properties.contains(key)) {
            return properties.get(key);
        } else if (properties.contains(longText)) {
            return properties.get(longText);
        } else {
            return defaultValue;
        }
    }

    /**
     * Region last passed to setVisible, which the next call hides; null until then or after a
     * lookup miss.
     */
    com.daltevex.application.info.scope.v3.geo.region.GeoElement highlighted = null;


    // Data Members
    DataTable table;
    com.daltevex.application.info.scope.v3.geo.region.GeoModel model;

    /**
     * Indices are resolved only when a table was given and are never updated afterwards.
     */
    int latitudeIndex;

    int longitudeIndex;

    int labelIndex;

    int hoverLabelIndex;


    // Listeners
    final Vector dataHolderListeners, zEventListeners, changeListeners, featureListeners;

    private final PropertyStore properties;


}
