/*
 * Serializable callback that receives a ColorChange, which carries the source scheme and the
 * affected row index.
 */
package com.daltevex.application.info.scope.v3.color;

import java.io.Serializable;

public interface ColorChangeListener extends Serializable {
    void onColorChange(ColorChange colorchange);
}
