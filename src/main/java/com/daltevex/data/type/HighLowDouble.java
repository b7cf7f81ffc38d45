/*
 * Parses a comma-separated "value,high,low" string into the three nullable Double fields it
 * inherits, and offers a parse method that rejects input without a value.
 */
package com.daltevex.data.type;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public class HighLowDouble extends HighLowNumber<Double> {

    public HighLowDouble(String string) {
        StrTokenizer tokenizer = new StrTokenizer(string, StrMatcher.commaMatcher());
        // Tokens are read in the order value, high, low, and a missing token or the text "n.a."
        // leaves that field null, e.g. "1.5,2.0" gives value 1.5, high 2.0 and low null. Other
        // non-numeric text throws NumberFormatException.
        if (tokenizer.hasNext()) {
            String s = tokenizer.nextToken();
            if (!s.equals("n.a.")) {
                value = Double.parseDouble(s);
            } else {
                value = null;
            }
        } else {
            value = null;
        }
        if (tokenizer.hasNext()) {
            String s = tokenizer.nextToken();
            if (!s.equals("n.a.")) {
                high = Double.parseDouble(s);
            } else {
                high = null;
            }
        } else {
            high = null;
        }
        if (tokenizer.hasNext()) {
            String s = tokenizer.nextToken();
            if (!s.equals("n.a.")) {
                low = Double.parseDouble(s);
            } else {
                low = null;
            }
        } else {
            low = null;
        }
    }

    /**
     * The argument order here is value, low, high, unlike the string form.
     */
    public HighLowDouble(Double value, Double low, Double high) {
        super(value, low, high);
    }

    /**
     * Returns null when the first token is absent or "n.a.", even if high or low were parsed.
     */
    public static HighLowDouble parseValue(String s) throws NumberFormatException {
        HighLowDouble value = new HighLowDouble(s);
        if (value.getValue() != null) {
            return value;
        } else {
            return null;
        }
    }
}
