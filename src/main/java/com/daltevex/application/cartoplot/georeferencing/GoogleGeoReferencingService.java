/*
 * Geocodes data-frame rows into point geometries through a geocoding library. The user picks the
 * address, ZIP, city and country columns in the editor returned by getEditor. The editor builds an
 * address string per row and calls retrieve, which stores a point, or null, in a per-row cache.
 * getGeometry only reads that cache, so no lookup happens on demand. Changing any column setting
 * clears the cache and fires the change notification.
 */
package com.daltevex.application.cartoplot.georeferencing;

import com.google.code.geocoder.Geocoder;
import com.google.code.geocoder.model.GeocodeResponse;
import com.google.code.geocoder.model.GeocoderRequest;
import com.google.code.geocoder.model.GeocoderResult;
import com.google.code.geocoder.model.LatLng;
import com.daltevex.cartoplot.georeferencing.AbstractGeoReferencingService;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

/**
 * Google GeoReferencing Service
 *
 * @noinspection ClassWithoutLogger
 */
public class GoogleGeoReferencingService<R, Column> extends AbstractGeoReferencingService<JComponent, R> {
    public static final String PROPERTY_PROGRESS = "progress";

    public static final String PROPERTY_ADDRESS_INDEX = "columnIndex";
    public static final String PROPERTY_ZIP_INDEX = "zipIndex";
    public static final String PROPERTY_CITY_INDEX = "cityIndex";
    public static final String PROPERTY_COUNTRY_INDEX = "countryIndex";

    public GoogleGeoReferencingService(DataFrame dataFrame) {
        this.dataFrame = dataFrame;
        this.geocoder = new Geocoder();
    }

    /**
     * Only the address column is required; ZIP, city and country are optional parts appended to
     * the address.
     */
    public boolean isValid() {
        return addressIndex != null;
    }

    @Override
    public JComponent getEditor() {
        return new GoogleGeoReferencingServiceEditor<R, Column>(this).getMainPanel();
    }

    public DataFrame getDataFrame() {
        return dataFrame;
    }

    public Column getAddressIndex() {
        return addressIndex;
    }

    public void setAddressIndex(Column addressIndex) {
        // Reference comparison: the cache is cleared and listeners are notified only when a
        // different column object is set.
        if (this.addressIndex != addressIndex) {
            Column old = this.addressIndex;
            this.addressIndex = addressIndex;
            // Drops geometries computed for the old column choice; rows stay without geometry
            // until the editor's Retrieve runs again.
            cache.clear();
            notififyGeoReferencingServiceChanged();
        }
    }

    public Column getZipIndex() {
        return zipIndex;
    }

    public void setZipIndex(Column zipIndex) {
        if (this.zipIndex != zipIndex) {
            Column old = this.zipIndex;
            this.zipIndex = zipIndex;
            cache.clear();
            notififyGeoReferencingServiceChanged();
        }
    }

    public Column getCityIndex() {
        return cityIndex;
    }

    public void setCityIndex(Column cityIndex) {
        if (this.cityIndex != cityIndex) {
            Column old = this.cityIndex;
            this.cityIndex = cityIndex;
            cache.clear();
            notififyGeoReferencingServiceChanged();
        }
    }

    public Column getCountryIndex() {
        return countryIndex;
    }

    public void setCountryIndex(Column countryIndex) {
        if (this.countryIndex != countryIndex) {
            Column old = this.countryIndex;
            this.countryIndex = countryIndex;
            cache.clear();
            notififyGeoReferencingServiceChanged();
        }
    }

    /**
     * Each geometry is a single Point built from one geocoded coordinate.
     */
    public boolean isPointGeometry() {
        return true;
    }

    @Override
    public Geometry getGeometry(R row) {
        if (addressIndex != null) {
            // Reads the cache only: a row not yet retrieved, or one whose lookup failed, yields
            // null.
            return cache.get(row);
        } else {
            return null;
        }
    }

    /**
     * Package-private; the editor's background task calls it on the executor thread, once for each
     * row whose address value is non-null.
     */
    void retrieve(R row, String address) {
        //noinspection CatchGenericClass
        try {
            // Requests English-language results for the free-form address.
            GeocoderRequest request = new GeocoderRequest(address, "en");
            GeocodeResponse response = geocoder.geocode(request);
            if (response != null && response.getResults().size() > 0) {
                // When several results match, only the first is used.
                GeocoderResult firstResult = response.getResults().get(0);
                LatLng location = firstResult.getGeometry().getLocation();

                // Echoes each lookup to standard output as a brace-enclosed entry of address,
                // longitude and latitude.
                System.out.println("{\"" + address + "\", " + location.getLng() + ", " + location.getLat() + "},");
                double lon = location.getLng().doubleValue();
                double lat = location.getLat().doubleValue();
                // JTS coordinates are x then y, so longitude goes first; e.g. lat 52.5 and lng
                // 13.4 become POINT (13.4 52.5).
                cache.put(row, geometryFactory.createPoint(new Coordinate(lon, lat)));
            } else {
                System.out.println("{\"" + address + "\", null, null},");
                // Through getGeometry, an explicit null entry reads the same as a missing one.
                cache.put(row, null);
            }
        } catch (Exception e) {
            // Any exception from the request is printed and the row gets a null geometry; the
            // editor's loop then carries on with the next row.
            e.printStackTrace();
            cache.put(row, null);
        }
    }

    /**
     * Only forwards to the base class; the editor calls it during retrieval to report progress and
     * once more at the end.
     */
    @Override
    public void notififyGeoReferencingServiceChanged() {
        super.notififyGeoReferencingServiceChanged();
    }

    @Override
    public String toString() {
        return "Google";
    }

    // Fields
    private DataFrame dataFrame;

    private Column addressIndex = null;
    private Column zipIndex = null;
    private Column cityIndex = null;
    private Column countryIndex = null;

    private final Geocoder geocoder;
    private final GeometryFactory geometryFactory = new GeometryFactory();
    /**
     * Maps each row to the geometry from the last retrieval; every column setter clears it when
     * its column changes.
     */
    private Map<R, Geometry> cache = new HashMap<R, Geometry>();
}
