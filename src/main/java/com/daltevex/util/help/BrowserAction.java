/*
 * Swing action that opens a fixed URL in an external viewer. It prefers the Java Web Start
 * BasicService, reached by reflection so the javax.jnlp classes are not needed at compile time or
 * when absent. Otherwise it picks a launcher from the os.name flags computed once in the static
 * initializer. Every failure is caught and printed to standard error instead of propagating to the
 * event thread.
 */
package com.daltevex.util.help;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.AbstractAction;

public final class BrowserAction extends AbstractAction {
    private URL url;
    private static final String osName;
    private static final boolean isLinux;
    private static final boolean isMac;
    private static final boolean isWindows95;
    private static final boolean isWindows;

    public BrowserAction(URL url) {
        this.url = url;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        try {
            Class serviceManager;
            Method lookup;
            Object basicService;
            // isJnlpAvailable already performed this lookup, but only to test it, so the service
            // object is fetched again here.
            if(isJnlpAvailable()) {
                URL documentUrl;
                serviceManager = Class.forName("javax.jnlp.ServiceManager");
                lookup = serviceManager.getDeclaredMethod("lookup", new Class[]{String.class});
                basicService = lookup.invoke((Object)null, new Object[]{"javax.jnlp.BasicService"});
                Class basicServiceClass = Class.forName("javax.jnlp.BasicService");
                Method showDocumentMethod = basicServiceClass.getDeclaredMethod("showDocument", new Class[]{URL.class});
                documentUrl = this.url;

                showDocumentMethod.invoke(basicService, new Object[]{documentUrl});
            }
            else {
                // Mac first calls FileManager.openURL by reflection and falls back to the open
                // command if that call throws.
                if (isMac) {
                    URL url = this.url;
                    try {
                        Class fileMgr = Class.forName("com.apple.eio.FileManager");
                        Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] {String.class});
                        openURL.invoke(null, new Object[] {url.toString()});
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Runtime.getRuntime().exec(new String[] {"open", url.toString()});
                    }
                } else if (isLinux) {
                    URL url = this.url;
                    try {
                        // If launching xdg-open throws, each candidate is tested with which, where
                        // exit status 0 means it is on the path; the loop stops at the first hit.
                        Runtime.getRuntime().exec(new String[]{"xdg-open", url.toString()});
                    } catch (Throwable e) {
                        // fall back to the first known browser found on the path
                        String[] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape"};
                        String browser = null;
                        for (int i = 0; i < browsers.length && browser == null; i++) {
                            if (Runtime.getRuntime().exec(new String[]{"which", browsers[i]}).waitFor() == 0) {
                                browser = browsers[i];
                            }
                        }
                        if (browser == null) {
                            throw new Exception("Could not find web browser");
                        }
                            Runtime.getRuntime().exec(new String[]{browser, url.toString()});
                    }
                } else if (isWindows95) {
                    URL url = this.url;
                    Runtime.getRuntime().exec(new String[]{"command.com", "/C", "start", url.toString()});
                } else if (isWindows) {
                    URL url = this.url;
                    Runtime.getRuntime().exec(new String[]{"cmd.exe", "/C", "start", url.toString()});
                } else {
                    URL url = this.url;
                    // Any other system falls back to the open command.
                    Runtime.getRuntime().exec(new String[]{"open", url.toString()});
                }
            }
        } catch (Throwable e) {
            System.err.println(e.getMessage());
            e.printStackTrace(System.err);
        }

    }

    /**
     * Returns true only if the JNLP ServiceManager class loads and its BasicService lookup
     * completes without throwing.
     */
    private static boolean isJnlpAvailable() {
        try {
            Class serviceManager = Class.forName("javax.jnlp.ServiceManager");
            Method lookup = serviceManager.getDeclaredMethod("lookup", new Class[]{String.class});
            lookup.invoke((Object)null, new Object[]{"javax.jnlp.BasicService"});
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    static {
        // Lower-casing lets the prefix checks match however the JVM capitalises the name.
        osName = System.getProperty("os.name").toLowerCase();
        isLinux = osName.startsWith("linux");
        isMac = osName.startsWith("mac os x");
        isWindows95 = osName.equals("windows 95");
        isWindows = osName.startsWith("windows");
    }
}
