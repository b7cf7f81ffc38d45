package com.daltevex.data.format;

import com.daltevex.util.file.filter.AbstractFileFilter;

/**
 * Base of the file formats: holds the format's type name and file filter when given to the
 * constructor (formats using the no-argument constructor supply both themselves).
 */
public abstract class AbstractFileURLDataFormat implements FileURLDataFormat {

    protected AbstractFileURLDataFormat() {
        this(null, null);
    }

    /**
     * The fields are final, so these values never change after construction.
     */
    protected AbstractFileURLDataFormat(String type, AbstractFileFilter fileFilter) {
        this.type = type;
        this.fileFilter = fileFilter;
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    /**
     * Shows the type name; this is null after the no-argument constructor unless getType is
     * overridden.
     */
    public String toString() {
        return getType();
    }

    private final String type;
    private final AbstractFileFilter fileFilter;
}
