/*
 * Stand-in for an obfuscated copy of the IntelliJ GUI-designer grid layout (com.app.ui.util, not
 * served); the same copy stands in com.a.a.a, which this class extends.
 */
package com.app.ui.util;

import java.awt.Insets;

public class d extends com.a.a.a.d {
    public d(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
        super(rowCount, columnCount, margin, hGap, vGap);
    }
}
