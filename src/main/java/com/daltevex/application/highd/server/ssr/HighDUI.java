/*
 * Sets up a headless server environment when the class loads: it registers a bundled font and
 * prepares the timestamp format used by log. Configuration such as the data folder, admin,
 * credentials and license key is read from JVM system properties on each call. getFiles collects
 * the entries of a VFS folder accepted by the HighD file filter, ordered by base name.
 */
package com.daltevex.application.highd.server.ssr;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.util.file.filter.DaltevexHighDFileFilter;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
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

public class HighDUI {
    public static final ApplicationModel applicationModel = ApplicationModelFactory.HIGHD_SERVER;

    private boolean showTaskBar = true;

    /**
     * Created once in the static initializer, which runs before any call to log can use it.
     */
    private static DateFormat dateFormat;

    static {
        // Must be set before GraphicsEnvironment is first obtained in installFonts, because the
        // environment reads this property when it initializes.
        System.setProperty("java.awt.headless", "true");
        installFonts();

        dateFormat = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss ZZZ");
    }

    public HighDUI() {
        try {
            // Sends log4j output to the console at INFO level; any Throwable is only printed, so
            // construction still succeeds.
            BasicConfigurator.configure();
            Logger.getRootLogger().setLevel(Level.INFO);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean isFile(FileObject file) throws FileSystemException {
        // A null or nonexistent object gives false; any existing type other than a folder counts
        // as a file.
        return file != null && file.exists() && file.getType() != FileType.FOLDER;
    }

    /**
     * @return FileObject Highd datafolder
     * @throws FileSystemException
     */
    private FileObject getDatasetsFolder() throws FileSystemException {
        FileSystemManager fsManager = VFS.getManager();
        // The location may be a relative path or a URI, resolved by the default VFS manager.
        return fsManager.resolveFile(getDatasetsLocation());
    }

    public static FileObject[] getFiles(FileObject dir) throws FileSystemException {

        final DaltevexHighDFileFilter fileFilter = new DaltevexHighDFileFilter();

        FileObject[] files = dir.findFiles(new FileFilterSelector(new FileFilter() {
            public boolean accept(FileSelectInfo fileSelectInfo) {
                // The filter tests the file's string form (its URI), not just its base name.
                return fileFilter.accept(fileSelectInfo.getFile().toString());
            }
        }));

        if (files != null) {
            // String.compareTo on base names is case-sensitive, so "B.dat" sorts before "a.dat".
            Arrays.sort(files, new Comparator<FileObject>() {
                @Override
                public int compare(FileObject o1, FileObject o2) {
                    return o1.getName().getBaseName().compareTo(o2.getName().getBaseName());
                }
            });
        }

        return files;
    }


    public static String getDatasetsLocation() {
        // Falls back to a folder named "data", relative to the working directory, when the
        // property is absent.
        return System.getProperty("data", "data");
    }

    public static boolean isUploadEnabled() {
        // Setting the admin property to any value enables uploads.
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

    private static void installFonts() {
        try {
            GraphicsEnvironment ge =
                    GraphicsEnvironment.getLocalGraphicsEnvironment();

            // Looked up beside this class's package; a font or IO error is printed and class
            // loading carries on.
            InputStream stream = HighDUI.class.getResourceAsStream("Tahoma.ttf");
            ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, stream));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (FontFormatException e) {
            e.printStackTrace();
        }
    }


    public static void log(String message) {
        // Writes the timestamp, a colon and the message to standard output.
        System.out.println(dateFormat.format(new Date()) + ": " + message);
    }
}
