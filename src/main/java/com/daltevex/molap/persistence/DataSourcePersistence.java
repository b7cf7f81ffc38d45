package com.daltevex.molap.persistence;

import com.daltevex.persistence.Element;

/**
 * Saves where a document's data comes from, beside the document's own settings.
 */
public interface DataSourcePersistence<F> {

    /**
     * @param file the file the document is saved to, against which relative paths are taken
     * @return the element describing the data source, or null when there is nothing to save
     */
    Element create(F file);
}
