package com.daltevex.util.file.filter;

import com.daltevex.util.file.FileHelper;

import java.io.File;
import java.net.URL;

import javax.swing.filechooser.FileFilter;

/**
 * Serves both as a Swing chooser filter and as a java.io.FileFilter, so one instance works with
 * JFileChooser and File.listFiles.
 */
public abstract class AbstractFileFilter extends FileFilter implements java.io.FileFilter {

    private boolean allowDirectories =  true;

    public AbstractFileFilter() {
    }

    public AbstractFileFilter(boolean allowDirectories) {
        this.allowDirectories = allowDirectories;
    }

    /**
     * Implements the fileFilter method so this class can be used for JFileChoosers.
     * Compares the given file's extension against those returned by getExtensions().
     *
     * @param f a file whose extension you want to check
     * @return true if f's extension is one of the FileFilter's, or f is a
     * directory and directories are allowed (so the user can navigate the file system).
     */
    public boolean accept(File f) {
        if (f == null) return false;

        // Directories pass first so a chooser can still navigate; with allowDirectories false they
        // must match an extension like any file.
        boolean accept = f.isDirectory() && allowDirectories;
        if (!accept) {
            String suffix = FileHelper.getSuffix(f);
            for (String ext : getExtensions()) {
                // A file without a suffix or a null extension entry never matches; the loop moves
                // on to the next entry instead of failing.
                if (suffix != null && ext != null) {
                    // Matching ignores case, so "DATA.CSV" is accepted by "csv".
                    accept = suffix.compareToIgnoreCase(ext) == 0;
                    if (accept) return true;
                }
            }
        }

        return accept;
    }

    /**
     * Utility method which returns true if the given URL's extension matches this
     * FileFilter's, and false otherwise.
     *
     * @param f a URL whose extension you want to check
     * @return true if f's extension is one of the FileFilter's
     */
    public boolean accept(URL f) {
        if (f == null) return false;

        String suffix = FileHelper.getSuffix(f.getFile());
        boolean accept = false;
        for (String ext : getExtensions()) {
            if (suffix != null && ext != null) {
                accept = suffix.compareToIgnoreCase(ext) == 0;
                if (accept) return true;
            }
        }

        return accept;
    }

    public boolean accept(String f) {
        if (f == null) return false;

        String suffix = FileHelper.getSuffix(f);
        boolean accept = false;
        for (String ext : getExtensions()) {
            if (suffix != null && ext != null) {
                accept = suffix.compareToIgnoreCase(ext) == 0;
                if (accept) return true;
            }
        }

        return accept;
    }

    public abstract String getDefaultExtension();

    /**
     * By default the filter has exactly one extension; subclasses with several override this and
     * keep the default at index 0.
     */
    public String[] getExtensions() {
        return new String[] { getDefaultExtension() };
    }

    public abstract String getName();

    @Override
    public String getDescription() {
        return buildDescription(getName());
    }

    /**
     * @param name of the file type, such as "Text files"
     * @return name with a trailing white space and "(*.ext)", extensions separated by ";"
     */
    public String buildDescription(String name) {
        // With extensions {"xls","xlsx"} and name "Excel" this builds "Excel (*.xls;*.xlsx)".
        StringBuffer buffer = new StringBuffer(name);
        buffer.append(" (");
        boolean first = true;
        for (String s : getExtensions()) {
            if (! first) buffer.append(";");
            buffer.append("*.");
            buffer.append(s);
            first = false;
        }
        buffer.append(")");

        return buffer.toString();
    }

    /**
     * Any two filters of the same concrete class are equal regardless of allowDirectories, which
     * keeps hashCode consistent with equals.
     */
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o != null && getClass() == o.getClass()) {
            return true;
        }

        return false;
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
