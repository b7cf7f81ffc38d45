/*
 * Holds a fixed qualified name and value; the local name is derived from the name on each call
 * rather than stored.
 */
package com.daltevex.persistence;

/**
 * A named value of an element.
 */
public class Attribute {

    private final String qualifiedName;
    private final String value;

    public Attribute(String qualifiedName, String value) {
        this.qualifiedName = qualifiedName;
        this.value = value;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }

    public String getLocalName() {
        // Splits at the first colon only, so "x:y:z" gives "y:z"; a name without a colon is
        // returned whole.
        final int colon = qualifiedName.indexOf(':');
        return colon >= 0 ? qualifiedName.substring(colon + 1) : qualifiedName;
    }

    public String getValue() {
        return value;
    }
}
