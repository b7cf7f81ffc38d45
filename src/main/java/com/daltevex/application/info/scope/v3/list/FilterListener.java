/*
 * Serializable contract for adding and removing SelectionEvent values as listeners.
 */
package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

public interface FilterListener extends Serializable {

    void addListener(final SelectionEvent listener);

    void removeListener(final SelectionEvent listener);

}
