package com.daltevex.data.properties;

import java.util.EventObject;

/**
 * A change of the values of a {@link PropertyStore}.
 */
public class DataEvent extends EventObject {
    public DataEvent(PropertyStore source) {
        super(source);
    }

    /** The store whose values changed. */
    public PropertyStore getDataSource() {
        // The cast holds because the only constructor takes a PropertyStore.
        return (PropertyStore) getSource();
    }
}
