/*
 * Registers the type name String and returns a new StringParser on every call. The argument is
 * ignored.
 */
package com.daltevex.data.parse;

final class StringFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new StringParser();
    }

    public String getTypeName() {
        return "String";
    }

    public Class getValueClass() {
        return String.class;
    }
}
