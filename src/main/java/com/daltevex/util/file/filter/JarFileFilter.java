/*
 * Offers Java archives; DataFileFilter drops the extensions of this class and of subclasses such
 * as MisFileFilter from its list.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Java Archive files (*.jar).
 */
public class JarFileFilter extends AbstractFileFilter {

    public JarFileFilter() {
    }

    public JarFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "jar";
    }

    public String getName() {
        return "Java Archive";
    }
}
