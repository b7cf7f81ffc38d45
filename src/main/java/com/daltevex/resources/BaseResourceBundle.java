package com.daltevex.resources;

import java.util.ListResourceBundle;

/**
 * A base class for resource bundles.
 *
 */

public abstract class BaseResourceBundle extends ListResourceBundle {
    /**
     * No-argument constructor, needed because ResourceBundle loads bundle classes reflectively.
     */
    public BaseResourceBundle() {
    }
}
