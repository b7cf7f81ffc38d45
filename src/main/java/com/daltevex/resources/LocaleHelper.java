/*
 * Computes, in lookup order, the suffixes that are appended to a base name when searching for a
 * localized file. It caches each result under the pair of requested locale and current default
 * locale, because the default can be changed at runtime and changes the answer. The method is
 * synchronized so the cache check and the later put happen as one step.
 */
package com.daltevex.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This is an helper class
 */
public class LocaleHelper {

  /**
   * Maps LocalePair to the Vector of suffixes built for that pair; entries are never removed.
   */
  private static Hashtable tailsPerLocales = new Hashtable();

  /**
   * Cache key whose equality and hash combine both locales, so a changed default locale misses the
   * old entry.
   */
  private static class LocalePair {
    Locale locale;
    Locale defaultLocale;
    public int hashCode() {
      return locale.hashCode() + defaultLocale.hashCode();
    }
    public boolean equals(Object other) {
      if(other==null || !(other instanceof LocalePair)) {
        return false;
      }
      LocalePair that = (LocalePair)other;
      return (this.locale.equals(that.locale) && this.defaultLocale.equals(that.defaultLocale));
    }
    LocalePair(Locale locale, Locale defaultLocale) {
      this.locale = locale;
      this.defaultLocale = defaultLocale;
    }
  }

  /**
   * Returns the locale suffixes to try, from the most to the least specific,
   * followed by those of the default locale. Results are cached.
   */
  public static synchronized Enumeration getCandidates(Locale locale)
  {
    LocalePair key = new LocalePair(locale, Locale.getDefault());
    Vector result = (Vector)tailsPerLocales.get(key);
    if(result != null) {
      return result.elements();
    }
    String localeString = locale.toString();
    StringBuffer buffer = new StringBuffer("_").append(localeString);
    if(localeString == null) {
      buffer.setLength(0);
    }
    result = new Vector();
    // For "en_US" the buffer starts as "_en_US", which is added and cut at its last '_' to "_en",
    // which is added and cut at index 0 to empty, ending the loop. Each tail starts with '_', so
    // the index is never -1 and the loop always shrinks.
    while(buffer.length() != 0) {
      String tail = buffer.toString();
      result.addElement(tail);
      int index = tail.lastIndexOf('_');
      if(index != -1) {
        buffer.setLength(index);
      }
    }
    result.addElement("");
    // Compares by reference, so when the default locale is the very same object its suffixes are
    // not appended again after the empty suffix.
    if(locale != Locale.getDefault()) {
      localeString = Locale.getDefault().toString();
      buffer = new StringBuffer("_").append(localeString);
      if(localeString == null) {
        buffer.setLength(0);
      }
      while(buffer.length() != 0) {
        String tail = buffer.toString();
        result.addElement(tail);
        int index = tail.lastIndexOf('_');
        if(index != -1) {
          buffer.setLength(index);
        }
      }
    }
    tailsPerLocales.put(key, result);
    // The Enumeration walks the cached Vector itself, so later callers with the same pair see the
    // same elements.
    return result.elements();
  }

}
