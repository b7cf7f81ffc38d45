package com.daltevex.application.server;

import com.daltevex.common.file.FileType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import org.apache.commons.vfs2.FileFilterSelector;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

/**
 * Settings of a dataset server, read from system properties: where the datasets lie and who may
 * upload; and the listing of the documents of one file type below a folder.
 */
public abstract class DatasetsUI {

    /**
     * The documents of the file type below the folder, sorted by their base names.
     */
    protected static FileObject[] getFiles(FileObject dir, FileType fileType) throws FileSystemException {
        final FileObject[] files = dir.findFiles(new FileFilterSelector(fileSelectInfo -> fileType.accept(fileSelectInfo.getFile().toString())));
        if (files != null) {
            Arrays.sort(files, Comparator.comparing(file -> file.getName().getBaseName()));
        }
        return files;
    }

    /**
     * @return the value of the "data" system property, or "data" if it is not set
     */
    public static String getDatasetsLocation() {
        return System.getProperty("data", "data");
    }

    /**
     * Uploads are allowed when an "admin" property is set.
     */
    public static boolean isUploadEnabled() {
        return getAdmin() != null;
    }

    public static String getAdmin() {
        return System.getProperty("admin");
    }

    public static String getPassword() {
        return System.getProperty("password");
    }

    /**
     * Whether an HTTP Basic "Authorization" header carries the admin name and password, compared in
     * constant time.
     */
    public static boolean isAdmin(String authorization, String admin, String password) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6) || admin == null || password == null) {
            return false;
        }
        try {
            return MessageDigest.isEqual(Base64.getDecoder().decode(authorization.substring(6).trim()), (admin + ":" + password).getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            // not Base64
            return false;
        }
    }
}
