/*
 * Builds tokenizers for delimited text: UltimateTokenizer instances that read one line at a time
 * from a LineNumberReader, and a commons-lang StrTokenizer for a single CSV string. Each instance
 * carries a quote matcher and a delimiter set. Every createTokenizer call replaces the delimiters
 * with those the new tokenizer reports, so each later line reuses what the previous tokenizer
 * settled on.
 */
package com.daltevex.data.reader;

import java.io.IOException;
import java.io.LineNumberReader;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * Factory for {@code StrTokenizer}.
 */
public class TokenizerFactory {

	/**
	 * Comma-delimited input accepts either comma or semicolon as the separator.
	 */
	private static final CharMatcher[] commaMatchers = new CharMatcher[]{
		new SingleCharMatcher(','),
		new SingleCharMatcher(';')};
	private CharMatcher[] delimiters;
	private final CharMatcher quote;

	public TokenizerFactory(CharMatcher quote, CharMatcher... delimiters) {
		this.delimiters = delimiters;
		this.quote = quote;
	}


	public static TokenizerFactory getTabDelimitedInstance() {
		return new TokenizerFactory(CharMatcher.getDoubleQuoteMatcher(), CharMatcher.getTabMatcher());
	}

	public static TokenizerFactory getCommaDelimitedInstance() {
		return new TokenizerFactory(CharMatcher.getDoubleQuoteMatcher(), commaMatchers);
	}


	/**
	 * Splits on comma or semicolon, honours double quotes, trims cells and keeps empty cells as
	 * null, so "a,,b" gives three tokens with a null in the middle.
	 */
	public StrTokenizer createCSVTokenizer(final String input) {
		StrTokenizer tokenizer = new StrTokenizer(input,
				StrMatcher.charSetMatcher(",;"),
				StrMatcher.doubleQuoteMatcher());
		tokenizer.setIgnoredMatcher(StrMatcher.noneMatcher());
		tokenizer.setTrimmerMatcher(StrMatcher.trimMatcher());
		tokenizer.setEmptyTokenAsNull(true);
		tokenizer.setIgnoreEmptyTokens(false);
		return tokenizer;
	}

	/**
	 * Creates a new {@code UltimateTokenizer}.
	 *
	 * @param reader The reader
	 */
	public Tokenizer createTokenizer(final LineNumberReader reader) throws IOException {
		final UltimateTokenizer tokenizer = new UltimateTokenizer(reader, quote, delimiters);
		// Because this updates shared state, a factory used by two readers carries delimiters from
		// one to the other.
		delimiters = tokenizer.getDelimeterMatchers();
		return tokenizer;
	}
}
