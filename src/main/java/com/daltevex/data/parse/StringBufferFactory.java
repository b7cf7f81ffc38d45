/*
 * Registers the type name StringBuffer and returns a new StringBufferParser on every call. The
 * argument is ignored.
 */
package com.daltevex.data.parse;

final class StringBufferFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new StringBufferParser();
    }

    public String getTypeName() {
        return "StringBuffer";
    }

    public Class getValueClass() {
        return StringBuffer.class;
    }
}
