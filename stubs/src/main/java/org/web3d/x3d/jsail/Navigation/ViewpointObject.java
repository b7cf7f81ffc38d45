// Stand-in for X3DJSAIL's ViewpointObject (library not served); see org.web3d.x3d.jsail.Core.X3DNode.
package org.web3d.x3d.jsail.Navigation;

import org.web3d.x3d.jsail.Core.X3DNode;

public class ViewpointObject extends X3DNode {
    public ViewpointObject() {
        super("Viewpoint", "children");
    }

    public ViewpointObject setPosition(float x, float y, float z) {
        setField("position", x, y, z);
        return this;
    }

    /** VRML97 has no centerOfRotation field, so only X3D output carries it. */
    public ViewpointObject setCenterOfRotation(float x, float y, float z) {
        setField("centerOfRotation", x + " " + y + " " + z, true);
        return this;
    }
}
