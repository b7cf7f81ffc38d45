/*
 * Base Transform that stores the screen width and height given to it; subclasses supply the
 * coordinate mappings.
 */
package com.daltevex.application.info.scope.v3.geo.region;

public abstract class AbstractTransform implements Transform {
   private int width;
   private int height;

   public AbstractTransform(int width, int height) {
      this.width = width;
      this.height = height;
   }
}
