package com.daltevex.util.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File name helpers: the suffix is the text after the last dot of the name.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * @return the suffix of the name, without the dot, or null when the name has none
     */
    public static String getSuffix(String name) {
        final int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        final int dot = name.lastIndexOf('.');
        // The dot must fall after the first character of the last name and before its end. So
        // "dir/a.txt" gives "txt", while ".profile", "a." and "dir.d/a" give null.
        return dot > slash + 1 && dot < name.length() - 1 ? name.substring(dot + 1) : null;
    }

    public static String getSuffix(File file) {
        return getSuffix(file.getName());
    }

    /**
     * @return the name without its suffix and dot
     */
    public static String removeSuffix(String name) {
        final String suffix = getSuffix(name);
        // Only the last suffix goes, so "a.tar.gz" gives "a.tar".
        return suffix != null ? name.substring(0, name.length() - suffix.length() - 1) : name;
    }

    /**
     * @return the path of the file without its suffix and dot
     */
    public static String removeSuffix(File file) {
        return removeSuffix(file.getPath());
    }

    /**
     * @return the name without its directories and suffix
     */
    public static String getName(String name) {
        final int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        // For example, "dir/a.txt" gives "a".
        return removeSuffix(name.substring(slash + 1));
    }

    /**
     * @return the directory part of the path, without the last separator
     */
    public static String getPath(String path) {
        final int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        // A path without a separator gives "", and so does "/a".
        return slash >= 0 ? path.substring(0, slash) : "";
    }

    /**
     * @return the file name, without the suffix when it is the given one (ignoring case)
     */
    public static String getBaseName(File file, String suffix) {
        final String name = file.getName();
        // A file without a suffix never matches, since equalsIgnoreCase(null) is false.
        return suffix != null && suffix.equalsIgnoreCase(getSuffix(name)) ? removeSuffix(name) : name;
    }

    /**
     * @return the name with the suffix appended, unless it already ends with it (ignoring case)
     */
    public static String addSuffix(String name, String suffix) {
        // "map.MCP" with "mcp" stays as it is, while "map" becomes "map.mcp".
        return suffix == null || suffix.equalsIgnoreCase(getSuffix(name)) ? name : name + "." + suffix;
    }

    public static File addSuffix(File file, String suffix) {
        return new File(addSuffix(file.getPath(), suffix));
    }

    /**
     * @return the file with its suffix, if any, replaced by the given one
     */
    public static File replaceSuffix(File file, String suffix) {
        return new File(removeSuffix(file.getPath()) + "." + suffix);
    }

    public static File replaceExtension(File file, String extension) {
        return replaceSuffix(file, extension);
    }

    /**
     * @return the path of the target relative to the base directory, with the given separator;
     * the target itself when it does not lie inside the base
     */
    public static String getRelativePath(String target, String base, String separator) {
        // The separator is quoted, so "." or "\" split literally rather than as a pattern.
        final String[] targetParts = target.split(java.util.regex.Pattern.quote(separator));
        final String[] baseParts = base.split(java.util.regex.Pattern.quote(separator));
        int common = 0;
        // Two absolute paths share the leading empty part, so "/x/y" against "/z" gives "../x/y".
        while (common < targetParts.length && common < baseParts.length && targetParts[common].equals(baseParts[common])) {
            common++;
        }
        // With no common first part, the target is returned as given.
        if (common == 0) {
            return target;
        }
        final StringBuilder sb = new StringBuilder();
        // Each base part past the common ones climbs up once. For example, target "a/b/c" and base
        // "a/d" give "../b/c".
        for (int i = common; i < baseParts.length; i++) {
            sb.append("..").append(separator);
        }
        for (int i = common; i < targetParts.length; i++) {
            sb.append(targetParts[i]);
            if (i < targetParts.length - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Copies the stream to the other; neither is closed.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[8192];
        int n;
        // The loop stops when read returns 0 or -1.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
