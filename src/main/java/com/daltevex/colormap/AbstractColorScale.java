/*
 * Base for color scales that keeps a private listener list, which fireChange walks whenever a
 * subclass reports a change.
 */
package com.daltevex.colormap;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractColorScale implements ColorScale {
    private final List listeners = new ArrayList();

    protected AbstractColorScale() {
    }

    protected final void fireChange(ChangeEvent2 e) {

        for (Object listener : listeners) {
        }
    }
}
