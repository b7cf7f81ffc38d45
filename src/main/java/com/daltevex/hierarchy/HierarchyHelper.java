/*
 * Prints a hierarchy to standard output, one line per node as "L", its level and its text, then
 * the hierarchy's depth and the leaf count below the root, either for nodes from a given Iterable
 * or by recursing down from the root.
 */
package com.daltevex.hierarchy;

public class HierarchyHelper {

    public static void print(Hierarchy hierarchy, Iterable it) {
        for (Object o : it) {
            // Indents one space per level here, while the recursive form indents four spaces per
            // step down.
            for (int i = 0; i < hierarchy.getLevel(o); i++) System.out.print(" ");
            System.out.println("L" + hierarchy.getLevel(o) + ": " + o.toString());
        }
        System.out.println("The hierarchy's depth is " + hierarchy.getDepth());
        System.out.println("The hierarchy has " + hierarchy.getLeafCount(hierarchy.getRoot()) + " leaves");
    }

    public static void print(Hierarchy hierarchy) {
        print(hierarchy, hierarchy.getRoot(), 0);
        System.out.println("The hierarchy's depth is " + hierarchy.getDepth());
        System.out.println("The hierarchy has " + hierarchy.getLeafCount(hierarchy.getRoot()) + " leaves");
    }

    private static void print(Hierarchy hierarchy, Object parent, int indent) {
        for (int i = 0; i < indent; i++) System.out.print(" ");
        System.out.println("L" + hierarchy.getLevel(parent) + ": " + parent.toString());
        for (Object o : hierarchy.getChildren(parent)) {
            print(hierarchy, o, indent+4);
        }
    }
}
