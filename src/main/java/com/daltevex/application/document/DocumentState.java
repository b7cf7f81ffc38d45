/*
 * Holds a document's display name and URL.
 */
package com.daltevex.application.document;

public class DocumentState {

    private String name;

    private String url;

    public DocumentState(String url) {
        this.url = url;
        String name = url;
        if (name != null) {
            String[] pathparts = name.split("\\/");
            name = pathparts[pathparts.length - 1];
            name = name.replaceAll("%20", " ");
        }
        this.name = name;
    }

    public DocumentState(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
