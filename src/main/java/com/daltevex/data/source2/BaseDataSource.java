/*
 * A base for data sources: visibleComponent maps null or at-most-one-pixel-wide components to
 * null.
 */
package com.daltevex.data.source2;

import java.awt.Component;

public abstract class BaseDataSource implements DataSource {
    protected static Component visibleComponent(Component c) {
        return c == null || c.getSize().getWidth() <= 1 ? null : c;
    }
}
