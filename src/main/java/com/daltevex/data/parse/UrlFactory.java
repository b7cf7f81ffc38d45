/*
 * Registers the type name URL and returns a new UrlParser on every call. The argument is ignored.
 */
package com.daltevex.data.parse;

import java.net.URL;

final class UrlFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new UrlParser();
    }

    public String getTypeName() {
        return "URL";
    }

    public Class getValueClass() {
        return URL.class;
    }
}
