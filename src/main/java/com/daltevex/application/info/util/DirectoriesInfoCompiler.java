/*
 * Command-line compiler: each argument names a directory, and tables are loaded from it in two
 * passes into one database. The first pass takes files accepted by FileOnlyFilter through
 * DataSourceFactory; the second takes files accepted by RegularFileFilter as ISO-8859-1 text. The
 * model is serialized as InfoModel.ser into the directory's ".mis" jar. addDirectoryEntries then
 * copies the directory's help subtree into the same jar.
 */
package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.export.TableModelAdapter;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.DataSourceFileFilter;
import com.daltevex.util.file.filter.TextFileFilter;
import com.daltevex.util.logging.Logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

public class DirectoriesInfoCompiler  {

    public static void main(String[] args) {
        for (String directoryPath : args) {
            File directory = new File(directoryPath);
            // New filter instances are made for each directory; their extensions also produce the
            // table keys.
            DataSourceFileFilter fileOnlyFilter = new FileOnlyFilter();
            TextFileFilter regularFileFilter = new RegularFileFilter();

            SimpleDatabaseModel database = new SimpleDatabaseModel();
            for (File file : directory.listFiles(fileOnlyFilter)) {
                try {
                    System.err.println("Reading file " + file);
                    String key = FileHelper.getBaseName(file, fileOnlyFilter.getExtension());

                    try {
                        // The loaded result is adapted into a table. I/O and SQL errors are
                        // printed and the file is skipped; any other runtime error skips it
                        // silently.
                        database.addTable(key, new SimpleDataModel(new TableModelAdapter(DataSourceFactory.getDataSource(file).load(null))));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } catch (RuntimeException e) {
                    // Skip files that cannot be read
                }
            }

            // The second pass adds text files after the data-source files, into the same database.
            for (File file : directory.listFiles(regularFileFilter)) {
                try {
                    System.err.println("Reading file " + file);
                    // Text files are read as ISO-8859-1, whatever the platform default charset is.
                    database.addTable(FileHelper.getBaseName(file, regularFileFilter.getDefaultExtension()), new SimpleDataModel(DataHelper.loadTxt(file, Charset.forName("iso-8859-1"))));
                } catch (RuntimeException e) {
                    // Skip files that cannot be read
                }
            }

            SimpleInfoModel infoModel = new SimpleInfoModel(database);

            try {
                JarOutputStream jos;
                // The archive is written beside the directory, so the argument data/prices gives
                // data/prices.mis.
                jos = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(directoryPath + ".mis")));
                ZipEntry zipEntry = new ZipEntry("InfoModel.ser");
                jos.putNextEntry(zipEntry);
                ObjectOutputStream os = new ObjectOutputStream(jos);
                os.writeObject(infoModel);
                // The object stream is flushed before closeEntry, so all of the model is inside
                // InfoModel.ser before the help entries begin.
                os.flush();

                jos.closeEntry();

                // The leading slash does not make this absolute; File resolves it as the child
                // "help" of the directory.
                File helpDir = new File(directoryPath, "/help");
                // The base is the directory path with "/" added, so entry names are relative:
                // data/help/index.html minus "data/" gives help/index.html.
                addDirectoryEntries(directory.getPath() + "/", helpDir, jos);

                // finish writes the jar's central directory after the model entry and every help
                // entry.
                jos.finish();
                jos.flush();
                jos.close();
            } catch (IOException e) {
                Logging.getInstance().process(e);
            }

        }
    }

    /**
     * Walks a directory tree into the jar. It stops at a missing path, a non-directory or a .svn
     * folder, writes each file as one entry named relative to base, and recurses into
     * subdirectories.
     */
    private static void addDirectoryEntries(String base, File jarFileDir, JarOutputStream jos) throws IOException {
        // if not exitsting return
        if (!jarFileDir.exists()) return;

        // if entity not a directory return
        if (!(jarFileDir.isDirectory())) return;

        // A .svn folder is skipped together with everything below it.
        if (jarFileDir.getName().equals(".svn")) return;

        // else if entity is a directory, list all files in it
        // procedure for every file in this directory
        for (File file : jarFileDir.listFiles()) {

            if (file.isFile()) {
                // On Windows getPath uses backslashes, so data\help\a.html is cut by the base
                // length to help\a.html and then turned into help/a.html for the jar.
                String refName = file.getPath().substring(base.length()).replace('\\', '/');

                // put a jar entry before writing the file data
                jos.putNextEntry(new JarEntry(refName));
                System.err.println("Reading file " + refName);

                // The file's bytes go into the currently open entry, which must be closed before
                // the next putNextEntry.
                FileHelper.copy(new BufferedInputStream(new FileInputStream(file)), jos);

                // close the JarEntry
                jos.closeEntry();
            } else {
                // otherwise recursively repeat procedure for files in current directory
                addDirectoryEntries(base, file, jos);
            }
        }
    }
}
