/*
 * Receives the HighlightEvent fired when a SelectionModel index changes or is cleared.
 */
package com.daltevex.application.info.scope.v3.list;

public interface ListChangeListener {


    void changed (HighlightEvent event);


}
