package com.daltevex.util.file.filter;

import com.daltevex.data.source.DataSourceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data files: the files of every table format the data source factory reads, but not the archives
 * of whole datasets (jar, mis), which are opened as datasets.
 */
public class DataFileFilter extends FileTypeFilter {

    @Override
    public String[] getExtensions() {
        // Copied into a mutable list, since the asList view of the inherited array cannot shrink.
        final List<String> extensions = new ArrayList<String>(Arrays.asList(super.getExtensions()));
        for (AbstractFileFilter fileFilter : DataSourceFactory.getFileFilters()) {
            // MisFileFilter extends JarFileFilter, so mis is dropped too; a format sharing jar or
            // mis loses that extension as well.
            if (fileFilter instanceof JarFileFilter) {
                extensions.removeAll(Arrays.asList(fileFilter.getExtensions()));
            }
        }
        return extensions.toArray(new String[extensions.size()]);
    }

    @Override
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
