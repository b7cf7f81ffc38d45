package com.daltevex.high_d.interaction;

/**
 * What clicking or dragging over rows does: select them, filter by them, or toggle their filter.
 */
public enum InteractionMode {
    Selection, Filter, Toggle
}
