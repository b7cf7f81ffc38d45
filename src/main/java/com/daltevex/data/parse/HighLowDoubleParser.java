/*
 * Reports the type name HighLowDouble and turns each input string into a new ParsedDouble built
 * from the unchanged string.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.ParsedDouble;

final class HighLowDoubleParser implements ValueParser {

    public String getTypeName() {
        return "HighLowDouble";
    }

    public Class getValueClass() {
        return ParsedDouble.class;
    }

    public Object parse(String s) {
        return new ParsedDouble(s);
    }
}
