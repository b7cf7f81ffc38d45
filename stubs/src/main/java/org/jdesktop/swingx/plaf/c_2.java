/*
 * Stand-in for org.jdesktop.swingx.plaf.c_2, an obfuscated class that no SwingX release holds. Its only
 * caller (de.javasoft.swing.PopupProperties.populateFromBundle) copies the keys of a resource bundle
 * into it with a(key, value): a table from UI keys to values.
 */
package org.jdesktop.swingx.plaf;

import java.util.HashMap;

public class c_2 extends HashMap<String, String> {

    public void a(String key, String value) {
        put(key, value);
    }
}
