// Stand-in for X3DJSAIL's headObject (library not served); see X3DNode.
package org.web3d.x3d.jsail.Core;

public class headObject extends X3DNode {
    public headObject() {
        super("head", "head");
    }

    public headObject addMeta(metaObject meta) {
        addChildNode(meta);
        return this;
    }
}
