/*
 * Registers the type name StringDouble and returns a new StringDoubleParser on every call. The
 * argument is ignored.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.StringDouble;

final class StringDoubleFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new StringDoubleParser();
    }

    public String getTypeName() {
        return "StringDouble";
    }

    public Class getValueClass() {
        return StringDouble.class;
    }
}
