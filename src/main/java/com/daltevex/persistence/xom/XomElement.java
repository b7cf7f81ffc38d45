/*
 * Adapts a XOM element to the Element interface, with reads and writes going straight to the
 * wrapped node. toXom does the reverse: it returns a wrapper's own node, or it builds a deep XOM
 * copy of any other Element so that it can be appended or serialized.
 */
package com.daltevex.persistence.xom;

import com.daltevex.persistence.Attribute;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.Elements;

/**
 * An element of a XOM document.
 */
public class XomElement implements Element {

    private final nu.xom.Element element;

    public XomElement(nu.xom.Element element) {
        this.element = element;
    }

    public nu.xom.Element getElement() {
        return element;
    }

    @Override
    public String getLocalName() {
        return element.getLocalName();
    }

    @Override
    public int getAttributeCount() {
        return element.getAttributeCount();
    }

    @Override
    public Attribute getAttribute(int i) {
        final nu.xom.Attribute attribute = element.getAttribute(i);
        return new Attribute(attribute.getQualifiedName(), attribute.getValue());
    }

    @Override
    public Attribute getAttribute(String qualifiedName) {
        final nu.xom.Attribute attribute = element.getAttribute(qualifiedName);
        // XOM gives null for an unknown name, and that null is passed on.
        return attribute != null ? new Attribute(attribute.getQualifiedName(), attribute.getValue()) : null;
    }

    @Override
    public String getAttributeValue(String qualifiedName) {
        return element.getAttributeValue(qualifiedName);
    }

    @Override
    public Elements getChildElements() {
        // Each get wraps the node in a new XomElement, so two calls for the same index give
        // distinct wrappers over one node.
        final nu.xom.Elements children = element.getChildElements();
        return new Elements() {
            @Override
            public int size() {
                return children.size();
            }

            @Override
            public Element get(int i) {
                return new XomElement(children.get(i));
            }
        };
    }

    @Override
    public void addAttribute(Attribute attribute) {
        // XOM replaces an existing attribute of the same name rather than adding a second one.
        element.addAttribute(new nu.xom.Attribute(attribute.getQualifiedName(), attribute.getValue()));
    }

    /**
     * Appends the element, or a XOM copy of it when it is not a XOM element.
     */
    @Override
    public void appendChild(Element child) {
        // A wrapped XOM node is appended as itself, and XOM refuses a node that already has a
        // parent.
        element.appendChild(child instanceof XomElement ? ((XomElement) child).element : toXom(child));
    }

    /**
     * A XOM copy of any element, with its attributes and children.
     */
    public static nu.xom.Element toXom(Element element) {
        if (element instanceof XomElement) {
            // Returns the wrapper's own node, which may still be attached to a parent; this is why
            // XmlElementSerializer copies it before making it a root.
            return ((XomElement) element).element;
        }
        final nu.xom.Element xom = new nu.xom.Element(element.getLocalName());
        for (int i = 0; i < element.getAttributeCount(); i++) {
            final Attribute attribute = element.getAttribute(i);
            xom.addAttribute(new nu.xom.Attribute(attribute.getQualifiedName(), attribute.getValue()));
        }
        final Elements children = element.getChildElements();
        for (int i = 0; i < children.size(); i++) {
            // Recurses depth-first, so attribute and child order follow the source element's
            // indices.
            xom.appendChild(toXom(children.get(i)));
        }
        return xom;
    }
}
