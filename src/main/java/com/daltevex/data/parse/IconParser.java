/*
 * Builds a Swing ImageIcon from each input, using ImageIcon's String constructor, which takes the
 * string as a file name.
 */
package com.daltevex.data.parse;

import javax.swing.Icon;
import javax.swing.ImageIcon;

final class IconParser implements ValueParser {

    public String getTypeName() {
        return "Icon";
    }

    public Class getValueClass() {
        return Icon.class;
    }

    public Object parse(String s) {
        return new ImageIcon(s);
    }
}
