// Stand-in for the X3D Java SAI library (X3DJSAIL, org.web3d.x3d.jsail.*), which no registry serves.
// Written from the TreeMap X3D/VRML export callers: a node with ordered fields and child nodes that
// writes itself as X3D XML or as VRML97 text.
package org.web3d.x3d.jsail.Core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class X3DNode {
    private final String elementName;
    /** The field of the parent node that holds this node in VRML97 ("children", "geometry", ...). */
    private final String containerField;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<String> x3dOnlyFields = new ArrayList<>();
    private final List<X3DNode> children = new ArrayList<>();

    protected X3DNode(String elementName, String containerField) {
        this.elementName = elementName;
        this.containerField = containerField;
    }

    protected void setField(String name, String value, boolean x3dOnly) {
        fields.put(name, value);
        if (x3dOnly && !x3dOnlyFields.contains(name)) {
            x3dOnlyFields.add(name);
        }
    }

    protected void setField(String name, float... values) {
        StringBuilder b = new StringBuilder();
        for (float v : values) {
            b.append(b.length() == 0 ? "" : " ").append(v);
        }
        setField(name, b.toString(), false);
    }

    /** Replaces the child held in the given container field (for single-node fields). */
    protected void setChild(X3DNode node) {
        children.removeIf(c -> c.containerField.equals(node.containerField));
        children.add(node);
    }

    protected void addChildNode(X3DNode node) {
        children.add(node);
    }

    protected List<X3DNode> getChildNodes() {
        return children;
    }

    protected void toXML(StringBuilder out, String indent) {
        out.append(indent).append('<').append(elementName);
        for (Map.Entry<String, String> f : fields.entrySet()) {
            out.append(' ').append(f.getKey()).append("='").append(escapeXML(f.getValue())).append('\'');
        }
        if (children.isEmpty()) {
            out.append("/>\n");
            return;
        }
        out.append(">\n");
        for (X3DNode child : children) {
            child.toXML(out, indent + "  ");
        }
        out.append(indent).append("</").append(elementName).append(">\n");
    }

    protected void toVRML97(StringBuilder out, String indent) {
        out.append(elementName).append(" {\n");
        String inner = indent + "  ";
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (!x3dOnlyFields.contains(f.getKey())) {
                out.append(inner).append(f.getKey()).append(' ').append(f.getValue()).append('\n');
            }
        }
        List<String> written = new ArrayList<>();
        for (X3DNode child : children) {
            String field = child.containerField;
            if (written.contains(field)) {
                continue;
            }
            written.add(field);
            if (!field.equals("children")) {
                out.append(inner).append(field).append(' ');
                child.toVRML97(out, inner);
                continue;
            }
            out.append(inner).append("children [\n");
            for (X3DNode c : children) {
                if (c.containerField.equals("children")) {
                    out.append(inner).append("  ");
                    c.toVRML97(out, inner + "  ");
                }
            }
            out.append(inner).append("]\n");
        }
        out.append(indent).append("}\n");
    }

    protected static String escapeXML(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }
}
