/*
 * Stand-in for an obfuscated colour helper (com.a.a.a, not served); the one caller decodes
 * "#"-prefixed hexadecimal colour text with it.
 */
package com.a.a.a;

import java.awt.Color;

public final class f {
    private f() {
    }

    public static Color b(String text) {
        return Color.decode(text.trim());
    }
}
