// Stand-in for X3DJSAIL's GroupObject (library not served); see org.web3d.x3d.jsail.Core.X3DNode.
package org.web3d.x3d.jsail.Grouping;

import org.web3d.x3d.jsail.Core.X3DNode;

public class GroupObject extends X3DNode {
    public GroupObject() {
        super("Group", "children");
    }

    public GroupObject addChild(X3DNode node) {
        addChildNode(node);
        return this;
    }
}
