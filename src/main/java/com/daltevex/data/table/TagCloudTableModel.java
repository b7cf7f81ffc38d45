/*
 * Builds a word-frequency table from a text stream. The constructor reads the stream as RTF, HTML
 * or plain text according to the file filter's type, splits the text on whitespace and sends each
 * token to processToken, which normalizes it and counts it. Once all tokens are counted, the tag
 * list is sorted, and the table exposes one row per distinct tag with its text, count and length.
 */
package com.daltevex.data.table;

import com.daltevex.util.file.filter.HtmlFileFilter;
import com.daltevex.util.file.filter.RtfFileFilter;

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

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public class TagCloudTableModel extends BaseTableModel {
    /**
     * Distinct tokens in first-seen order until the constructor sorts them; row i shows tags[i].
     */
    private final List<String> tags;
    private final Map<String, Integer> frequencies;

    public TagCloudTableModel(final InputStream is, final FileFilter fileFilter) {
        super();

        tags = new ArrayList<String>();
        frequencies = new HashMap<String, Integer>();

        // RTF and HTML are parsed into a Swing document whose plain text is tokenized. Any other
        // filter reads the stream line by line in the platform charset.
        if (fileFilter instanceof RtfFileFilter) {
            DefaultStyledDocument doc = new DefaultStyledDocument();
            RTFEditorKit kit = new RTFEditorKit();
            try {
                kit.read(is, doc, doc.getStartPosition().getOffset());
                final String str = doc.getText(doc.getStartPosition().getOffset(), doc.getLength());
                // splitMatcher splits on space, tab, newline, carriage return and form feed, so
                // punctuation stays attached to words until processToken strips it.
                StrTokenizer tokenizer = new StrTokenizer(str, StrMatcher.splitMatcher());
                while (tokenizer.hasNext()) {
                    final String token = tokenizer.nextToken();
                    processToken(token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fileFilter instanceof HtmlFileFilter) {
            HTMLDocument doc = new HTMLDocument();
            // Without this property, a charset meta tag in the page makes the HTML reader stop
            // with ChangedCharSetException.
            doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
            HTMLEditorKit kit = new HTMLEditorKit();
            try {
                kit.read(is, doc, doc.getStartPosition().getOffset());
                final String str = doc.getText(doc.getStartPosition().getOffset(), doc.getLength());
                StrTokenizer tokenizer = new StrTokenizer(str, StrMatcher.splitMatcher());
                while (tokenizer.hasNext()) {
                    final String token = tokenizer.nextToken();
                    processToken(token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // IOExceptions here are swallowed silently; lines read before the failure are kept.
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(is));

                String str;
                StrTokenizer tokenizer;
                while ((str = in.readLine()) != null) {
                    tokenizer = new StrTokenizer(str, StrMatcher.splitMatcher());
                    while (tokenizer.hasNext()) {
                        final String token = tokenizer.nextToken();
                        processToken(token);
                    }
                }

                in.close();
            } catch (IOException e) {
            }
        }

        // Sorting only the list keeps the counts valid because frequencies is keyed by the token
        // itself. Order follows String.compareTo, so digits come before lowercase letters.
        Collections.sort(tags);
    }

    private void processToken(String token) {
        // Only leading and trailing characters from this set are removed before lowercasing. So
        // "(Hello!" becomes hello, don't keeps its inner apostrophe, and "..." becomes empty and
        // is skipped.
        token = StringUtils.strip(token, "_,;!?.:()[]{}|\"'");
        token = StringUtils.lowerCase(token);
        if (!StringUtils.isBlank(token)) {
            // A repeat only raises the count, so every key in frequencies appears exactly once in
            // tags.
            if (frequencies.containsKey(token)) {
                frequencies.put(token, frequencies.get(token) + 1);
            } else {
                tags.add(token);
                frequencies.put(token, 1);
            }
        }
    }

    public int getRowCount() {
        return tags.size();
    }

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(final int column) {
        switch (column) {
            case 0:
                return "Tag";
            case 1:
                return "Frequency";
            case 2:
                return "Length";
            default:
                return null;
        }
    }

    public Class<?> getColumnClass(final int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Integer.class;
            case 2:
                return Integer.class;
            default:
                return null;
        }
    }

    /**
     * Length is computed on each call from the tag's character count. A column outside 0 to 2
     * gives null, and a row out of range throws IndexOutOfBoundsException from the list.
     */
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
            case 0:
                return tags.get(rowIndex);
            case 1:
                return frequencies.get(tags.get(rowIndex));
            case 2:
                return tags.get(rowIndex).length();
            default:
                return null;
        }
    }
}
