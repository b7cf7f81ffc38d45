/*
 * Stand-in for Apple's com.apple.eawt (the macOS application extensions of old Apple JDKs).
 * Why: no Maven artifact serves it and current JDKs do not ship it. Only the members the code
 * calls; the work is handed on to java.awt.Desktop, which serves the same events since Java 9.
 */
package com.apple.eawt;

import java.io.File;
import java.net.URI;
import java.util.List;

/**
 * Unlike Apple's, which extends EventObject, these events carry no source.
 */
public abstract class AppEvent {
    public static class OpenFilesEvent extends AppEvent {
        private final List<File> files;
        private final String searchTerm;

        OpenFilesEvent(List<File> files, String searchTerm) {
            this.files = files;
            this.searchTerm = searchTerm;
        }

        public List<File> getFiles() {
            return files;
        }

        public String getSearchTerm() {
            return searchTerm;
        }
    }

    public static class OpenURIEvent extends AppEvent {
        private final URI uri;

        OpenURIEvent(URI uri) {
            this.uri = uri;
        }

        public URI getURI() {
            return uri;
        }
    }

    public static class QuitEvent extends AppEvent {
    }

    public static class AboutEvent extends AppEvent {
    }
}
