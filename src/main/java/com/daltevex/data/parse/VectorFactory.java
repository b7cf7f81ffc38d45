/*
 * Registers the type name Vector and returns a new VectorParser on every call. The argument is
 * ignored.
 */
package com.daltevex.data.parse;

import java.util.Vector;

final class VectorFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new VectorParser();
    }

    public String getTypeName() {
        return "Vector";
    }

    public Class getValueClass() {
        return Vector.class;
    }
}
