package com.daltevex.application.info.scope.v4.file;

import com.jidesoft.app.framework.file.FileFormat;
import com.daltevex.util.file.filter.MisFileFilter;
import com.daltevex.util.resources.LocaleResources;

/**
 * File format registered for opening only, since creation of new files is disabled.
 */
public class InfoFileFormat extends FileFormat {

    private static final MisFileFilter format = new MisFileFilter();
    private final LocaleResources resource;

    public InfoFileFormat(LocaleResources resource) {
        // Name and description come from a single shared handler instance across all formats.
        super(format.getName(), format.getDescription(), "text", null);
        this.resource = resource;
        this.setCanCreate(false);
    }
}
