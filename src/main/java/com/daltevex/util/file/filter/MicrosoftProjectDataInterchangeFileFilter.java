/*
 * Offers Microsoft Project Data Interchange files by the generic xml extension, which a save here
 * appends.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Microsoft Project Data Interchange files (*.xml).
 */
public class MicrosoftProjectDataInterchangeFileFilter extends AbstractFileFilter {

    public MicrosoftProjectDataInterchangeFileFilter() {
    }

    public MicrosoftProjectDataInterchangeFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "xml";
    }

    public String getName() {
        return "Microsoft Project Data Interchange";
    }
}
