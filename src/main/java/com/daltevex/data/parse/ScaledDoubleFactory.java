/*
 * Registers the type name ScaledDouble and passes its argument to a new ScaledDoubleParser as the
 * pair of scale values.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.DoubleTriple;

final class ScaledDoubleFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new ScaledDoubleParser(arg);
    }

    public String getTypeName() {
        return "ScaledDouble";
    }

    public Class getValueClass() {
        return DoubleTriple.class;
    }
}
