/*
 * Static walks over NodeModel parent links: depth measurement, the root-to-node path, and the
 * closest common ancestor of two nodes.
 */
package com.daltevex.database.multidim;

public class NodeHelper {
	/**
	 * Fills the array from the end backwards while climbing parents, so index 0 is the root. For
	 * the chain root, A, B with B given, depth is 3: B goes to slot 2, A to slot 1 and root to
	 * slot 0.
	 */
	public static Object[] getPath(NodeModel nodeModel) {
        int depth = getLevel(nodeModel);
        Object[] path = new Object[depth];
        path[depth-1] = nodeModel;

        nodeModel = nodeModel.getParent();
        while (nodeModel != null) {
            path[--depth-1] = nodeModel;
            nodeModel = nodeModel.getParent();
        }
        return path;
	}
	
    /**
     * Counts the node itself, so a root has level 1.
     */
    public static int getLevel(NodeModel nodeModel) {
        int i = 1;
        NodeModel parent = nodeModel.getParent();
        while (parent != null) {
            parent = parent.getParent();
            i++;
        }
        return i;
    }

    public static NodeModel getSharedAncestor(NodeModel theNode, NodeModel aNode) {

        if (aNode == theNode)
            return theNode;
        else if (aNode == null)
            return null;    // tree models are unrelated

        // Bring the deeper node up to the level of the shallower one.
        int   depthT = getLevel(theNode);
        int   depthA = getLevel(aNode);

        NodeModel deepNode;
        NodeModel shallowNode;
        int       diff;

        if (depthA > depthT) {
            diff = depthA - depthT;
            deepNode = aNode;
            shallowNode = theNode;
        } else {
            diff = depthT - depthA;
            deepNode = theNode;
            shallowNode = aNode;
        }

        // After this loop both nodes sit at the same depth, so they reach null together when
        // climbing in step below, which gives null for nodes in different trees.
        while (diff > 0) {
            deepNode = deepNode.getParent();
            diff--;
        }

        do {
            if (deepNode == shallowNode)
                return deepNode;
            deepNode = deepNode.getParent();
            shallowNode = shallowNode.getParent();
        } while (deepNode != null);

        if (deepNode==null  &&  shallowNode==null)  // reached the top of tree?
            return null;    // root didn't appear, the two nodes are unrelated

        throw new Error ("nodes should be null");

    } // getSharedAncestor()

}
