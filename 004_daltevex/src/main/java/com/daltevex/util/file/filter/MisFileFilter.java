package com.daltevex.util.file.filter;

/**
 * Accepts InfoScope files (*.mis).
 */
public class MisFileFilter extends AbstractFileFilter {

    public MisFileFilter() {
    }

    public MisFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mis";
    }

    public String getName() {
        return "InfoScope";
    }
}
