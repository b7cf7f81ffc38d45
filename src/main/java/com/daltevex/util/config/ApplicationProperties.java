package com.daltevex.util.config;

import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.frame.FrameDecorator;

/**
 * The registration of the application: an action of the Help menu that reads and keeps the
 * user's registration in the persistent property store.
 */
public interface ApplicationProperties extends FrameDecorator {

    /**
     * The store the registration is read from and written to.
     */
    void setPropertyStore(PropertyStore store);
}
