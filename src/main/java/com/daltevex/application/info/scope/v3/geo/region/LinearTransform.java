/*
 * Maps data coordinates in the box minX..maxX by minY..maxY onto pixels 0 to width-1 and 0 to
 * height-1 by straight linear scaling. Y is not flipped, so minY maps to screen row 0. The casts
 * to int truncate toward zero, so a round trip can lose up to one data unit per pixel step.
 */
package com.daltevex.application.info.scope.v3.geo.region;

public class LinearTransform extends AbstractTransform {
   private int minX;
   private int maxX;
   private int minY;
   private int maxY;
   private double rangeX;
   private double rangeY;
   private double maxScreenX;
   private double maxScreenY;

   public LinearTransform(int width, int height, int minX, int maxX, int minY, int maxY) {
      super(width, height);
      this.minX = minX;
      this.maxX = maxX;
      this.minY = minY;
      this.maxY = maxY;
      this.rangeX = (double)(maxX - minX);
      this.rangeY = (double)(maxY - minY);
      // Using width-1 maps maxX onto the last pixel column. Example: width 101 and data 0..1000
      // give toScreenX(500) = 500/1000*100 = 50, and toDataX(50) = 50/100*1000 = 500.
      this.maxScreenX = (double)(width - 1);
      this.maxScreenY = (double)(height - 1);
   }

   public int toScreenX(int x) {
      return (int)((double)(x - this.minX) / this.rangeX * this.maxScreenX);
   }

   public int toScreenY(int y) {
      return (int)((double)(y - this.minY) / this.rangeY * this.maxScreenY);
   }

   public int toDataX(int x) {
      return (int)((double)x / this.maxScreenX * this.rangeX) + this.minX;
   }

   public int toDataY(int y) {
      return (int)((double)y / this.maxScreenY * this.rangeY) + this.minY;
   }
}
