/*
 * Describes one quote field: its column label, the tag sent in the request and the Java type Quote
 * converts it to. The name argument and the flags are not stored.
 */
package com.daltevex.data.table;

final class QuoteProperty {
    String label;
    String tag;
    Class type;

    private QuoteProperty(String name, String label, String tag, Class type) {
        this.label = label;
        this.tag = tag;
        this.type = type;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("QuoteProperty{tag='").append(tag).append('\'').append(", cl=").append(type).append('}').toString();
    }

    QuoteProperty(String name, String label, String tag, Class type, byte flags) {
        this(name, label, tag, type);
    }
}
