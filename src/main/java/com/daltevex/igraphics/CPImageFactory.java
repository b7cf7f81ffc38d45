package com.daltevex.igraphics;

/**
 * Creates images of the platform.
 */
public interface CPImageFactory {
}
