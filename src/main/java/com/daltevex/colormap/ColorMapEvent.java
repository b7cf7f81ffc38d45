/*
 * Declares an event type that has no fields or methods.
 */
package com.daltevex.colormap;

public class ColorMapEvent {
}
