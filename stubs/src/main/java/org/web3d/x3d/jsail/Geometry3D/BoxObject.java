// Stand-in for X3DJSAIL's BoxObject (library not served); see org.web3d.x3d.jsail.Core.X3DNode.
package org.web3d.x3d.jsail.Geometry3D;

import org.web3d.x3d.jsail.Core.X3DNode;

public class BoxObject extends X3DNode {
    public BoxObject() {
        super("Box", "geometry");
    }

    public BoxObject setSize(float x, float y, float z) {
        setField("size", x, y, z);
        return this;
    }
}
