package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

/**
 * One export target: validity check, file filter, optional settings panel, and copy or save.
 */
public interface ExportFormat<T> {
    boolean isValid();

    AbstractFileFilter getFileFilter();

    /**
     * May return null when the format has no settings.
     */
    Component getSettingsPanel();

    void copy(ContentProvider<T> contentProvider) throws IOException;

    void save(ContentProvider<T> contentProvider, File file) throws IOException;

    /**
     * Copies a component; formats of components override this or the content provider form.
     */
    @SuppressWarnings("unchecked")
    default void copy(Component component) throws IOException {
        copy((ContentProvider<T>) (ContentProvider<?>) new DefaultContentProvider<Component>(component));
    }

    /**
     * Saves a component; formats of components override this or the content provider form.
     */
    @SuppressWarnings("unchecked")
    default void save(Component component, File file) throws IOException {
        save((ContentProvider<T>) (ContentProvider<?>) new DefaultContentProvider<Component>(component), file);
    }
}
