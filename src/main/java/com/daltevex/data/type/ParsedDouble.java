package com.daltevex.data.type;

import org.a.a.a.a.b;

/**
 * Takes the first token as the value; "n.a." or no token gives null.
 */
public class ParsedDouble extends NumberValue {
    public ParsedDouble(String value) {
        org.a.a.a.a.g tokenizer = new org.a.a.a.a.g(value, b.a());

        if (tokenizer.hasNext()) {
            String token = tokenizer.a();
            if (!token.equals("n.a.")) {
                // Text that is not a valid double throws NumberFormatException out of the
                // constructor.
                this.value = Double.parseDouble(token);
            }
            else {
                this.value = null;
            }
        }
        else {
            this.value = null;
        }

        // The second and third tokens are parsed only so malformed ones throw; their values are
        // discarded.
        if (tokenizer.hasNext()) {
            String token = tokenizer.a();
            if (!token.equals("n.a.")) {
                Double sigma = Double.valueOf(Double.parseDouble(token));
            }
        }

        if (tokenizer.hasNext()) {
            String token = tokenizer.a();
            if (!token.equals("n.a.")) {
                Double sigma = Double.valueOf(Double.parseDouble(token));
            }
        }
    }
}
