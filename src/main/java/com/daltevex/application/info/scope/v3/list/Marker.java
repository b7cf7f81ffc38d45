/*
 * A type with no methods; FilterListMarkerListener implements it and FilterList registers one on
 * its list.
 */
package com.daltevex.application.info.scope.v3.list;

public interface Marker {
}
