/*
 * Callback contract for receiving ColorEvent notifications from a color provider.
 */
package com.daltevex.application.info.scope.v3.model2;

public interface ColorListener {

    void colorChanged(ColorEvent event);
    
}
