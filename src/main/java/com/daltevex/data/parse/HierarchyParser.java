/*
 * Reports the type name Hierarchy and turns each input string into a new LastToken built from the
 * unchanged string.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.LastToken;
import com.daltevex.tree.Hierarchy;

final class HierarchyParser implements ValueParser {

    public String getTypeName() {
        return "Hierarchy";
    }

    public Class getValueClass() {
        return Hierarchy.class;
    }

    public Object parse(String s) {
        return new LastToken(s);
    }
}
