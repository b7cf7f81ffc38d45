/*
 * Offers Microsoft Project Exchange files; mpx is added to names saved under this filter that lack
 * it.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Microsoft Project Exchange files (*.mpx).
 */
public class MicrosoftProjectExchangeFileFilter extends AbstractFileFilter {

    public MicrosoftProjectExchangeFileFilter() {
    }

    public MicrosoftProjectExchangeFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mpx";
    }

    public String getName() {
        return "Microsoft Project Exchange";
    }
}
