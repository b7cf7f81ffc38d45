package com.daltevex.high_d.tablelens;

import java.util.EventListener;

/**
 * Told when the table lens model has changed, so that the views refresh.
 */
public interface TableLensListener extends EventListener {

    /**
     * Takes no arguments, so listeners re-read whatever they need from the model.
     */
    void tableLensChanged();
}
