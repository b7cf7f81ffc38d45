/*
 * Builds a java.net.URL from each input. A MalformedURLException, which the URL constructor also
 * throws for null, becomes a ValueException with the input in its message.
 */
package com.daltevex.data.parse;

import java.net.MalformedURLException;
import java.net.URL;

import lombok.SneakyThrows;

final class UrlParser implements ValueParser {

    public String getTypeName() {
        return "URL";
    }

    public Class getValueClass() {
        return URL.class;
    }

    @SneakyThrows
    public Object parse(String s) {
        try {
            return new URL( s );
        } catch (MalformedURLException e) {
            throw new ValueException( "Invalid URL value " + s, e );
        }
    }
}
