/*
 * Copies each input into a new StringBuffer. A null input throws NullPointerException from that
 * constructor.
 */
package com.daltevex.data.parse;

final class StringBufferParser implements ValueParser {

    public String getTypeName() {
        return "StringBuffer";
    }

    public Class getValueClass() {
        return StringBuffer.class;
    }

    public Object parse(String s) {
        return new StringBuffer(s);
    }
}
