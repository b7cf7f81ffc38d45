/*
 * Runs an embedded Jetty server that serves the web application found at this class's own code
 * location, with gzip compression on its responses. System properties supply the settings. main
 * sets up logging if log4j is present, then builds the server with either a host-bound connector
 * or a plain port. It then points a web app context at the code source and starts the server.
 */
package com.daltevex.application.visflux.server;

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

public class VisFluxServer {
    private static void initLogging() {
        BasicConfigurator.configure();
        // BasicConfigurator adds a console appender, and this level limits output to errors.
        Logger.getRootLogger().setLevel(Level.ERROR);
    }

    public static void main(String[] args) throws Exception {
        final String username = System.getProperty("username");
        final String licensekey = System.getProperty("licensekey");

        try {
            initLogging();
        } catch (NoClassDefFoundError e) {
            // log4j is not on the classpath; run without logging
        }

        String host = System.getProperty("host", null);
        // Defaults to 8081; a non-numeric value throws NumberFormatException before any server
        // exists.
        int port = Integer.parseInt(System.getProperty("port", "8081"));

        final Server server;
        // Binding to one interface needs an explicit connector, while Server(port) listens on all
        // interfaces.
        if (host != null) {
            server = new Server();
            ServerConnector httpConnector = new ServerConnector(server);
            httpConnector.setHost(host);
            httpConnector.setPort(port);
            server.addConnector(httpConnector);
        } else {
            server = new Server(port);
        }

        // determine where the webapp is located
        ProtectionDomain protectionDomain = VisFluxServer.class.getProtectionDomain();
        URL location = protectionDomain.getCodeSource().getLocation();

        WebAppContext webapp = new WebAppContext();
        webapp.setContextPath("/");
        webapp.setWar(location.toExternalForm());

        // When running from an unpacked class directory rather than an archive, the working
        // directory becomes the web root.
        if (!location.getFile().endsWith(".war") && !location.getFile().endsWith(".jar")) {
            Resource baseResource = ResourceFactory.of(webapp).newResource(".");
            webapp.setBaseResource(baseResource);
        }

        // The gzip handler wraps the web app, so every request to the context passes through it.
        GzipHandler gzipHandler = new GzipHandler();
        gzipHandler.setHandler(webapp);
        server.setHandler(gzipHandler);
        // main does not join the server, so it returns once startup completes.
        server.start();
    }
}
