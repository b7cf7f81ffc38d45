package com.daltevex.util.file.filter;

import com.daltevex.data.source.DataSourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts the files of every type that the data source factory reads (tab- and comma-delimited
 * text, spreadsheets, statistics files, tree files, archives, ...). As the types have several
 * extensions, there is no single one: a table read from such a file keeps the file's name.
 */
public class FileTypeFilter extends DataSourceFileFilter {

    public FileTypeFilter() {
    }

    public FileTypeFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    /**
     * Null, so a table read through this filter keeps the file's full name.
     */
    public String getDefaultExtension() {
        return null;
    }

    @Override
    public String[] getExtensions() {
        // Rebuilt on each call in the factory's order; nulls are skipped, and an extension shared
        // by several formats appears once, at its first place.
        List<String> extensions = new ArrayList<String>();
        for (AbstractFileFilter fileFilter : DataSourceFactory.getFileFilters()) {
            for (String extension : fileFilter.getExtensions()) {
                if (extension != null && !extensions.contains(extension)) {
                    extensions.add(extension);
                }
            }
        }
        return extensions.toArray(new String[extensions.size()]);
    }

    public String getName() {
        return "Data";
    }
}
