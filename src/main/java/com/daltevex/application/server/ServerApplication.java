package com.daltevex.application.server;

import com.daltevex.common.properties.Properties;

import jakarta.ws.rs.core.Application;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Base of the servers' client-side applications, whose pages are HTML templates filled in on the
 * server: the path from a page back to the root, and the page's values as a cookie string.
 */
public abstract class ServerApplication extends Application {

    private final Set<Class<?>> classes;

    /**
     * @param resources the server's page resources
     */
    protected ServerApplication(Class<?>... resources) {
        // Duplicate classes collapse into one entry.
        this.classes = new HashSet<Class<?>>(Arrays.asList(resources));
    }

    @Override
    public Set<Class<?>> getClasses() {
        return classes;
    }

    /**
     * The relative path from the page of a dataset (or folder) path back to the server root, one
     * "../" per folder: "a/b.mtd" gives "../", "b.mtd" gives "./". A path that climbs out of the
     * root with ".." is refused.
     */
    public static String getRelativePath(String path) {
        if (path == null) {
            return "./";
        }
        // Only whole segments count: "a/../b" is refused, "a/..b" is not.
        for (String segment : path.split("/")) {
            if (segment.equals("..")) {
                throw new IllegalArgumentException("Path leaves the root: " + path);
            }
        }
        final StringBuilder relativePath = new StringBuilder();
        // Every slash counts, even doubled or trailing ones: "a//b" gives "../../" and "a/" gives
        // "../".
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '/') {
                relativePath.append("../");
            }
        }
        // A path without a slash stays at the root as "./", so the result is never empty.
        return relativePath.length() == 0 ? "./" : relativePath.toString();
    }

    /**
     * The values as "name=value" pairs joined by "; ", the values URL-encoded and a missing value
     * empty, for the page to store in its document.cookie.
     */
    public static String toCookie(Properties<String> properties) {
        final StringBuilder cookie = new StringBuilder();
        // Pairs follow the iteration order of the properties.
        for (Iterator<String> keys = properties.iterator(); keys.hasNext(); ) {
            final String key = keys.next();
            final Object value = properties.getValue(key);
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            // URLEncoder writes a space as "+", so "a b;c" becomes "a+b%3Bc". The page must read
            // "+" back as a space. Keys are written as they are.
            cookie.append(key).append('=').append(value == null ? "" : URLEncoder.encode(value.toString(), StandardCharsets.UTF_8));
        }
        return cookie.toString();
    }
}
