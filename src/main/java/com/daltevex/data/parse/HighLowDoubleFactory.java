/*
 * Registers the type name HighLowDouble and returns a new HighLowDoubleParser on every call. Any
 * argument is ignored.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.ParsedDouble;

final class HighLowDoubleFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new HighLowDoubleParser();
    }

    public String getTypeName() {
        return "HighLowDouble";
    }

    public Class getValueClass() {
        return ParsedDouble.class;
    }
}
