/*
 * Georeferences rows by geocoding address text into points. retrieve sends one address to the
 * geocoder and stores the first result's location as a point in a per-row cache. It stores null
 * instead when there is no result or the call fails. getGeometry only reads that cache and never
 * geocodes. Changing the address, zip, city or country column clears the whole cache and fires a
 * property change, and the editor panel comes from GoogleGeoReferencingServiceEditor, which
 * receives this service.
 */
package com.daltevex.cartoplot.georeferencing;

import com.google.code.geocoder.Geocoder;
import com.google.code.geocoder.model.GeocodeResponse;
import com.google.code.geocoder.model.GeocoderRequest;
import com.google.code.geocoder.model.GeocoderResult;
import com.google.code.geocoder.model.LatLng;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.table.TableModel;

public class GoogleGeoReferencingService extends AbstractGeoReferencingService {

  public static final String PROPERTY_PROGRESS = "progress";
  public static final String PROPERTY_ADDRESS_INDEX = "columnIndex";
  public static final String PROPERTY_ZIP_INDEX = "zipIndex";
  public static final String PROPERTY_CITY_INDEX = "cityIndex";
  public static final String PROPERTY_COUNTRY_INDEX = "countryIndex";

  private TableModel tableModel;
  private int addressIndex = -1;
  private int zipIndex = -1;
  private int cityIndex = -1;
  private int countryIndex = -1;
  private final Geocoder geocoder;
  private final GeometryFactory geometryFactory = new GeometryFactory();
  /**
   * Maps a row index to its geocoded point; a stored null marks a row whose lookup gave nothing.
   */
  private Map<Integer,Geometry> cache = new HashMap<Integer, Geometry>();

  public GoogleGeoReferencingService(final TableModel tableModel) {
    this.tableModel = tableModel;

    // One geocoder instance serves every retrieve call.
    geocoder = new Geocoder();
  }

  public boolean isValid() {
    // Only the address column is required; zip, city and country may stay at -1.
    return addressIndex >= 0;
  }

  public JComponent getEditor() {
    return new GoogleGeoReferencingServiceEditor(this).getMainPanel();
  }

  public TableModel getTableModel() {
    return tableModel;
  }

  public int getAddressIndex() {
    return addressIndex;
  }

  public void setAddressIndex(final int addressIndex) {
    if (this.addressIndex != addressIndex) {
      int old = this.addressIndex;
      this.addressIndex = addressIndex;
      // Cached points belong to the old columns, so they are dropped before listeners hear of the
      // change.
      cache.clear();
      firePropertyChange(PROPERTY_ADDRESS_INDEX, old, this.addressIndex);
    }
  }

  public int getZipIndex() {
    return zipIndex;
  }

  public void setZipIndex(final int zipIndex) {
    if (this.zipIndex != zipIndex) {
      int old = this.zipIndex;
      this.zipIndex = zipIndex;
      cache.clear();
      firePropertyChange(PROPERTY_ZIP_INDEX, old, this.zipIndex);
    }
  }

  public int getCityIndex() {
    return cityIndex;
  }

  public void setCityIndex(final int cityIndex) {
    if (this.cityIndex != cityIndex) {
      int old = this.cityIndex;
      this.cityIndex = cityIndex;
      cache.clear();
      firePropertyChange(PROPERTY_CITY_INDEX, old, this.cityIndex);
    }
  }

  public int getCountryIndex() {
    return countryIndex;
  }

  public void setCountryIndex(final int countryIndex) {
    if (this.countryIndex != countryIndex) {
      int old = this.countryIndex;
      this.countryIndex = countryIndex;
      cache.clear();
      firePropertyChange(PROPERTY_COUNTRY_INDEX, old, this.countryIndex);
    }
  }

  public Geometry getGeometry(final int row) {
    if (addressIndex >= 0) {
      // A row not yet retrieved and a row whose lookup failed both return null.
      return cache.get(row);
    } else {
      return null;
    }
  }

  void retrieve(final int row, final String address) {
    try {
      // Requests results in English.
      GeocoderRequest request = new GeocoderRequest(address, "en");
      GeocodeResponse response = geocoder.geocode(request);
      if (response != null && response.getResults().size() > 0) {
        // Only the first result counts: two matches for an ambiguous address still give a single
        // point, at the first one's location.
        GeocoderResult firstResult = response.getResults().get(0);
        LatLng location = firstResult.getGeometry().getLocation();
        // Prints the address with longitude then latitude to standard output, in the same order
        // the point is built.
        System.out.println("{\""+address+"\"" + ", " + location.getLng() + ", " + location.getLat() + "},");
        double lon = location.getLng().doubleValue();
        double lat = location.getLat().doubleValue();
        cache.put(row,geometryFactory.createPoint(new Coordinate(lon, lat)));
      } else {
        System.out.println("{\""+address+"\"" + ", " + "null" + ", " + "null" + "},");
        cache.put(row, null);
      }
    } catch (Exception e) {
      // Any exception is printed and the row is cached as null, so the failure reads like a lookup
      // without results.
      e.printStackTrace();
      cache.put(row, null);
    }
  }

  @Override
  public String toString() {
    return "Google";
  }
}
