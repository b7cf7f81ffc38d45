/*
 * Parses one CSV line from the quote service into values ordered like
 * IndicatorTableModel.properties. Fields whose property is typed Double become numbers, or null
 * when missing; other fields stay as text. A field that cannot be converted makes the constructor
 * throw IllegalArgumentException naming the token, the property and the symbol.
 */
package com.daltevex.data.table;

import org.apache.commons.lang.text.StrTokenizer;

public final class Quote {
    /**
     * One slot per property, so index i always refers to properties[i].
     */
    private Object[] values = new Object[IndicatorTableModel.properties.length];

    private Quote(String line) {
        StrTokenizer tokenizer;
        // CSV tokenizing keeps quoted fields that contain commas together.
        String[] tokens = (tokenizer = StrTokenizer.getCSVInstance(line)).getTokenArray();
        for (int i = 0; i < IndicatorTableModel.properties.length; i++) {
            QuoteProperty property = IndicatorTableModel.properties[i];
            try {
                if (property.type == Double.class) {
                    String token;
                    Double number;
                    // An empty field, N/A or a dash all give null.
                    if (((token = tokens[i]) == null) || (token.length() <= 0) || (token.equals("N/A")) || (token.equals("-"))) {
                        number = null;
                    } else {
                        String str = token.trim();
                        char unit = str.charAt(str.length() - 1);
                        if (Character.isDigit(unit))
                            number = Double.parseDouble(str);
                        else {
                            // A trailing unit: percent stays as is, K, M and B scale the value
                            double d = Double.parseDouble(str.substring(0, str.length() - 1));
                            switch (unit) {
                                case '%':
                                    break;
                                case 'B':
                                    d = d * 1000.0 * 1000.0 * 1000.0;
                                    break;
                                case 'K':
                                    d *= 1000.0;
                                    break;
                                case 'M':
                                    d = d * 1000.0 * 1000.0;
                                    break;
                                default:
                                    throw new NumberFormatException(new StringBuilder().append("Unknown unit ").append(unit).toString());
                            }
                            number = d;
                        }
                    }
                    values[i] = number;
                } else {
                    values[i] = tokens[i];
                }
            } catch (Exception e) {
                // Null if the first field itself failed.
                String symbol = (String) values[0];
                throw new IllegalArgumentException(new StringBuilder().append("Invalid value ").append(tokens[i]).append(" for ").append(property).append(" of symbol ").append(symbol).toString(), e);
            }
        }
    }

    public final String getSymbol() {
        return (String) values[0];
    }

    public final Object getValue(int index) {
        return values[index];
    }

    Quote(String line, byte flags) {
        this(line);
    }
}
