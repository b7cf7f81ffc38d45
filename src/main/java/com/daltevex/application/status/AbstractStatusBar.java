/*
 * Gives status bars a dispose method that does nothing, which subclasses may override.
 */
package com.daltevex.application.status;

public abstract class AbstractStatusBar<Component> implements CPStatusBar<Component> {

    @Override
    public void dispose() {
    }
}
