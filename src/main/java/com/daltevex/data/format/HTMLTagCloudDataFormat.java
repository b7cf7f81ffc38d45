/*
 * Defines the HTMLTagCloud data format. Its filter selects HTML files, and a chosen file becomes
 * an HTMLTagCloudDataSource, while the URL variant gives no source.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.HTMLTagCloudDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.HtmlFileFilter;

import java.io.File;
import java.net.URL;

public class HTMLTagCloudDataFormat extends AbstractFileURLDataFormat {

  static final String type = "HTMLTagCloud";

  /**
   * Static, so every instance of this format returns the same filter object.
   */
  private static final AbstractFileFilter fileFilter = new HtmlFileFilter();

  public String getType() {
    return type;
  }

  public AbstractFileFilter getFileFilter() {
    return fileFilter;
  }

  @Override
  public DataSource getDataSource(File file) {
    return new HTMLTagCloudDataSource(file);
  }

  @Override
  public DataSource getDataSource(URL url) {
    // Returns null for every URL, so callers must check before using the result.
    return null;
  }
}
