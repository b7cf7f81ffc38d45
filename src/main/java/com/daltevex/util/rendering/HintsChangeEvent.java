/*
 * Change notification from HintsModel; it keeps neither its source nor its model.
 */
package com.daltevex.util.rendering;

public final class HintsChangeEvent {
    public HintsChangeEvent(Object source, HintsModel model) {
    }
}
