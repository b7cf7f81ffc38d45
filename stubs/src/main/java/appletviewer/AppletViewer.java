/*
 * Stand-in for an applet container (a web browser's Java plug-in or the JDK's appletviewer, both gone
 * from current Java): it plays the host's part for one applet in a frame. Usage:
 *   AppletViewer CLASS [name=value ...]
 * The name=value pairs are the applet's parameters (as the PARAM tags of a page would give them);
 * "width" and "height" size the applet (1000 x 700 when not given). The document base and the code
 * base are the working directory. The viewer calls init() and start(), and stop() and destroy() when
 * the frame is closed.
 */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletViewer implements AppletStub, AppletContext {
    private final Applet applet;
    private final Map<String, String> parameters;
    private final URL base;
    private final Map<String, InputStream> streams = new HashMap<String, InputStream>();
    private final JFrame frame;

    public AppletViewer(Applet applet, Map<String, String> parameters) throws MalformedURLException {
        this.applet = applet;
        this.parameters = parameters;
        this.base = new File(System.getProperty("user.dir")).toURI().toURL();
        frame = new JFrame(applet.getClass().getSimpleName());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                AppletViewer.this.applet.stop();
                AppletViewer.this.applet.destroy();
            }
        });
        applet.setStub(this);
        applet.setSize(size("width", 1000), size("height", 700));
        frame.getContentPane().add(applet);
    }

    private int size(String name, int defaultSize) {
        String value = parameters.get(name);
        return value == null ? defaultSize : Integer.parseInt(value);
    }

    /** Initialises and starts the applet, then shows it in the frame at the size it took. */
    public void show() {
        applet.init();
        applet.start();
        applet.setPreferredSize(applet.getSize());
        frame.pack();
        frame.setVisible(true);
        applet.validate();
    }

    public JFrame getFrame() {
        return frame;
    }

    // AppletStub

    public boolean isActive() {
        // True from frame.pack() in show() until the frame is disposed, so only after start(); an
        // applet host marks the applet active just before start().
        return frame.isDisplayable();
    }

    public URL getDocumentBase() {
        return base;
    }

    public URL getCodeBase() {
        return base;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return name != null && name.equals(parameters.get("name")) ? applet : null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    /** Shows a page in the desktop's browser, where there is one; otherwise names it. */
    public void showDocument(URL url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(url.toURI());
                return;
            }
        } catch (Exception e) {
            // fall through to naming the page
        }
        System.out.println("Document: " + url);
    }

    /**
     * The target is ignored, where a host opens the page in the named frame or window.
     */
    public void showDocument(URL url, String target) {
        showDocument(url);
    }

    /**
     * Goes to standard output instead of the host's status line.
     */
    public void showStatus(String status) {
        System.out.println(status);
    }

    public void setStream(String key, InputStream stream) {
        streams.put(key, stream);
    }

    public InputStream getStream(String key) {
        return streams.get(key);
    }

    public Iterator<String> getStreamKeys() {
        return streams.keySet().iterator();
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: AppletViewer CLASS [name=value ...]");
            return;
        }
        final Map<String, String> parameters = new HashMap<String, String>();
        for (int i = 1; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            if (equals > 0) {
                parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
            }
        }
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    new AppletViewer(applet, parameters).show();
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
