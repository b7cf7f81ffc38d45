// Stand-in for X3DJSAIL's MaterialObject (library not served); see org.web3d.x3d.jsail.Core.X3DNode.
package org.web3d.x3d.jsail.Shape;

import org.web3d.x3d.jsail.Core.X3DNode;

public class MaterialObject extends X3DNode {
    public MaterialObject() {
        super("Material", "material");
    }

    public MaterialObject setDiffuseColor(float red, float green, float blue) {
        setField("diffuseColor", red, green, blue);
        return this;
    }
}
