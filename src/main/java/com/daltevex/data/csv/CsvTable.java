package com.daltevex.data.csv;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents one CSV record.
 */
public class CsvTable implements Iterable {

    /** The columns. */
    private final List columns;

    /**
     * Reused for every field: it is cleared after each value is added and at the start of each
     * record.
     */
    private final StringBuilder buffer = new StringBuilder();

    /**
     * Stays null while several candidate delimiters are possible. It is fixed to the first one
     * seen and then kept for later records on this instance.
     */
    private CharMatcher singleMatcher;

    private final CharMatcher[] matchers;

    private final CharMatcher quoteMatcher;

    /**
     * Should the spaces be trimmed at the start?
     */
    private final boolean trimLeading;

    /**
     * The csv format for this table.
     */
    private final CsvSettings syntax;

    /**
     * The end marker, if any.
     */
    private final String endMarker;

    /**
     * Whether a record was read.
     */
    private final boolean recordRead;

    public int getColumnCount() {
        // Returns -1 when no record was read, so callers can tell that case apart from an empty
        // record.
        return recordRead ? columns.size() : -1;
    }

    public CsvTable(LineNumberReader lineNumberReader, CharMatcher quoteMatcher, String endMarker, CharMatcher... matchers) throws IOException {
        this.quoteMatcher = quoteMatcher;
        this.endMarker = endMarker;
        this.matchers = matchers;
        if (matchers.length == 1) {
            singleMatcher = matchers[0];
        }
        trimLeading = false;
        syntax = null;

        columns = new ArrayList();
        // The record is parsed at construction, so this table holds at most one record.
        recordRead = readRecord(lineNumberReader, columns);
    }

    /**
     * Read one record from the lineReader.
     * Note: a record may span multiple lines.
     *
     * @param lineReader
     * @param valueList  store the value tokens for the record
     *
     * @return true if a record was read
     * @throws IOException if the reading fails
     */
    private boolean readRecord(LineNumberReader lineReader, List valueList) throws IOException {
        if (valueList == null) {
            throw new NullPointerException("columns should not be null");
        }
        valueList.clear();

        String line;
        buffer.setLength(0);
        do
        {
            //We are at the start of parsing a record
            //readLine() returns line without line separators: \r\n (windows) and \n (unix)
            line = lineReader.readLine();
            // Blank lines before a record are skipped. End of input or a line equal to endMarker
            // means no record.
            if (line == null)
                return false;
            else if (line.equals(endMarker))
                return false;
        } while (line.length() == 0);

        //Append the implicit '\n' for convenience.
        line += '\n';

        ParseState state = ParseState.NORMAL;
        int quoteStartLineNumber = -1;
        int trailingSpaceCount = 0;
		char c;
		// The loop has no bound because every line ends with the added '\n'. NORMAL returns on it;
		// QUOTE_MODE reads the next line.
		for (int i = 0; ; i++) {
			c = line.charAt(i);

            //Two states: NORMAL and QUOTE_MODE
            if (ParseState.NORMAL.equals(state)) {
                //First: look for the delimiter
                //Counted spaces are written back before the next character
                if (singleMatcher == null) {
                    // The first character that matches any candidate decides the delimiter. A
                    // character matching none is treated as data.
                    for (CharMatcher matcher : matchers) {
                        if (matcher.matches(c)) {
                            singleMatcher = matcher;
                            break;
                        }
                    }
                }
                if (singleMatcher != null && singleMatcher.matches(c)) {
                    appendSpaces(buffer, trailingSpaceCount);
                    trailingSpaceCount = 0;
                    // An empty field is stored as null, not "". For example, a,"b""c", gives a,
                    // b"c and null.
                    valueList.add(buffer.length() > 0 ? buffer.toString() : null);
                    buffer.setLength(0);
                    continue;
                }

                //Next: count the white spaces
                if (c == ' ') {
                    trailingSpaceCount++;
                    continue;
                }

                //Third: look for the end of line
                else if (c == '\n') {
                    appendSpaces(buffer, trailingSpaceCount);
                    trailingSpaceCount = 0;
                    valueList.add(buffer.length() > 0 ? buffer.toString() : null);
                    // record done and return
                    return true;
                }

                //Fourth: look for the quote mode start
                else if (quoteMatcher.matches(c)) {
                    state = ParseState.QUOTE_MODE;
                    // This is the number of the line holding the opening quote, used only in the
                    // end-of-file error.
                    quoteStartLineNumber = lineReader.getLineNumber();

                    appendSpaces(buffer, trailingSpaceCount);
                    trailingSpaceCount = 0;
                    continue;
                }

                //Else, it is a normal char to just keep
                else {
                    appendSpaces(buffer, trailingSpaceCount);
                    trailingSpaceCount = 0;
                    buffer.append(c);
                }

            } else { //The case QUOTE_MODE

                if (c == '\n') {
                    buffer.append('\n');
                    // Set to -1 so the loop's i++ starts the new line at index 0.
                    i = -1;
                    line = lineReader.readLine();
                    // A quoted field that is still open at end of input is an error, not a partial
                    // record.
                    if (line == null)
                        throw new IllegalStateException(String.format(
                                "unexpected end of file while reading quoted column beginning on line %d and ending on line %d",
                                quoteStartLineNumber,
                                lineReader.getLineNumber()));

                    line += '\n';
                    continue;
                }

				else if (quoteMatcher.matches(c)){
					// Always in range, because a quote is never the last character; the line ends
					// with '\n'.
					char next = line.charAt(i+1);
					// A doubled quote inside quotes stands for one literal quote, and both
					// characters are consumed.
					if (quoteMatcher.matches(next)){
						//double ""
						buffer.append(c);
						i++;
						continue;
					}
					else {
						state = ParseState.NORMAL;
						quoteStartLineNumber = -1;
						continue;
					}
				}

                //Else, it is a normal char to just keep
                buffer.append(c);
            }
        }

    }

    /**
     * Append to sb count spaces.
     */
    private static void appendSpaces(StringBuilder sb, int count) {
        for( int i = 0; i < count; i++ ) {
            sb.append( ' ' );
        }
    }

    /** @see java.lang.Iterable#iterator() */
    @Override
    public Iterator iterator() {
        return columns.iterator();
    }

    public CharMatcher[] getMatchers() {
        // Returns the delimiter fixed so far so a later table can reuse it. Otherwise it returns
        // all candidates.
        return singleMatcher != null ? new CharMatcher[]{singleMatcher} : matchers;
    }
}
