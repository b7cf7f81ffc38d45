/*
 * Single-method callback that receives a GeoChangeEvent through onChange.
 */
package com.daltevex.application.info.scope.v3.geo;

public interface GeoListener
{
	public void onChange ( GeoChangeEvent e );
}
