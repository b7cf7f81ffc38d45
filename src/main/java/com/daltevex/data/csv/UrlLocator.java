/*
 * Opens resources by resolving each name against a base URL under standard relative-URL rules; any
 * IOException, including a malformed URL, yields null.
 */
package com.daltevex.data.csv;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class UrlLocator implements ResourceLocator {
    private final URL baseUrl;

    public UrlLocator(URL baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public final InputStream open(String filename) {
        try {
            final URL url = new URL(baseUrl, filename);
            return url.openStream();
        } catch (IOException e) {
            return null;
        }
    }
}
