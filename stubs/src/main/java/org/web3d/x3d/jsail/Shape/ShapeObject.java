// Stand-in for X3DJSAIL's ShapeObject (library not served); see org.web3d.x3d.jsail.Core.X3DNode.
package org.web3d.x3d.jsail.Shape;

import org.web3d.x3d.jsail.Core.X3DNode;

public class ShapeObject extends X3DNode {
    public ShapeObject() {
        super("Shape", "children");
    }

    public ShapeObject setAppearance(AppearanceObject appearance) {
        setChild(appearance);
        return this;
    }

    public ShapeObject setGeometry(X3DNode geometry) {
        setChild(geometry);
        return this;
    }
}
