/*
 * Registers the type name HtmlString and returns a new HtmlStringParser on every call. Any
 * argument is ignored.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.StringValue;

final class HtmlStringFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new HtmlStringParser();
    }

    public String getTypeName() {
        return "HtmlString";
    }

    public Class getValueClass() {
        return StringValue.class;
    }
}
