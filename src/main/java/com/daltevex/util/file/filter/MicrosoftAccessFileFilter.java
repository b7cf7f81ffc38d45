/*
 * Offers Microsoft Access databases under mdb and accdb.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Microsoft Access files (*.mdb, *.accdb).
 */
public class MicrosoftAccessFileFilter extends AbstractFileFilter {

    public MicrosoftAccessFileFilter() {
    }

    public MicrosoftAccessFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    /**
     * Its first entry, mdb, is the default extension; reordering the array changes what a save
     * appends.
     */
    private static final String[] extensions = {"mdb", "accdb"};

    public String getDefaultExtension() {
        return extensions[0];
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "Microsoft Access";
    }
}
