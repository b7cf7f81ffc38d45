/*
 * Registers the type name Icon and returns a new IconParser on every call. The argument is
 * ignored.
 */
package com.daltevex.data.parse;

import javax.swing.Icon;

final class IconFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new IconParser();
    }

    public String getTypeName() {
        return "Icon";
    }

    public Class getValueClass() {
        return Icon.class;
    }
}
