// Stand-in for X3DJSAIL's TransformObject (library not served); see org.web3d.x3d.jsail.Core.X3DNode.
package org.web3d.x3d.jsail.Grouping;

import org.web3d.x3d.jsail.Core.X3DNode;

public class TransformObject extends X3DNode {
    public TransformObject() {
        super("Transform", "children");
    }

    public TransformObject setTranslation(float x, float y, float z) {
        setField("translation", x, y, z);
        return this;
    }

    public TransformObject addChild(X3DNode node) {
        addChildNode(node);
        return this;
    }
}
