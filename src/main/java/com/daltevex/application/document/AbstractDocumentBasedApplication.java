/*
 * Supplies defaults for the application contract: a no-op init, null-tolerant view closing, no
 * reload command, and command runners that execute at once on the calling thread, which subclasses
 * can override to use other threads.
 */
package com.daltevex.application.document;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.properties.GlobalDocumentBasedApplicationProperties;
import com.daltevex.application.properties.LocalDocumentBasedApplicationProperties;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;

public abstract class AbstractDocumentBasedApplication<Window, Component, File, D extends Document, V extends View<Component, D>> implements DocumentBasedApplication<Window, Component, File, D, V> {

    private DocumentBasedApplicationProperties globalProperties;

    @Override
    public void init() throws Exception {
    }

    /**
     * Override this to change which global properties back every local properties object.
     */
    protected DocumentBasedApplicationProperties createGlobalProperties() {
        return new GlobalDocumentBasedApplicationProperties();
    }

    /**
     * Creates the global properties on first use and reuses them afterwards, so every local
     * properties object wraps the same global instance.
     */
    private DocumentBasedApplicationProperties getGlobalProperties() {
        if (globalProperties == null) {
            globalProperties = createGlobalProperties();
        }
        return globalProperties;
    }

    public DocumentBasedApplicationProperties createLocalProperties() {
        return new LocalDocumentBasedApplicationProperties(getGlobalProperties());
    }

    @Override
    public void closeView(V view) {
        if (view != null) {
            view.close();
        }
    }

    @Override
    public UICommand getReloadCommand(V view) {
        // Null signals that no reload command is available for the view.
        return null;
    }

    @Override
    public void runAsyncUIThread(Command command) {
        command.execute();
    }

    @Override
    public void runAsyncBackground(Command command) {
        command.execute();
    }
}
