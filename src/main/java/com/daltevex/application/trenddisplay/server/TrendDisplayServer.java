/*
 * Starts an embedded Jetty server that serves the web application packaged with this class, with
 * gzip compression. main reads host and port from system properties, then points a WebAppContext
 * at this class's code source location, which may be a war, a jar or an unpacked folder. Log4j
 * console logging is set to ERROR when available.
 */
package com.daltevex.application.trenddisplay.server;

import java.net.URL;
import java.security.ProtectionDomain;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.eclipse.jetty.ee11.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.gzip.GzipHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceFactory;

public class TrendDisplayServer {
    public static void main(String[] args) throws Exception {
        System.getProperty("username");
        System.getProperty("licensekey");

        try {
            initLogging();
        } catch (NoClassDefFoundError e) {
            // Logging is optional when log4j is not on the classpath
        }

        final String host = System.getProperty("host", null);
        // Defaults to 8081; a non-numeric value makes parseInt throw before any server is built.
        final int port = Integer.parseInt(System.getProperty("port", "8081"));

        final Server server;
        // An explicit connector is needed only to bind one host; otherwise the port-only
        // constructor is used.
        if (host != null) {
            server = new Server();
            final ServerConnector connector = new ServerConnector(server);
            connector.setHost(host);
            connector.setPort(port);
            server.addConnector(connector);
        } else {
            server = new Server(port);
        }

        ProtectionDomain domain = TrendDisplayServer.class.getProtectionDomain();
        URL location = domain.getCodeSource().getLocation();

        WebAppContext webapp = new WebAppContext();
        webapp.setContextPath("/");

        webapp.setWar(location.toExternalForm());
        // Set base resource for folder deployments
        if (!location.getFile().endsWith(".war") && !location.getFile().endsWith(".jar")) {
            Resource baseResource = ResourceFactory.of(webapp).newResource(".");
            webapp.setBaseResource(baseResource);
        }


        // The gzip handler wraps the webapp, so all responses pass through it.
        GzipHandler gzipHandler = new GzipHandler();
        gzipHandler.setHandler(webapp);
        server.setHandler(gzipHandler);

        server.start();
    }

    private static void initLogging() {
        // Adds a console appender to the root logger before its level is lowered.
        BasicConfigurator.configure();
        final Logger root = Logger.getRootLogger();
        root.setLevel(Level.ERROR);
    }
}
