package com.daltevex.util.swing.waitwithstyle;

/**
 * Implement this interface to create a {@link InfiniteProgressPanel} with pleasing effects.
 */
public interface InfiniteProgressAdapter {
  /**
   * Hooks called by InfiniteProgressPanel around its animation.
   */
  public void animationStarting();
  public void animationStopping();
  /**
   * Paints extra content at the given step of the animation.
   */
  public void paintSubComponents(double amount);
  public void rampUpEnded();
}
