/*
 * Opens named resources relative to a root URL, returning null instead of throwing when a name
 * would climb above the root or when opening fails.
 */
package com.daltevex.data.reader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

/**
 * File loader for relative URLs.
 */
public class URLResourceLoader implements FileLoader
{
  private final URL root;

  public URLResourceLoader(URL root)
  {
    super();
    this.root = root;
  }

  public InputStream load(String name)
  {
    try {
      if (!isWithinRoot(name)) {
        return null;
      }
      // The name is appended after a "/" without encoding.
      final URL url = new URL(root.toExternalForm() + "/" + name);
      return url.openStream();
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Decodes percent escapes first so "%2E%2E" counts as ".."; a "+" is escaped beforehand so it
   * stays literal instead of becoming a space, and malformed escapes fall back to the raw name. It
   * splits on both slash kinds and tracks depth, ignoring empty and "." segments: "a/../b" passes,
   * "../x" drops to -1 and fails.
   */
  private static boolean isWithinRoot(String name) throws IOException
  {
    String decoded;
    try {
      decoded = URLDecoder.decode(name.replace("+", "%2B"), "UTF-8");
    } catch (IllegalArgumentException e) {
      decoded = name;
    }
    int depth = 0;
    for (String segment : decoded.split("[/\\\\]")) {
      if (segment.equals("..")) {
        if (--depth < 0) {
          return false;
        }
      } else if (segment.length() > 0 && !segment.equals(".")) {
        depth++;
      }
    }
    return true;
  }

}
