// Stand-in for X3DJSAIL's AppearanceObject (library not served); see org.web3d.x3d.jsail.Core.X3DNode.
package org.web3d.x3d.jsail.Shape;

import org.web3d.x3d.jsail.Core.X3DNode;

public class AppearanceObject extends X3DNode {
    public AppearanceObject() {
        super("Appearance", "appearance");
    }

    public AppearanceObject setMaterial(MaterialObject material) {
        setChild(material);
        return this;
    }
}
