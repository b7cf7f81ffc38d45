/*
 * Converts integer coordinates between data space and screen pixels, one axis at a time.
 */
package com.daltevex.application.info.scope.v3.geo.region;

public interface Transform {
   public int toScreenX(int x);

   public int toScreenY(int y);

   public int toDataX(int x);

   public int toDataY(int y);
}
