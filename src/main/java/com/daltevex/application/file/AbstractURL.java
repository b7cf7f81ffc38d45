/*
 * Holds one platform URL object, returns it from getNative and reuses its toString as its own
 * text.
 */
package com.daltevex.application.file;

public abstract class AbstractURL<URL> implements CPURL<URL> {
    private final URL url;

    public AbstractURL(URL url) {
        this.url = url;
    }

    @Override
    public URL getNative() {
        return url;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
