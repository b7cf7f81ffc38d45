/*
 * Accepts a file only when the base filter accepts it and it is not a directory.
 */
package com.daltevex.application.info.util;

import com.daltevex.util.io.format.FileFilterBase;

import java.io.File;

final class FileOnlyFilter extends FileFilterBase {
  @Override
  public boolean accept(File file) {
    if (super.accept(file)) {
      return !file.isDirectory();
    }
    return false;
  }
}
