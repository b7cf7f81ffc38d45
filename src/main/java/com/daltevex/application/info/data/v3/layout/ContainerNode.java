/*
 * Layout tree node for a group of filters or nested groups. Its orientation and layout strings are
 * written by LayoutBuilder as the opening and closing rows. toString always returns "Container",
 * so every container shows the same text.
 */
package com.daltevex.application.info.data.v3.layout;

import java.awt.Color;

public final class ContainerNode implements DataListener {
    private String layout;
    private String orientation;

    public ContainerNode(String orientation) {
        this.orientation = orientation;
        new Color(0xa5b7cf);
    }

    public final String getLayout() {
        return layout;
    }

    public final void setLayout(String layout) {
        this.layout = layout;
    }

    public final String getOrientation() {
        return orientation;
    }

    public final void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public final String toString() {
        return "Container";
    }
}
