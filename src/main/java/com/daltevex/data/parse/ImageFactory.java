/*
 * Registers the type name Image and passes its argument on to a new ImageParser, which reads its
 * ignoreerrors option.
 */
package com.daltevex.data.parse;

import java.awt.image.BufferedImage;

public final class ImageFactory implements TypeInfo {

    public ValueParser parse(String arg) {
        return new ImageParser(arg);
    }

    public String getTypeName() {
        return "Image";
    }

    public Class getValueClass() {
        return BufferedImage.class;
    }
}
