/*
 * Implements NominatimClient by passing each call unchanged to a JsonNominatimClient bound to a
 * fixed hosted Nominatim endpoint. The constructor turns the view box, the bounded flag and the
 * polygon flag into NominatimOptions, which the wrapped client keeps as its options. The HTTP
 * client and the email are handed on as given. All the other methods are one-line delegations, so
 * their results and their IOExceptions come straight from the wrapped client.
 */
package com.daltevex.application.cartoplot.georeferencing;

import fr.dudie.nominatim.client.JsonNominatimClient;
import fr.dudie.nominatim.client.NominatimClient;
import fr.dudie.nominatim.client.NominatimOptions;
import fr.dudie.nominatim.client.request.NominatimLookupRequest;
import fr.dudie.nominatim.client.request.NominatimReverseRequest;
import fr.dudie.nominatim.client.request.NominatimSearchRequest;
import fr.dudie.nominatim.client.request.paramhelper.PolygonFormat;
import fr.dudie.nominatim.model.Address;
import fr.dudie.nominatim.model.BoundingBox;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.HttpClient;

/**
 * Nominatim client that queries MapQuest's open Nominatim server with JSON requests.
 */
public class MapQuestJsonNominatimClient implements NominatimClient {

    /**
     * The endpoint is given to the wrapped client as its base URL.
     */
    public static final String MAPQUEST_NOMINATIM_URL = "https://open.mapquestapi.com/nominatim/v1/";

    /**
     * This client does all the requests; it is created once in the constructor and never replaced.
     */
    private final NominatimClient client;

    /**
     * @param viewBox  area the search prefers, or null for the whole world
     * @param bounded  whether results are restricted to the view box
     * @param polygons whether results carry their outline as a polygon
     */
    public MapQuestJsonNominatimClient(HttpClient httpClient, String email, BoundingBox viewBox, boolean bounded, boolean polygons) {
        final NominatimOptions options = new NominatimOptions();
        options.setViewBox(viewBox);
        options.setBounded(bounded);
        // With polygons on, outlines are requested as GeoJSON; with polygons off, no outline
        // format is requested.
        options.setPolygonFormat(polygons ? PolygonFormat.GEO_JSON : PolygonFormat.NONE);
        client = new JsonNominatimClient(MAPQUEST_NOMINATIM_URL, httpClient, email, options);
    }

    public List<Address> search(String query) throws IOException {
        return client.search(query);
    }

    /**
     * Longitude comes before latitude here, the reverse of the usual order in speech, so arguments
     * must not be swapped.
     */
    public Address getAddress(double longitude, double latitude) throws IOException {
        return client.getAddress(longitude, latitude);
    }

    public Address getAddress(double longitude, double latitude, int zoom) throws IOException {
        return client.getAddress(longitude, latitude, zoom);
    }

    /**
     * The E6 forms are degrees times one million as integers: 48.137154 degrees becomes 48137154.
     */
    public Address getAddress(int longitudeE6, int latitudeE6) throws IOException {
        return client.getAddress(longitudeE6, latitudeE6);
    }

    /**
     * This looks up one object by its type and numeric id instead of by coordinates.
     */
    public Address getAddress(String type, long id) throws IOException {
        return client.getAddress(type, id);
    }

    public List<Address> lookupAddress(List<String> typeId) throws IOException {
        return client.lookupAddress(typeId);
    }

    public List<Address> search(NominatimSearchRequest search) throws IOException {
        return client.search(search);
    }

    public Address getAddress(NominatimReverseRequest reverse) throws IOException {
        return client.getAddress(reverse);
    }

    public List<Address> lookupAddress(NominatimLookupRequest lookup) throws IOException {
        return client.lookupAddress(lookup);
    }
}
