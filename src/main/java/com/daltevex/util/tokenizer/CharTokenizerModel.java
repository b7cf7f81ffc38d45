package com.daltevex.util.tokenizer;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Splits a string into tokens separated by a single delimiter character.
 */
public class CharTokenizerModel implements TokenizerModel, Enumeration {
    private int currentPosition = 0;
    /**
     * -1 means no position is cached by hasMoreTokens; any value of 0 or more is reused by the
     * next nextToken call.
     */
    private int newPosition = -1;
    private int maxPosition;
    private String str;
    private char delimiter;
    private boolean retDelims;
	/**
	 * Set by nextToken(char) so that nextToken ignores a position cached under the old delimiter.
	 */
	private boolean delimsChanged = false;
	/**
	 * Always equal to delimiter, so the range test in scanToken only short-circuits the equality
	 * check.
	 */
	private char maxDelimChar;

    /**
     * maxDelimChar stores the value of the delimiter character. It is used
     * to optimize the detection of delimiter characters.
     */
    private void setMaxDelimChar() {
		maxDelimChar = delimiter;
	}

    /**
     * Constructs a tokenizer for the specified string. The
     * <code>delim</code> character is the delimiter for separating tokens.
     * <p>
     * If the <code>returnDelims</code> flag is
     * <code>true</code>, then the delimiter characters are also returned
     * as tokens. Each delimiter is returned as a string of length
     * one. If the flag is <code>false</code>, the delimiter characters are
     * skipped and only serve as separaters between tokens.
     */
    public CharTokenizerModel(String str, char delim, boolean returnDelims) {
	    this.str = str;
	    maxPosition = str.length();
        delimiter = delim;
		retDelims = returnDelims;
		setMaxDelimChar();
	}

    /**
     * Constructs a tokenizer for the specified string. The
     * <code>delim</code> character is the delimiter for separating tokens.
     * Delimiter characters themselves will not be treated as tokens.
     */
    public CharTokenizerModel(String str, char delim) {
	    this(str, delim, false);
    }

    /**
     * Constructs a string tokenizer for the specified string. The
     * tokenizer uses the tab character as delimiter: the
     * <code>returnDelims</code> flag is <code>false</code>. Delimiter
     * characters themselves will not be treated as tokens.
     */
    public CharTokenizerModel(String str) {
	    this(str, '\t', false);
    }

	/**
	 * Skips a single delimiter character at the specified position, if
	 * present, and returns the resulting position.
	 */
	private int skipDelimiters(int startPos) {
		int position = startPos;
		// Only one delimiter is skipped, so consecutive delimiters yield an empty token: "a\t\tb"
		// gives "a", "", "b". A single leading delimiter is skipped without producing a token.
		if (position < maxPosition && str.charAt(position) == delimiter) {
			position++;
		}
		return position;
	}

    /**
     * Skips over non-delimiter characters starting from the specified position,
     * and stops if it find a delimiter character or reaches the end of
     * the string. Returns the index of the delimiter character found, or
     * maxPosition if the end of string was reached.
     */
	private int scanToken(int startPos) {
		int position;

		for(position = startPos;position < maxPosition;position++) {
			char c = str.charAt(position);
			if ((c <= maxDelimChar) && (delimiter == c))
				break;
		}

		// With retDelims, a delimiter met at the start of a scan becomes a one-character token:
		// "a\t\tb" gives "a", "\t", "b".
		if (retDelims && (startPos == position) && position < maxPosition) {
			char c = str.charAt(position);
			if ((c <= maxDelimChar) && (delimiter == c)) {
				position++;
			}
		}

		return position;
	}

	/**
	 * Returns the same value as the <code>hasMoreTokens</code>
	 * method. It exists so that this class can implement the
	 * <code>Enumeration</code> interface.
	 */
	public boolean hasMoreElements() {
		return hasMoreTokens();
	}

	/**
	 * Returns the same value as the <code>nextToken</code> method,
	 * except that its declared return value is <code>Object</code> rather than
	 * <code>String</code>. It exists so that this class can implement the
	 * <code>Enumeration</code> interface.
	 */
	public Object nextElement() {
		return nextToken();
	}

    /**
     * Calculates the number of times that this tokenizer's
     * <code>nextToken</code> method can be called before it generates an
     * exception. The current position is not advanced.
     */
    public int countTokens() {
		int count = 0;
		// Works on a copy of currentPosition so the tokenizer's own position is not advanced.
		int currpos = currentPosition;
		while (currpos < maxPosition) {
			currpos = skipDelimiters(currpos);
			if (currpos > maxPosition)
				break;
			currpos = scanToken(currpos);
			count++;
		}
		return count;
    }

    public boolean hasMoreTokens() {
		/*
		 * Temporarily store this position and use it in the following
		 * nextToken() method only if the delimiters have'nt been changed in
		 * that nextToken() invocation.
		 */
		newPosition = skipDelimiters(currentPosition);
		// A trailing delimiter still gives one empty token, as countTokens counts it.
		return (newPosition < maxPosition || newPosition > currentPosition);
	}

	public String nextToken() {
		int previousPosition = currentPosition;
		/*
		 * If next position already computed in hasMoreTokens() and
		 * delimiters have not changed between the computation and this invocation,
		 * then use the computed value.
		 */
		currentPosition = (newPosition >= 0 && !delimsChanged) ?
			newPosition : skipDelimiters(currentPosition);

		/* Reset these anyway */
		delimsChanged = false;
		// The cache is valid for a single call; clearing it forces the next call to skip
		// delimiters itself.
		newPosition = -1;

		// At the end only a delimiter skipped just now gives one more, empty token.
		if (currentPosition >= maxPosition && currentPosition == previousPosition) {
			throw new NoSuchElementException();
        }

		int start = currentPosition;
		currentPosition = scanToken(currentPosition);
		return str.substring(start, currentPosition);
	}

	public String nextToken(char delim) {
        // The new delimiter stays in effect for all later calls, not just this token.
        delimiter = delim;

		/* delimiter string specified, so set the appropriate flag. */
		delimsChanged = true;

		setMaxDelimChar();
		return nextToken();
	}
}
