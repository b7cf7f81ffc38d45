/*
 * Reports the type name HtmlString and wraps each input string, unchanged, in a new StringValue.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.StringValue;

final class HtmlStringParser implements ValueParser {

    public String getTypeName() {
        return "HtmlString";
    }

    public Class getValueClass() {
        return StringValue.class;
    }

    public Object parse(String s) {
        return new StringValue(s);
    }
}
