/*
 * Holds a dataset's map settings and writes them to and reads them from an object stream in a
 * fixed order. The settings are an on/off flag, a mode flag, the background layer, data columns
 * for latitude, longitude, labels and two linking keys, a zoom selection model and three drawing
 * values. Two groups of accessors reach the same twelve fields, and the second group's names
 * differ from the fields: isLatLonMode reads containsLayerFromData, getProbedPointSize reads
 * lineWidth and isAntialias reads labelsEnabled. writeExternal and readExternal must keep the same
 * order, because the stream carries no field names.
 */
package com.daltevex.application.info.data.v3.gis;

import com.daltevex.geo.map.LayerModel;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GisModel implements Externalizable {
    private static final long serialVersionUID = 3680107684690505752L;
    private boolean enabled;
    private boolean containsLayerFromData;
    private LayerModel layerModel;
    /**
     * The column fields are typed Object but are written with writeObject, so any value stored in
     * them must itself be serializable for writeExternal to succeed.
     */
    private Object latitudeColumn;
    private Object longitudeColumn;
    private Object labelColumn;
    private ZoomSelectionModel zoomSelectionModel;
    private Object auxiliaryColumn1;
    private Object auxiliaryColumn2;
    /**
     * These defaults apply to new models, and also to any read whose stream ends before the last
     * three values.
     */
    private int pointSize = 4;
    private int lineWidth = 6;
    private boolean labelsEnabled = true;

    /**
     * Externalizable reading calls this public no-argument constructor before readExternal, so the
     * values set here and in the field initializers stay in place for anything that is not read.
     */
    public GisModel() {
        enabled = false;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public LayerModel getLayerModel() {
        return layerModel;
    }

    public boolean getContainsLayerFromData() {
        return containsLayerFromData;
    }

    public Object getLatitudeColumn() {
        return latitudeColumn;
    }

    public Object getLongitudeColumn() {
        return longitudeColumn;
    }

    public Object getLabelColumn() {
        return labelColumn;
    }

    public Object getAuxiliaryColumn1() {
        return auxiliaryColumn1;
    }

    public Object getAuxiliaryColumn2() {
        return auxiliaryColumn2;
    }

    public ZoomSelectionModel getZoomSelectionModel() {
        return zoomSelectionModel;
    }

    public int getPointSize() {
        return pointSize;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public boolean getLabelsEnabled() {
        return labelsEnabled;
    }

    @Override
    public String toString() {
        // Only the first seven fields appear in the text; the auxiliary columns and the three
        // drawing values are left out.
        return "GisModel{" +
               "enabled=" + enabled +
               ", containsLayerFromData=" + containsLayerFromData +
               ", layerModel=" + layerModel +
               ", latitudeColumn=" + latitudeColumn +
               ", longitudeColumn=" + longitudeColumn +
               ", labelColumn=" + labelColumn +
               ", zoomSelectionModel=" + zoomSelectionModel +
               '}';
    }

    /**
     * The version int 10000 comes first, then the values in exactly the order readExternal reads
     * them. The two ints and the boolean go last, so a stream that stops after the zoom selection
     * model can still be read.
     */
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeInt(10000);

        objectOutput.writeBoolean(enabled);
        objectOutput.writeBoolean(containsLayerFromData);
        objectOutput.writeObject(layerModel);
        objectOutput.writeObject(latitudeColumn);
        objectOutput.writeObject(longitudeColumn);
        objectOutput.writeObject(labelColumn);
        objectOutput.writeObject(auxiliaryColumn1);
        objectOutput.writeObject(auxiliaryColumn2);
        objectOutput.writeObject(zoomSelectionModel);

        objectOutput.writeInt(pointSize);
        objectOutput.writeInt(lineWidth);
        objectOutput.writeBoolean(labelsEnabled);
    }

    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // Only version 10000 is handled. Any other first int sets no field, so the model keeps its
        // constructor values and the rest of the stream is not consumed.
        int version = objectInput.readInt();
        if (version == 10000) {
            enabled = objectInput.readBoolean();
            containsLayerFromData = objectInput.readBoolean();
            layerModel = (LayerModel) objectInput.readObject();
            latitudeColumn = objectInput.readObject();
            longitudeColumn = objectInput.readObject();
            labelColumn = objectInput.readObject();
            auxiliaryColumn1 = objectInput.readObject();
            auxiliaryColumn2 = objectInput.readObject();
            zoomSelectionModel = (ZoomSelectionModel) objectInput.readObject();

            // the remaining fields may be absent from the stream
            if (objectInput.available() > 0) {
                // When available() reports no bytes left, these three keep their current values,
                // which on a newly constructed model are 4, 6 and true.
                pointSize = objectInput.readInt();
                lineWidth = objectInput.readInt();
                labelsEnabled = objectInput.readBoolean();
            }
        }
    }

    // The dataset builder's names for the settings above

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return whether the map shows a layer of points placed by the latitude and longitude columns
     *         of the data, rather than linking its polygons to the data by key
     */
    public boolean isLatLonMode() {
        // This is the same flag that getContainsLayerFromData returns and the second boolean in
        // the stream.
        return containsLayerFromData;
    }

    public void setLatLonMode(boolean latLonMode) {
        containsLayerFromData = latLonMode;
    }

    /**
     * @return the background map
     */
    public LayerModel getMap() {
        return layerModel;
    }

    public void setMap(LayerModel map) {
        layerModel = map;
    }

    public Object getLatitude() {
        return latitudeColumn;
    }

    public void setLatitude(Object column) {
        latitudeColumn = column;
    }

    public Object getLongitude() {
        return longitudeColumn;
    }

    public void setLongitude(Object column) {
        longitudeColumn = column;
    }

    public Object getLabel() {
        return labelColumn;
    }

    public void setLabel(Object column) {
        labelColumn = column;
    }

    /**
     * @return the column of the map's table that names its polygons
     */
    public Object getGeoKey() {
        // The value is stored in auxiliaryColumn1, so getAuxiliaryColumn1 returns the same column.
        return auxiliaryColumn1;
    }

    public void setGeoKey(Object column) {
        auxiliaryColumn1 = column;
    }

    /**
     * @return the column of the data that holds the names of the map's polygons
     */
    public Object getDataKey() {
        // The value is stored in auxiliaryColumn2, the last column written before the zoom
        // selection model.
        return auxiliaryColumn2;
    }

    public void setDataKey(Object column) {
        auxiliaryColumn2 = column;
    }

    public void setZoomSelectionModel(ZoomSelectionModel zoomSelectionModel) {
        this.zoomSelectionModel = zoomSelectionModel;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    /**
     * @return the size of a probed or selected point
     */
    public int getProbedPointSize() {
        // The value is the lineWidth field, which is written as the second trailing int and
        // defaults to 6.
        return lineWidth;
    }

    public void setProbedPointSize(int size) {
        lineWidth = size;
    }

    public boolean isAntialias() {
        // The value reads labelsEnabled, so this and getLabelsEnabled always agree; it defaults to
        // true.
        return labelsEnabled;
    }

    public void setAntialias(boolean antialias) {
        labelsEnabled = antialias;
    }
}
