/*
 * Model listener that keeps a reference to its GeoFilter and declares no handler methods.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.model.ModelListener;

final class GeoFilterListener implements ModelListener {
   final GeoFilter owner;

   GeoFilterListener(GeoFilter geoFilter) {
      this.owner = geoFilter;
   }
}
