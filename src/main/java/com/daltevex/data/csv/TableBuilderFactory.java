package com.daltevex.data.csv;

import java.io.IOException;
import java.io.LineNumberReader;

public final class TableBuilderFactory {

    /** The delimiter chars. */
    private CharMatcher[] matchers;
    private final CharMatcher quoteMatcher;

    private final String comment;

    /**
     * One shared array, passed to every comma-or-semicolon factory.
     */
    private static CharMatcher[] commaSemicolonMatchers = new CharMatcher[]{new SingleCharMatcher(','), new SingleCharMatcher(';')};

    /**
     * Constructs a new CSV splitter.
     *
     * @param quoteMatcher      matches the quote char
     * @param comment           not used
     * @param delimiterMatchers matches the delimiter chars
     */
    private TableBuilderFactory(CharMatcher quoteMatcher, String comment, CharMatcher... delimiterMatchers) {
        matchers = delimiterMatchers;
        // The comment argument is ignored; records are always parsed without a comment prefix.
        this.comment = null;
        this.quoteMatcher = quoteMatcher;
    }

    /**
     * Creates a TAB separated row builder.
     *
     */
    public static TableBuilderFactory tabSeparated() {
        return new TableBuilderFactory(CharMatcher.quoteMatcher(), null, CharMatcher.tabMatcher());
    }

    /**
     * The factory for the suite's text tables: TAB separated.
     */
    public static TableBuilderFactory getDefault() {
        // ReaderTableBuilder relies on this being TAB separated.
        return tabSeparated();
    }

    public static TableBuilderFactory getInstance() {
        return getDefault();
    }

    public static TableBuilderFactory commaOrSemicolon() {
        return new TableBuilderFactory(CharMatcher.quoteMatcher(), null, commaSemicolonMatchers);
    }


    public final CsvTable parseRecord(LineNumberReader lineNumberReader) throws IOException {
        CsvTable table = new CsvTable(lineNumberReader, quoteMatcher, comment, matchers);
        // Keeps the matchers the parsed record reports, so the next record is split with them.
        this.matchers = table.getMatchers();
        return table;
    }

}
