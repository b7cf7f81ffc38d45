/*
 * Registers the type name Hierarchy and returns a new HierarchyParser on every call. The argument
 * is ignored.
 */
package com.daltevex.data.parse;

import com.daltevex.tree.Hierarchy;

final class HierarchyFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new HierarchyParser();
    }

    public String getTypeName() {
        return "Hierarchy";
    }

    public Class getValueClass() {
        return Hierarchy.class;
    }
}
