/*
 * Describes plain text files to the shared filter base through the default extension "txt" and
 * display name "Text".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Text files (*.txt).
 */
public class TextFileFilter extends AbstractFileFilter {

    public TextFileFilter() {
    }

    public TextFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "txt";
    }

    public String getName() {
        return "Text";
    }
}
