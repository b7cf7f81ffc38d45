/*
 * Base data source that reports itself as the original source and filters unusable parent
 * components.
 */
package com.daltevex.data.source;

import java.awt.Component;

public abstract class AbstractDataSource implements DataSource {
    public DataSource getOriginalDataSource() {
        return this;
    }

    /**
     * A null component, or one still at most one pixel wide (for example, one not yet laid out),
     * gives null.
     */
    protected Component checkContentPane(Component component) {
        return component != null && component.getSize().getWidth() > 1 ? component : null;
    }
}
