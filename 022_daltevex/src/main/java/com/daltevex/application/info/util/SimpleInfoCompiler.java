/*
 * Packs each directory named on the command line into a jar archive beside it, named after the
 * directory with a .mis suffix. For each directory, the plain files directly inside it are read as
 * text and added to a fresh database model. The info model is built on that database model before
 * any read and is serialized only after all reads, as the entry InfoModel.ser. The help
 * subdirectory tree is then copied in as further entries by the recursive copyHelpFiles, which
 * names each entry by its path relative to the directory.
 */
package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.data.DataSource;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.io.FileReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

public class SimpleInfoCompiler {
  public static void main(String[] args) {
    for (String relativePath : args) {
      File[] files = new File(relativePath).listFiles(new FileOnlyFilter());

      final SimpleDatabaseModel databaseModel = new SimpleDatabaseModel();
      final SimpleInfoModel model = new SimpleInfoModel(databaseModel);

      // A file whose read throws a RuntimeException is skipped, and the remaining files are still
      // read.
      for (File fileToRead : files) {
        try {
          System.err.println("Reading file " + fileToRead);
          String string = FileReader.read(fileToRead, "txt");
          databaseModel.add(string, DataSource.read(fileToRead));
        } catch (RuntimeException e) {
          // continue
        }
      }

      try {
        JarOutputStream zos = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(relativePath + ".mis")));

        final ZipEntry modelEntry = new ZipEntry("InfoModel.ser");
        zos.putNextEntry(modelEntry);
        final ObjectOutputStream objectOutputStream = new ObjectOutputStream(zos);
        objectOutputStream.writeObject(model);
        // The object stream buffers what it writes, so it is flushed before closeEntry to put
        // those bytes inside InfoModel.ser.
        objectOutputStream.flush();
        zos.closeEntry();

        // store help files
        final File help = new File(relativePath, "/help");
        // The base path ends in a slash so that stripping it leaves a name with no leading
        // separator: for data, the file data/help/a.txt becomes help/a.txt.
        copyHelpFiles(new File(relativePath).getPath() + "/", help, zos);

        zos.finish();
        zos.flush();
        zos.close();
      } catch (IOException e) {
        Logging.getInstance().process(e);
      }
    }
  }

  /**
   * Walks a directory depth first and writes every file as its own jar entry; a missing path, a
   * plain file or a directory named .svn is skipped together with all it contains.
   */
  private static void copyHelpFiles(String basePath, File file, JarOutputStream jarOutputStream) throws IOException {
    if (!file.exists() || !file.isDirectory() || file.getName().equals(".svn"))
      return;
    for (File child : file.listFiles()) {
      if (child.isFile()) {
        // copy file
        final String filePath = child.getPath().substring(basePath.length()).replace('\\', '/');
        jarOutputStream.putNextEntry(new JarEntry(filePath));

        System.err.println("Reading file " + filePath);
        FileReader.read(new BufferedInputStream(new FileInputStream(child)), jarOutputStream);
        jarOutputStream.closeEntry();
      } else {
        copyHelpFiles(basePath, child, jarOutputStream);
      }
    }
  }
}
