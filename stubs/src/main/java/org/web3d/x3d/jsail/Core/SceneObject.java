// Stand-in for X3DJSAIL's SceneObject (library not served); see X3DNode.
package org.web3d.x3d.jsail.Core;

public class SceneObject extends X3DNode {
    public SceneObject() {
        super("Scene", "Scene");
    }

    public SceneObject addChild(X3DNode node) {
        addChildNode(node);
        return this;
    }
}
