/*
 * Has the data source write itself into a scratch XOM element and returns the first element it
 * wrote, wrapped.
 */
package com.daltevex.molap.persistence;

import com.daltevex.data.source.DataSource;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.xom.XomElement;

import java.io.File;

/**
 * Saves the element that a data source writes about itself.
 */
public class DefaultDataSourcePersistence implements DataSourcePersistence<File> {

    private final DataSource dataSource;

    public DefaultDataSourcePersistence(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Element create(File file) {
        // With no data source nothing is saved.
        if (dataSource == null) {
            return null;
        }
        final nu.xom.Element holder = new nu.xom.Element("DataSources");
        dataSource.save(file, holder);
        // A source that writes nothing yields null.
        if (holder.getChildElements().size() == 0) {
            return null;
        }
        final nu.xom.Element element = holder.getChildElements().get(0);
        // Detached from the scratch holder because XOM allows an element only one parent.
        element.detach();
        return new XomElement(element);
    }
}
