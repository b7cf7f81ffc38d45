/*
 * Builds an Element tree from a JsonML-style object. Object entries of "childNodes" become child
 * elements by recursion, and every other non-null member becomes an attribute. After construction,
 * both lists can still grow through addAttribute and appendChild. Name lookups scan the attributes
 * in insertion order. getChildElements is a live view over the same child list, not a copy.
 */
package com.daltevex.persistence;

import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonType;
import elemental.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * An element read from its JsonML object form, as saved documents embed their settings:
 * "tagName" holds the name, "childNodes" the children, every other member an attribute.
 */
public class JsonMLElement implements Element {

    private final String name;
    private final List<Attribute> attributes = new ArrayList<>();
    private final List<Element> children = new ArrayList<>();

    public JsonMLElement(JsonObject object) {
        // A missing "tagName" leaves the name null rather than failing.
        this.name = object.hasKey("tagName") ? object.getString("tagName") : null;
        for (String key : object.keys()) {
            final JsonValue value = object.get(key);
            // A "childNodes" member that is not an array falls through to the else branch and
            // becomes an attribute like any other key.
            if (key.equals("childNodes") && value.getType() == JsonType.ARRAY) {
                final JsonArray nodes = (JsonArray) value;
                for (int i = 0; i < nodes.length(); i++) {
                    // Nodes that are not objects, such as text strings, are skipped, so only
                    // element children are kept.
                    if (nodes.get(i).getType() == JsonType.OBJECT) {
                        children.add(new JsonMLElement((JsonObject) nodes.get(i)));
                    }
                }
            } else if (!key.equals("tagName") && value.getType() != JsonType.NULL) {
                // Strings keep their raw text, while every other kind is stored as its JSON text,
                // so true becomes "true".
                final String text = value.getType() == JsonType.STRING ? value.asString() : value.toJson();
                attributes.add(new Attribute(key, text));
            }
        }
    }

    @Override
    public String getLocalName() {
        return name;
    }

    @Override
    public int getAttributeCount() {
        return attributes.size();
    }

    @Override
    public Attribute getAttribute(int i) {
        return attributes.get(i);
    }

    @Override
    public Attribute getAttribute(String qualifiedName) {
        for (Attribute attribute : attributes) {
            if (attribute.getQualifiedName().equals(qualifiedName)) {
                return attribute;
            }
        }
        return null;
    }

    @Override
    public String getAttributeValue(String qualifiedName) {
        final Attribute attribute = getAttribute(qualifiedName);
        return attribute != null ? attribute.getValue() : null;
    }

    @Override
    public Elements getChildElements() {
        return new Elements() {
            @Override
            public int size() {
                return children.size();
            }

            @Override
            public Element get(int i) {
                return children.get(i);
            }
        };
    }

    @Override
    public void addAttribute(Attribute attribute) {
        attributes.add(attribute);
    }

    @Override
    public void appendChild(Element element) {
        children.add(element);
    }
}
