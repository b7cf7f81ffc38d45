// Stand-in for X3DJSAIL's metaObject (library not served); see X3DNode.
package org.web3d.x3d.jsail.Core;

public class metaObject extends X3DNode {
    private String name = "";
    private String content = "";

    public metaObject() {
        super("meta", "");
    }

    public metaObject setName(String name) {
        this.name = name;
        setField("name", name, false);
        return this;
    }

    public metaObject setContent(String content) {
        this.content = content;
        setField("content", content, false);
        return this;
    }

    String getName() {
        return name;
    }

    String getContent() {
        return content;
    }
}
