/*
 * Launcher callback that ignores the updater's exit value and its shutdown request.
 */
package com.daltevex.util.update;

import com.install4j.api.launcher.ApplicationLauncher;

public class UpdateCallback implements ApplicationLauncher.Callback {
    public void exited(int exitValue) {
    }

    public void prepareShutdown() {
    }
}
