/*
 * PrivilegedAction that resolves a font from the system property named at construction, returning
 * the given fallback when that property is unset.
 */
package com.daltevex.util.swing.theme;

import java.awt.Font;
import java.security.PrivilegedAction;

final class FontLookupAction implements PrivilegedAction {

    private String fontName;

    private Font fallbackFont;

    FontLookupAction(DaltevexTheme theme, String str, Font defaultFont) {
        fontName = str;
        fallbackFont = defaultFont;
    }

    @Override
    public final Object run() {
        return Font.getFont(fontName, fallbackFont);
    }
}
