/*
 * Reports the type name StringDouble and turns each input string into a new StringDouble built
 * from the unchanged string.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.StringDouble;

final class StringDoubleParser implements ValueParser {

    public String getTypeName() {
        return "StringDouble";
    }

    public Class getValueClass() {
        return StringDouble.class;
    }

    public Object parse(String s) {
        return new StringDouble(s);
    }
}
