/*
 * Reads one record at construction, which may span several lines when a quoted cell holds line
 * breaks, and keeps its cells in order. The delimiter matchers may be narrowed while scanning, and
 * getDelimeterMatchers hands them on for the next record.
 */
package com.daltevex.data.reader;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Splits one record into cells. A quoted cell may hold delimiters, doubled quotes and line breaks.
 * Where several delimiters are allowed, the first one found in the record is kept for the records that follow.
 */
public class UltimateTokenizer implements Tokenizer {

    private final List<String> tokens = new ArrayList<>();
    private CharMatcher[] delimiters;

    public UltimateTokenizer(LineNumberReader reader, CharMatcher quote, CharMatcher... delimiters) throws IOException {
        this.delimiters = delimiters;
        String line = reader.readLine();
        // At end of input the tokenizer has no cells, whereas an empty line gives one null cell.
        if (line == null) {
            return;
        }
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        boolean wasQuoted = false;
        int i = 0;
        while (true) {
            if (i >= line.length()) {
                // Inside quotes the line end belongs to the cell: a newline is appended and
                // scanning continues on the next line. If input ends first, the open cell is kept
                // as read.
                if (quoted) {
                    String next = reader.readLine();
                    if (next != null) {
                        cell.append('\n');
                        line = next;
                        i = 0;
                        continue;
                    }
                }
                break;
            }
            char ch = line.charAt(i);
            if (quoted) {
                if (quote.matches(ch)) {
                    // A doubled quote inside a quoted cell stands for one quote: x,"a,""b""",
                    // splits into x, a,"b" and a final null.
                    if (i + 1 < line.length() && quote.matches(line.charAt(i + 1))) {
                        cell.append(ch);
                        i++;
                    } else {
                        quoted = false;
                    }
                } else {
                    cell.append(ch);
                }
            } else if (quote.matches(ch) && cell.toString().trim().isEmpty()) {
                quoted = true;
                wasQuoted = true;
                cell.setLength(0);
            } else if (isDelimiter(ch)) {
                add(cell, wasQuoted);
                cell.setLength(0);
                wasQuoted = false;
            } else {
                cell.append(ch);
            }
            i++;
        }
        // The last cell is always added, so k delimiters give k+1 cells.
        add(cell, wasQuoted);
    }

    private boolean isDelimiter(char ch) {
        for (CharMatcher delimiter : delimiters) {
            if (delimiter.matches(ch)) {
                // The first delimiter matched wins: with comma and tab both allowed, a record
                // whose first delimiter is a comma makes tabs plain text from then on.
                if (delimiters.length > 1) {
                    delimiters = new CharMatcher[]{delimiter};
                }
                return true;
            }
        }
        return false;
    }

    private void add(StringBuilder cell, boolean wasQuoted) {
        // Quoted cells keep their spaces, unquoted ones are trimmed, and an empty result becomes
        // null.
        String token = wasQuoted ? cell.toString() : cell.toString().trim();
        tokens.add(token.isEmpty() ? null : token);
    }

    /**
     * @return the delimiters to use for the next record
     */
    public CharMatcher[] getDelimeterMatchers() {
        return delimiters;
    }

    public int size() {
        return tokens.size();
    }

    public Iterator<String> iterator() {
        return tokens.iterator();
    }
}
