/*
 * Compiles directories into ".mis" archives. With no arguments, it takes every non-hidden
 * subdirectory of the working directory. Each directory's files from ExplicitFileOnlyFilter are
 * read as Cp1252 text into one database and wrapped in a SimpleInfoModel. An optional logo.png is
 * attached before the model is serialized as InfoModel.ser. The directory's help tree is then
 * copied into the same jar.
 */
package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.util.file.FileHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.ImageIcon;

public class SimpleInfoCompiler  {

    public static void main(String[] args) {
        // Two passes, one to count and one to fill, size the array exactly: a working directory
        // holding a, b, .git and x.txt yields args ["a", "b"] in listFiles order.
        if(args.length == 0) {
            final File directory = new File(".");
            File[] directories = directory.listFiles();
            int directoryNumber = 0;
            for (int i = 0; i < directories.length; i++) {
                File file = directories[i];
                // Names starting with "." are treated as hidden and left out.
                if(file.isDirectory() && !file.getName().startsWith(".")) {
                    directoryNumber++;
                }
            }
            args = new String[directoryNumber];
            int dirIndex = 0;
            for (int i = 0; i < directories.length; i++) {
               File file = directories[i];
               if(file.isDirectory() && !file.getName().startsWith(".")) {
                   System.out.println(file);
                   // Only the name is stored, so the paths stay relative and the archives land in
                   // the working directory.
                   args[dirIndex] = file.getName();
                   dirIndex++;
               }
            }
        }

        for (int i = 0; i < args.length; i++) {
            String directoryPath = args[i];
            File directory = new File(directoryPath);
            File[] files = directory.listFiles(new ExplicitFileOnlyFilter());

            SimpleDatabaseModel database = new SimpleDatabaseModel();
            for (int k = 0; k < files.length; k++) {
                try {
                    System.out.println("Reading file " + files[k]);
                    // Files are read as Cp1252; a file that throws a RuntimeException is skipped
                    // silently.
                    database.addTable(FileHelper.getBaseName(files[k], "txt"), new SimpleDataModel(DataHelper.loadTxt(files[k], Charset.forName("Cp1252"))));
                } catch (RuntimeException e) {
                    // Ignore this file as it is not readable
                }
            }

            SimpleInfoModel infoModel = new SimpleInfoModel(database);


            // The logo is looked up inside the directory and set before writeObject, so it is
            // serialized with the model.
            File icon = new File(directory, "logo.png");
            if(icon.exists()) {
                System.out.println("Found logo " + icon);
                infoModel.setLogo(new ImageIcon(icon.getAbsolutePath()));
            }


            try {
                JarOutputStream jos;
                // For directory "a" the output is "a.mis", written next to it.
                jos = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(directoryPath + ".mis")));
                ZipEntry zipEntry = new ZipEntry("InfoModel.ser");
                jos.putNextEntry(zipEntry);
                ObjectOutputStream os = new ObjectOutputStream(jos);
                os.writeObject(infoModel);
                // The object stream is flushed before closeEntry, so the whole model is inside
                // InfoModel.ser before the help entries start.
                os.flush();


                jos.closeEntry();

                // The leading slash still makes "help" a child of the directory.
                File helpDir = new File(directoryPath, "/help");
                // With base "a/", the file a/help/x.html becomes the entry help/x.html.
                addDirectoryEntries(directory.getPath() + "/", helpDir, jos);

                jos.finish();
                jos.flush();
                jos.close();
            } catch (IOException e) {
                com.daltevex.util.logging.Logging.getInstance().process(e);
            }

        }
        
    }

    /**
     * Same walk as in DirectoriesInfoCompiler: it stops at a missing path, a non-directory or a
     * .svn folder, writes one relative entry per file and recurses into subdirectories.
     */
    private static void addDirectoryEntries(String base, File jarFileDir, JarOutputStream jos) throws IOException {
        // if not exitsting return
        if (!jarFileDir.exists()) return;

        // if entity not a directory return
        if (!(jarFileDir.isDirectory())) return;

        if (jarFileDir.getName().equals(".svn")) return;

        // else if entity is a directory, list all files in it
        // procedure for every file in this directory
        File[] files = jarFileDir.listFiles();

        for(int i = 0; i < files.length; i++) {
            File file = files[i];
            if(file.isFile()) {

                // The base length is cut off first, then backslashes become slashes, so Windows
                // paths give valid jar names.
                String refName = file.getPath().substring(base.length()).replace('\\', '/');

                // put a jar entry before writing the file data
                jos.putNextEntry(new JarEntry(refName));

                System.out.println("Reading file " + refName);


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
