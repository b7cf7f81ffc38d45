/*
 * Counts how often each word occurs in a text stream and lists the distinct words with their count
 * and length in three columns. The file filter decides how the text is read: RTF and HTML are
 * first loaded into a styled document to get their plain text, and anything else is read line by
 * line. Every token passes through addTag, which trims punctuation at both ends, lowercases it and
 * updates the shared tag list and count map. The list is sorted once reading ends.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.filechooser.FileFilter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

import com.daltevex.util.file.filter.HtmlFileFilter;
import com.daltevex.util.file.filter.RtfFileFilter;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public final class WordFrequencyTableModel extends BaseTableModel {

	/**
	 * Distinct tags, kept in first-seen order while reading and sorted at the end of the
	 * constructor; a row index points into this list.
	 */
	private final List tags = new ArrayList();

	/**
	 * Maps each tag to its Integer count; a tag is added here at the same moment it is added to
	 * the list.
	 */
	private final Map frequencies = new HashMap();

	public WordFrequencyTableModel(InputStream inputStream, final FileFilter fileFilter) {
		if (fileFilter instanceof RtfFileFilter) {
			final DefaultStyledDocument document = new DefaultStyledDocument();

			final RTFEditorKit rtfEditorKit = new RTFEditorKit();
			try {
				rtfEditorKit.read(inputStream, document, document.getStartPosition().getOffset());
				final String text = document.getText(document.getStartPosition().getOffset(), document.getLength());

				// text is the RTF content as plain text
				final StrTokenizer stringTokenizer = new StrTokenizer(text, StrMatcher.splitMatcher());
				// Tokens are split at whitespace, so "Hello, hello!" yields "Hello," and "hello!",
				// which addTag counts as "hello" twice.
				while (stringTokenizer.hasNext()) {
					addTag(stringTokenizer.nextToken());
				}
			}
			catch (Exception e) {
				// A read or parse error is printed and reading stops; the tags counted so far stay
				// in the table.
				e.printStackTrace();
			}
		}
		else if (fileFilter instanceof HtmlFileFilter) {
			final HTMLDocument document = new HTMLDocument();
			// Without this property, a charset declaration inside the HTML would make the kit stop
			// with a charset-change exception instead of reading on.
			document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);

			final HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
			try {
				htmlEditorKit.read(inputStream, document, document.getStartPosition().getOffset());
				final String text = document.getText(document.getStartPosition().getOffset(), document.getLength());

				// text is the HTML content as plain text
				final StrTokenizer stringTokenizer = new StrTokenizer(text, StrMatcher.splitMatcher());
				while (stringTokenizer.hasNext()) {
					addTag(stringTokenizer.nextToken());
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {

			try {
				// Plain text is decoded with the platform's default charset.
				final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

				String line = bufferedReader.readLine();
				while (line != null) {
					final StrTokenizer stringTokenizer = new StrTokenizer(line, StrMatcher.splitMatcher());
					while (stringTokenizer.hasNext()) {
						addTag(stringTokenizer.nextToken());
					}
					line = bufferedReader.readLine();
				}

				bufferedReader.close();
			}
			catch (IOException e) {
				// ignore
			}
		}

		// Natural String order is used, and since tags are already lowercased, letter case does
		// not affect the order.
		Collections.sort(tags);
	}

	private void addTag(String tag) {
		tag = removePunctuation(tag);
		// Lowercasing makes "Word" and "word" one tag.
		tag = tag == null ? null : tag.toLowerCase();
		// A token made only of punctuation is empty after trimming and is dropped here.
		if (!isWhitespace(tag)) {
			if (frequencies.containsKey(tag)) {
				frequencies.put(tag, ((Integer)frequencies.get(tag)).intValue() + 1);
			}
			else {
				tags.add(tag);
				frequencies.put(tag, 1);
			}
		}
	}

	private static String removePunctuation(String s) {
		// Only leading and trailing characters from this set are removed, so inner ones stay:
		// "(don't)." becomes "don't".
		return removePunctuation(s, "_,;!?.:()[]{}|\"'");
	}

	/**
	 * Strips the given characters from both ends of a string.
	 * @param   str string to strip
	 * @param   sep characters to strip, or <tt>null</tt> to strip whitespace
	 * @return  the stripped string
	 */
	private static String removePunctuation(final String str, final String sep)
	{
		if (str == null || str.length() == 0) {
			return str;
		}

		final int len;
		int beg;
		int end;

		len = str.length();
		beg = 0;
		end = len;

		// A null set trims whitespace instead, and an empty set returns the string unchanged.
		if (sep == null) {
			// Remove white space from front of string
			while (beg != len && Character.isWhitespace(str.charAt(beg))) {
				++beg;
			}
		}
		else if (sep.length() == 0) {
			return str;
		}
		else {
			// Remove sep from front of string
			while (beg != len && sep.indexOf(str.charAt(beg)) != -1) {
				++beg;
			}
		}

		if (sep == null) {
			// Remove white space from end of string
			while (end != beg && Character.isWhitespace(str.charAt(end-1))) {
				--end;
			}
		}
		else {
			// Remove sep from end of string
			while (end != beg && sep.indexOf(str.charAt(end-1)) != -1) {
				--end;
			}
		}

		// end never moves past beg, so a string made only of stripped characters ends up empty;
		// for example "..." gives "".
		return str.substring(beg, end);
	}

	/**
	 * Tests if a string is empty or consists only of whitespace characters.
	 *
	 * @param s	string
	 * @return	<tt>true</tt> if the string is <tt>null</tt>, empty or consists only of whitespace characters, <tt>false</tt> otherwise
	 */
	private static boolean isWhitespace(String s) {
		return isWhitespace(s, true);
	}

	/**
	 * The flag decides the answer for null or empty input; the one-argument form treats both as
	 * whitespace.
	 */
	private static boolean isWhitespace(final String s, final boolean emptyReturnValue) {
		if (s == null || s.length() == 0) {
			return emptyReturnValue;
		}

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!Character.isWhitespace(c)) {
				return false;
			}
		}
		return true;
	}


	@Override
	public final int getRowCount() {
		return tags.size();
	}

	@Override
	public final int getColumnCount() {
		return 3;
	}

	@Override
	public final String getColumnName(int columnIndex) {
		switch (columnIndex) {
			case 0: return "Tag";
			case 1: return "Frequency";
			case 2: return "Length";
			default: return null;
		}
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
		switch (columnIndex) {
			case 0: return String.class;
			case 1: return Integer.class;
			case 2: return Integer.class;
			default: return null;
		}
	}

	@Override
	public final Object getValueAt(int row, int col) {
		switch (col) {
			case 0: return tags.get(row);
			case 1: return frequencies.get(tags.get(row));
			// Length in chars of the trimmed, lowercased tag.
			case 2: return ((String)tags.get(row)).length();
			default: return null;
		}
	}

}
