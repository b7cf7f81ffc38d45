/*
 * Lists the name suffixes to try when looking up a bundle for a locale: the locale's own chain,
 * the empty suffix, then the default locale's chain. Results are cached per pair of requested and
 * default locale, and each call returns a new enumeration over the cached list.
 */
package com.daltevex.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public final class BundleCandidates {
    private static Hashtable cache = new Hashtable();

    public static synchronized Enumeration getCandidateNames(Locale locale) {
        LocaleKey key = new LocaleKey(locale, Locale.getDefault());

        Vector temp = (Vector) cache.get(key);

        if (temp != null) {
            return temp.elements();
        }

        String language = locale.toString();
        StringBuffer sb = new StringBuffer("_").append(language);
        if (language == null) {
            sb.setLength(0);
        }

        temp = new Vector();
        // Cuts at the last underscore on each pass, e.g. en_US yields _en_US then _en; the leading
        // underscore ends the loop at length 0.
        while (sb.length() != 0) {
            String name = sb.toString();
            temp.addElement(name);
            int i = name.lastIndexOf('_');
            if (i != -1) {
                sb.setLength(i);
            }
        }

        temp.addElement("");

        // Identity comparison: an equal locale held in a different object still appends the
        // default chain.
        if (locale != Locale.getDefault()) {
            language = Locale.getDefault().toString();
            sb = new StringBuffer("_").append(language);
            if (language == null) {
                sb.setLength(0);
            }
            while (sb.length() != 0) {
                String name = sb.toString();
                temp.addElement(name);
                int i = name.lastIndexOf('_');
                if (i != -1) {
                    sb.setLength(i);
                }
            }
        }

        cache.put(key, temp);
        return temp.elements();
    }
}
