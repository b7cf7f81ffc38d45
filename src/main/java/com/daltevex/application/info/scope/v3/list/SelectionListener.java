/*
 * Serializable callback that receives a VisibilityEvent through onSelection.
 */
package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

public interface SelectionListener extends Serializable {

    void onSelection(VisibilityEvent event);

}
