package com.daltevex.util.file.filter;

import com.daltevex.data.source.DataSourceFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Data files: the files of every table format the data source factory reads. Archives of whole
 * datasets (jar, mis) are not data files.
 */
public class DataFileFilter extends AbstractFileFilter {
    private final String[] extensions;

    public DataFileFilter() {
        final Set<String> found = new LinkedHashSet<String>();
        for (AbstractFileFilter fileFilter : DataSourceFactory.getFileFilters()) {
            if (!(fileFilter instanceof JarFileFilter)) {
                for (String extension : fileFilter.getExtensions()) {
                    found.add(extension);
                }
            }
        }
        final List<String> list = new ArrayList<String>(found);
        extensions = list.toArray(new String[list.size()]);
    }

    public String getDefaultExtension() {
        return "txt";
    }

    @Override
    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "All supported data files";
    }

    /**
     * The extensions are too many to list.
     */
    @Override
    public String getDescription() {
        return getName();
    }
}
