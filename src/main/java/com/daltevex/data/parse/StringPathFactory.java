/*
 * Registers the type name StringPath and passes its argument to StringPathParser, which reads an
 * optional delimiter option from it.
 */
package com.daltevex.data.parse;

final class StringPathFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new StringPathParser(arg);
    }

    public String getTypeName() {
        return "StringPath";
    }

    public Class getValueClass() {
        return String[].class;
    }
}
