/*
 * Narrows View to tree map documents; by default no component is active and showAbout does
 * nothing.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.View;

public interface TreeMapView<Component>
        extends View<Component, TreeMapDocument> {

    default Component getActive() {
        return null;
    }

    default void showAbout() {
    }

}
