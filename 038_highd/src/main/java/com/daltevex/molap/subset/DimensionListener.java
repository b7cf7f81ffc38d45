package com.daltevex.molap.subset;

import java.util.EventListener;

public interface DimensionListener extends EventListener {

    void dimensionChanged(DimensionEvent event);
}
