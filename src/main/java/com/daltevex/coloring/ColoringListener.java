/*
 * Callback for changes of a coloring; the event it receives tells, element by element, whether
 * that element's colour changed.
 */
package com.daltevex.coloring;

import com.daltevex.coloring.implementation.ColoringEvent;

import java.util.EventListener;

public interface ColoringListener<E> extends EventListener {

    void coloringChanged(ColoringEvent<E> event);
}
