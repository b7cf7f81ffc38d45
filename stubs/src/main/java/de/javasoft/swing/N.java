/*
 * Stand-in for the obfuscated resource helper "N" of the commercial Synthetica docking components
 * (de.javasoft, not served on Maven Central). Written from its caller: the keys of a resource bundle
 * go into the defaults list of a look-and-feel addon; a missing bundle adds nothing.
 */
package de.javasoft.swing;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.jdesktop.swingx.plaf.DefaultsList;

public final class N {

    private N() {
    }

    public static void a(String bundleName, DefaultsList table) {
        ResourceBundle bundle;
        try {
            bundle = ResourceBundle.getBundle(bundleName);
        } catch (MissingResourceException e) {
            return;
        }
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            table.add(key, bundle.getObject(key));
        }
    }
}
