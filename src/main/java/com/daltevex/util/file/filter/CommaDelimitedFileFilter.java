/*
 * Matches files ending in csv, in any letter case, described as "CSV (Comma delimited) (*.csv)".
 */
package com.daltevex.util.file.filter;

public class CommaDelimitedFileFilter extends AbstractFileFilter {
    public String getDefaultExtension() {
        return "csv";
    }

    public String getName() {
        return "CSV (Comma delimited)";
    }
}
