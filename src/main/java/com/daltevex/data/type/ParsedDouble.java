/*
 * Takes the first whitespace-separated token as the inherited value, with "n.a." or blank input
 * giving no value. Up to two more tokens are parsed too, so a non-numeric second or third token
 * other than "n.a." throws NumberFormatException.
 */
package com.daltevex.data.type;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public class ParsedDouble extends NumberValue {
    public ParsedDouble(String value) {
        StrTokenizer tokenizer = new StrTokenizer(value, StrMatcher.spaceMatcher());

        if (tokenizer.hasNext()) {
            String token = tokenizer.nextToken();
            if (!token.equals("n.a.")) {
                // Parse errors are not caught here: "1.5 0.2" sets 1.5, while "abc" throws
                // NumberFormatException.
                this.value = Double.parseDouble(token);
            }
            else {
                this.value = null;
            }
        }
        else {
            this.value = null;
        }

        if (tokenizer.hasNext()) {
            String token = tokenizer.nextToken();
            if (!token.equals("n.a.")) {
                Double sigma = Double.valueOf(Double.parseDouble(token));
            }
        }

        if (tokenizer.hasNext()) {
            String token = tokenizer.nextToken();
            if (!token.equals("n.a.")) {
                Double sigma = Double.valueOf(Double.parseDouble(token));
            }
        }
    }
}
