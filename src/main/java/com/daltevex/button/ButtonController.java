package com.daltevex.button;

/**
 * Base interface for all controllers.
 *
 */
public interface ButtonController {
}
