package com.daltevex.data.properties;

import java.util.EventListener;

/**
 * Told when the values of a {@link PropertyStore} change.
 */
public interface DataListener extends EventListener {
    /**
     * PropertyStoreImpl calls this on the changing thread, outside its lock.
     */
    void onChange(DataEvent event);
}
