package com.daltevex.palette;

/**
 * Event fired whenever the palette changes.
 */
public class PaletteEvent {
}
