package com.daltevex.util.file.filters;

import com.daltevex.util.file.filter.AbstractFileFilter;

/**
 * Maps in the ungenerate text format: per polygon an id line, its coordinate lines and an END line.
 */
public class AlternateMapFileFilter extends AbstractFileFilter {

    /**
     * gen without a dot; no constructors are declared, so directories keep the base setting.
     */
    public String getDefaultExtension() {
        return "gen";
    }

    public String getName() {
        return "Generate map";
    }
}
