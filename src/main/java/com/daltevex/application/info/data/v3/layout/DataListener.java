package com.daltevex.application.info.data.v3.layout;

import java.util.EventListener;

/**
 * Marks the layout nodes and views that register with a data broadcaster; it declares no
 * callback of its own.
 */
public interface DataListener extends EventListener {
}
