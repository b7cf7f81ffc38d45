/*
 * Holds an element's name, attributes and child elements in memory. Attributes are stored twice:
 * in an insertion-ordered list for index access and in a map keyed by qualified name. Children are
 * stored in a DefaultElements.
 */
package com.daltevex.persistence;

import java.util.ArrayList;
import java.util.HashMap;

public class DefaultElement implements Element {

    private final String name;
    private final DefaultElements childElements;
    private final ArrayList attributeList;
    private final HashMap attributeMap;

    public DefaultElement(String name) {
        this.name = name;
        this.childElements = new DefaultElements();
        this.attributeList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    @Override
    public String getLocalName() {
        return name;
    }

    @Override
    public int getAttributeCount() {
        return attributeList.size();
    }

    @Override
    public Attribute getAttribute(int i) {
        return (Attribute) attributeList.get(i);
    }

    @Override
    public Attribute getAttribute(String qualifiedName) {
        return (Attribute) attributeMap.get(qualifiedName);
    }

    @Override
    public Elements getChildElements() {
        return childElements;
    }

    @Override
    public String getAttributeValue(String qualifiedName) {
        // Throws NullPointerException when no attribute has this qualified name, because the map
        // lookup returns null.
        return getAttribute(qualifiedName).getValue();
    }

    @Override
    public void addAttribute(Attribute attribute) {
        // The list is appended before the duplicate check. With assertions off, a duplicate
        // appears twice in index order, while the map keeps only the later attribute.
        attributeList.add(attribute);
        assert !attributeMap.containsKey(attribute.getQualifiedName()) : "Duplicate attribute " + attribute.getQualifiedName();
        attributeMap.put(attribute.getQualifiedName(), attribute);
    }

    @Override
    public void appendChild(Element element) {
        childElements.appendChild(element);
    }

}
