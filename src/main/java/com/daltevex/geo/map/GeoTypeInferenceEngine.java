package com.daltevex.geo.map;

/**
 * Type inference for geographic columns; tables create it beside the other inference engines.
 */
public final class GeoTypeInferenceEngine {
}
