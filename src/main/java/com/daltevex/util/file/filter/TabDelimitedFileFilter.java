/*
 * Recognises tab-delimited text by four extensions in any letter case, with txt as the default
 * because it comes first in the list.
 */
package com.daltevex.util.file.filter;

public class TabDelimitedFileFilter extends AbstractFileFilter {

    private String[] extensions = {"txt", "tsv", "tab", "raw"};

    public TabDelimitedFileFilter() {
    }

    public TabDelimitedFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return extensions[0];
    }

    @Override
    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "Text (Tab delimited)";
    }

    /**
     * Any two instances are equal whatever their directory flag, which agrees with the inherited
     * hashCode, since that depends only on the class.
     */
    public boolean equals(Object obj) {
        return obj != null && getClass().equals(obj.getClass());
    }
}
