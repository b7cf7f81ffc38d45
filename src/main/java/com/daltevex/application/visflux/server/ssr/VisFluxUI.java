/*
 * Holds server-side settings and helpers for listing dataset files. Settings are read from system
 * properties. The datasets folder is resolved through the Commons VFS manager, and matching files
 * are collected and sorted by name. Each instance sets up log4j console logging at INFO, and a
 * static block forces headless AWT mode when the class loads. Log lines share one static timestamp
 * formatter.
 */
package com.daltevex.application.visflux.server.ssr;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.util.file.filter.DaltevexVisFluxFileFilter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.apache.commons.vfs2.FileFilter;
import org.apache.commons.vfs2.FileFilterSelector;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSelectInfo;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.VFS;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class VisFluxUI {

    public static final ApplicationModel applicationModel = ApplicationModelFactory.VISFLUX_SERVER;

    static {
        // Runs once at class load, before any constructor or static helper of this class executes.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Per-instance flag that starts as true until a caller changes it through the setter.
     */
    private boolean showTaskBar = true;

    private static DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss ZZZ");

    public VisFluxUI() {
        try {
            // Any failure here is printed and swallowed, so construction still succeeds without
            // logging configured.
            BasicConfigurator.configure();

            Logger.getRootLogger().setLevel(Level.INFO);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean isFile(FileObject file) throws FileSystemException {
        // A null or missing file gives false. Anything that is not a folder counts as a file.
        return file != null && file.exists() && file.getType() != FileType.FOLDER;
    }

    private FileObject getDatasetsFolder() throws FileSystemException {
        FileSystemManager fsManager = VFS.getManager();
        // With no "data" property this resolves the relative name "data" through the VFS manager.
        return fsManager.resolveFile(getDatasetsLocation());
    }

    public static FileObject[] getFiles(FileObject dir) throws FileSystemException {
        final DaltevexVisFluxFileFilter fileFilter = new DaltevexVisFluxFileFilter();
        FileObject[] files = dir.findFiles(new FileFilterSelector(new FileFilter() {
            @Override
            public boolean accept(FileSelectInfo fileSelectInfo) {
                // The filter is given the full string form of each FileObject, not just its base
                // name.
                return fileFilter.accept(fileSelectInfo.getFile().toString());
            }
        }));
        // The sort runs only when findFiles returned an array; a null result is returned
        // unchanged.
        if (files != null) {
            Arrays.sort(files, new Comparator<FileObject>() {
                @Override
                public int compare(FileObject o1, FileObject o2) {
                    // String.compareTo is case-sensitive, so "B.csv" sorts before "a.csv".
                    return o1.getName().getBaseName().compareTo(o2.getName().getBaseName());
                }
            });
        }

        return files;
    }

    /**
     * Returns the location of the datasets.
     *
     * @return the value of the "data" system property, or "data" if it is not set
     */
    public static String getDatasetsLocation() {
        return System.getProperty("data", "data");
    }

    public static boolean isUploadEnabled() {
        // Any value for "admin", even an empty string, turns upload on; only an absent property
        // turns it off.
        return getAdmin() != null;
    }

    public static String getAdmin() {
        return System.getProperty("admin");
    }

    public static String getPassword() {
        return System.getProperty("password");
    }

    static String getUsername() {
        return System.getProperty("username");
    }

    public boolean isShowTaskBar() {
        return showTaskBar;
    }

    public void setShowTaskBar(boolean showTaskBar) {
        this.showTaskBar = showTaskBar;
    }

    private static String getLicenseKey() {
        return System.getProperty("licensekey");
    }

    public static void log(String message) {
        // Prefixes the message with the current time in the shared format followed by ": ".
        System.out.println(dateFormat.format(new Date()) + ": " + message);
    }
}
