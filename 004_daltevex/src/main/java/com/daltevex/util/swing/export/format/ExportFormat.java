package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

/**
 * One export target: validity check, file filter, optional settings panel, and copy or save.
 */
public interface ExportFormat {
    boolean isValid();

    AbstractFileFilter getFileFilter();

    /**
     * May return null when the format has no settings.
     */
    Component getSettingsPanel();

    void copy(Component component) throws IOException;

    void save(Component component, File file) throws IOException;
}
