package com.daltevex.persistence;

/**
 * Makes the elements and attributes of a document being saved.
 */
public interface ElementFactory {

    Element newElement(String name);

    /**
     * Makes only a name and value pair; an element gets it through addAttribute.
     */
    Attribute newAttribute(String name, String value);
}
