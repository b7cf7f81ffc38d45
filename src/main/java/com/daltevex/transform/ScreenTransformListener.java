/*
 * Receives a notice each time a screen transform changes.
 */
package com.daltevex.transform;

import java.util.EventListener;

public interface ScreenTransformListener extends EventListener {

    void transformChanged(ScreenTransformEvent event);
}
