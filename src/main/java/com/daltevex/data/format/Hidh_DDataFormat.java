/*
 * Defines the High-D data format. Its filter selects High-D files, and both a local file and a URL
 * are turned into a High_DDataSource, so this format can load from either location.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.High_DDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexHigh_DFileFilter;

import java.io.File;
import java.net.URL;

public class Hidh_DDataFormat extends AbstractFileURLDataFormat {

  static final String type = "High-D";

  /**
   * Static, so every instance of this format returns the same filter object.
   */
  private static final AbstractFileFilter fileFilter = new DaltevexHigh_DFileFilter();

  public String getType() {
    return type;
  }

  @Override
  public AbstractFileFilter getFileFilter() {
    return fileFilter;
  }

  @Override
  public DataSource getDataSource(File file) {
    return new High_DDataSource(file);
  }

  @Override
  public DataSource getDataSource(URL url) {
    return new High_DDataSource(url);
  }
}
