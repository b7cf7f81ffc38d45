package com.daltevex.resources.properties;

import java.io.Serializable;

/**
 * Interface to listen to changes in a <code>PropertiesModel</code>
 */
public interface PropertiesListener extends Serializable {

    /**
     * Invoked when properties have changed
     */
    void propertiesChanged(PropertiesEvent propertiesEvent);

}
