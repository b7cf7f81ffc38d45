package com.daltevex.persistence;

/**
 * A node of a saved document: a name, attributes and child elements.
 */
public interface Element {

    String getLocalName();

    int getAttributeCount();

    /**
     * Pairs with getAttributeCount to walk all attributes by position.
     */
    Attribute getAttribute(int i);

    /**
     * @return the attribute, or null when the element has none of that name
     */
    Attribute getAttribute(String qualifiedName);

    String getAttributeValue(String qualifiedName);

    Elements getChildElements();

    void addAttribute(Attribute attribute);

    void appendChild(Element element);
}
